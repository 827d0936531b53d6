/*
 * Binds the activity's back button and title text view from the given source. Clicks on the back
 * button go through a debouncing listener to the activity's submit method. findRequiredView fails
 * when an id is absent, so the layout must contain both views.
 */
package com.example.administrator.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.R;

public class OrderingActivity$$ViewInjector<T extends com.example.administrator.Activity.OrderingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton' and method 'submit'");
    target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.textView_ActivityName, "field 'textView_ActivityName'");
    target.textView_ActivityName = finder.castView(view, R.id.textView_ActivityName, "field 'textView_ActivityName'");
  }

  /**
   * Nulls both bound fields, undoing inject for the same target.
   */
  @Override public void reset(T target) {
    target.BackButton = null;
    target.textView_ActivityName = null;
  }
}
