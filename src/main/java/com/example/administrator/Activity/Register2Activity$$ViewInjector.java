/*
 * Binds the views of Register2Activity to its annotated fields when ButterKnife.inject is called.
 * Each id is looked up in the source with findRequiredView and cast to the field type, and the
 * message string names the field in any error. BackButton also gets a debounced click listener
 * that calls the activity's submit. reset clears every bound field to null.
 */
package com.example.administrator.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.R;

public class Register2Activity$$ViewInjector<T extends com.example.administrator.Activity.Register2Activity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This lookup backs both the BackButton field and the submit click handler.
        view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton' and method 'submit'");
        target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              // Debouncing means a rapid double tap on back calls submit once.
              target.submit();
            }
          });
        view = finder.findRequiredView(source, R.id.textView_ActivityName, "field 'textView_ActivityName'");
        target.textView_ActivityName = finder.castView(view, R.id.textView_ActivityName, "field 'textView_ActivityName'");
        // The school, user name and two password views are bound without listeners. The yes button
        // is not bound here; the activity finds it itself.
        view = finder.findRequiredView(source, R.id.xuexiao, "field 'xuexiao'");
        target.xuexiao = finder.castView(view, R.id.xuexiao, "field 'xuexiao'");
        view = finder.findRequiredView(source, R.id.yonghuming, "field 'yonghuming'");
        target.yonghuming = finder.castView(view, R.id.yonghuming, "field 'yonghuming'");
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView(source, R.id.password2, "field 'password2'");
        target.password2 = finder.castView(view, R.id.password2, "field 'password2'");
      }

  /**
   * Fields are null after reset until the next inject.
   */
  @Override public void reset(T target) {
    target.BackButton = null;
    target.textView_ActivityName = null;
    target.xuexiao = null;
    target.yonghuming = null;
    target.password = null;
    target.password2 = null;
  }
}
