/*
 * Binds the common-questions screen's back control, title and list to a ChangjwtActivity target,
 * and routes back-control taps to its submit method. reset nulls the same three fields afterwards.
 */
package com.example.administrator.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ChangjwtActivity$$ViewInjector<T extends com.example.administrator.Activity.ChangjwtActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // BackButton is both assigned to a field and given the click listener, which is why the
    // description mentions the method as well.
    view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton' and method 'submit'");
    target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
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
    view = finder.findRequiredView(source, R.id.ChangJWTListView, "field 'ChangJWTListView'");
    target.ChangJWTListView = finder.castView(view, R.id.ChangJWTListView, "field 'ChangJWTListView'");
  }

  /**
   * After this, the target's view fields are null, so no code may touch them until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.BackButton = null;
    target.textView_ActivityName = null;
    target.ChangJWTListView = null;
  }
}
