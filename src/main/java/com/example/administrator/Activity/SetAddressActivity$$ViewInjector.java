/*
 * Binds SetAddressActivity's back control, title, add button and address list to its fields and
 * routes the back control's clicks to submit(); reset nulls the same four fields. findRequiredView
 * fails with the given description when a view is absent, and castView fits the view to the
 * field's type.
 */
package com.example.administrator.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.R;

public class SetAddressActivity$$ViewInjector<T extends SetAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton' and method 'submit'");
    target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.textView_ActivityName, "field 'textView_ActivityName'");
    target.textView_ActivityName = finder.castView(view, R.id.textView_ActivityName, "field 'textView_ActivityName'");
    view = finder.findRequiredView(source, R.id.SetAddressButton, "field 'SetAddressButton'");
    target.SetAddressButton = finder.castView(view, R.id.SetAddressButton, "field 'SetAddressButton'");
    // The list view is looked up under the id ListViewTeacher but stored in SetAddressListView.
    view = finder.findRequiredView(source, R.id.ListViewTeacher, "field 'SetAddressListView'");
    target.SetAddressListView = finder.castView(view, R.id.ListViewTeacher, "field 'SetAddressListView'");
  }

  @Override public void reset(T target) {
    target.BackButton = null;
    target.textView_ActivityName = null;
    target.SetAddressButton = null;
    target.SetAddressListView = null;
  }
}
