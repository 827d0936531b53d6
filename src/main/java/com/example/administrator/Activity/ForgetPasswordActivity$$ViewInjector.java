/*
 * Binds the views of ForgetPasswordActivity's layout onto the activity's package-visible fields
 * and wires the back view to submit. inject must run after the content view is set, because every
 * lookup is required. reset drops the same field references afterwards.
 */
package com.example.administrator.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity> implements ButterKnife.Injector<T> {
    public ForgetPasswordActivity$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout. The description names both
        // the field and the method so the error says which binding needed the view.
        View view = (View)finder.findRequiredView(source, R.id.BackButton, "field \'BackButton\' and method \'submit\'");
        target.BackButton = (RelativeLayout)finder.castView(view, R.id.BackButton, "field \'BackButton\'");
        // The listener goes on the same view just stored in BackButton. DebouncingOnClickListener
        // ignores clicks arriving in quick succession, so a double tap calls submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.submit();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.textView_ActivityName, "field \'textView_ActivityName\'");
        target.textView_ActivityName = (TextView)finder.castView(view, R.id.textView_ActivityName, "field \'textView_ActivityName\'");
        view = (View)finder.findRequiredView(source, R.id.next, "field \'btnnext\'");
        target.btnnext = (Button)finder.castView(view, R.id.next, "field \'btnnext\'");
        // R.id.yanzhengma2 is the layout that requests a code and maps to Relayanzhengma.
        // R.id.yanzhengma, below, is the text box the code is typed into.
        view = (View)finder.findRequiredView(source, R.id.yanzhengma2, "field \'Relayanzhengma\'");
        target.Relayanzhengma = (RelativeLayout)finder.castView(view, R.id.yanzhengma2, "field \'Relayanzhengma\'");
        view = (View)finder.findRequiredView(source, R.id.TextViewRegister1, "field \'TextViewRegister1\'");
        target.TextViewRegister1 = (TextView)finder.castView(view, R.id.TextViewRegister1, "field \'TextViewRegister1\'");
        view = (View)finder.findRequiredView(source, R.id.shoujihao, "field \'shoujihao\'");
        target.shoujihao = (EditText)finder.castView(view, R.id.shoujihao, "field \'shoujihao\'");
        view = (View)finder.findRequiredView(source, R.id.yanzhengma, "field \'yanzhengma\'");
        target.yanzhengma = (EditText)finder.castView(view, R.id.yanzhengma, "field \'yanzhengma\'");
    }

    /**
     * Only the field references are cleared; the click listener set in inject stays attached to
     * the view.
     */
    public void reset(T target) {
        target.BackButton = null;
        target.textView_ActivityName = null;
        target.btnnext = null;
        target.Relayanzhengma = null;
        target.TextViewRegister1 = null;
        target.shoujihao = null;
        target.yanzhengma = null;
    }
}
