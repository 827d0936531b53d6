/*
 * Binds the views of LoginActivity's layout onto the activity's fields and wires the back view to
 * submit. inject must run after setContentView, since each lookup is required and throws on a
 * missing id. reset later clears the same field references.
 */
package com.example.administrator.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
    public LoginActivity$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The description names both the field and the method, so a missing BackButton id reports
        // both bindings that depend on it.
        View view = (View)finder.findRequiredView(source, R.id.BackButton, "field \'BackButton\' and method \'submit\'");
        target.BackButton = (RelativeLayout)finder.castView(view, R.id.BackButton, "field \'BackButton\'");
        // The debouncing listener ignores clicks in quick succession, so a double tap finishes the
        // activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.submit();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.textView_ActivityName, "field \'textView_ActivityName\'");
        target.textView_ActivityName = (TextView)finder.castView(view, R.id.textView_ActivityName, "field \'textView_ActivityName\'");
        view = (View)finder.findRequiredView(source, R.id.EditTextTel, "field \'EditTextTel\'");
        target.EditTextTel = (EditText)finder.castView(view, R.id.EditTextTel, "field \'EditTextTel\'");
        // The layout id is EditTextPw but the field is EditTextPW; both spellings must stay as
        // they are for the binding to compile.
        view = (View)finder.findRequiredView(source, R.id.EditTextPw, "field \'EditTextPW\'");
        target.EditTextPW = (EditText)finder.castView(view, R.id.EditTextPw, "field \'EditTextPW\'");
        view = (View)finder.findRequiredView(source, R.id.ButtonLogin1, "field \'LoginButton\'");
        target.LoginButton = (Button)finder.castView(view, R.id.ButtonLogin1, "field \'LoginButton\'");
        // TextViewLogin1 becomes the Register field and TextViewLogin2 becomes ForgetPW; the ids
        // do not follow the field names.
        view = (View)finder.findRequiredView(source, R.id.TextViewLogin1, "field \'Register\'");
        target.Register = (TextView)finder.castView(view, R.id.TextViewLogin1, "field \'Register\'");
        view = (View)finder.findRequiredView(source, R.id.TextViewLogin2, "field \'ForgetPW\'");
        target.ForgetPW = (TextView)finder.castView(view, R.id.TextViewLogin2, "field \'ForgetPW\'");
    }

    /**
     * Only the field references are nulled; the back listener stays on the view.
     */
    public void reset(T target) {
        target.BackButton = null;
        target.textView_ActivityName = null;
        target.EditTextTel = null;
        target.EditTextPW = null;
        target.LoginButton = null;
        target.Register = null;
        target.ForgetPW = null;
    }
}
