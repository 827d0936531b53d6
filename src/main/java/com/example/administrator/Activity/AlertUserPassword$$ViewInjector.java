/*
 * Binds the password-change screen's views to the fields of an AlertUserPassword target and routes
 * taps on the back control to its submit method. inject looks up each required view by id in
 * source, casts it to the field's type and assigns it. reset clears the same six fields
 * afterwards, so the target stops holding references to those views.
 */
package com.example.administrator.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AlertUserPassword$$ViewInjector<T extends com.example.administrator.Activity.AlertUserPassword> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // BackButton is looked up once and serves as both a field and a click target, so the
    // description names both uses when the view is missing.
    view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton' and method 'submit'");
    target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
    // The debouncing listener drops rapid repeat taps, so submit is not run twice by one quick
    // double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.textView_ActivityName, "field 'textView_ActivityName'");
    target.textView_ActivityName = finder.castView(view, R.id.textView_ActivityName, "field 'textView_ActivityName'");
    view = finder.findRequiredView(source, R.id.PassWordEditText1, "field 'PassWordEditText1'");
    target.PassWordEditText1 = finder.castView(view, R.id.PassWordEditText1, "field 'PassWordEditText1'");
    view = finder.findRequiredView(source, R.id.PassWordEditText2, "field 'PassWordEditText2'");
    target.PassWordEditText2 = finder.castView(view, R.id.PassWordEditText2, "field 'PassWordEditText2'");
    view = finder.findRequiredView(source, R.id.PassWordEditText3, "field 'PassWordEditText3'");
    target.PassWordEditText3 = finder.castView(view, R.id.PassWordEditText3, "field 'PassWordEditText3'");
    view = finder.findRequiredView(source, R.id.PassWordButton, "field 'PassWordButton'");
    target.PassWordButton = finder.castView(view, R.id.PassWordButton, "field 'PassWordButton'");
  }

  /**
   * This clears exactly the fields inject set; after it runs, any use of them in the target fails
   * with a NullPointerException.
   */
  @Override public void reset(T target) {
    target.BackButton = null;
    target.textView_ActivityName = null;
    target.PassWordEditText1 = null;
    target.PassWordEditText2 = null;
    target.PassWordEditText3 = null;
    target.PassWordButton = null;
  }
}
