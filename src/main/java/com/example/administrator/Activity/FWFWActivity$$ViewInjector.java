/*
 * Binds the service-range screen's back control and title view to a FWFWActivity target, with no
 * click handling. reset clears both fields afterwards.
 */
package com.example.administrator.Activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FWFWActivity$$ViewInjector<T extends com.example.administrator.Activity.FWFWActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton'");
    target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
    view = finder.findRequiredView(source, R.id.textView_ActivityName, "field 'textView_ActivityName'");
    target.textView_ActivityName = finder.castView(view, R.id.textView_ActivityName, "field 'textView_ActivityName'");
  }

  @Override public void reset(T target) {
    target.BackButton = null;
    target.textView_ActivityName = null;
  }
}
