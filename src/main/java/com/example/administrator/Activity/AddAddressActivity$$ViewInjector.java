/*
 * Binds AddAddressActivity's back button, title, address input and add button by id into the
 * activity's fields, and sends back-button clicks to submit. reset sets all four fields back to
 * null. A missing id makes the lookup fail with the given description.
 */
package com.example.administrator.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.R;

public class AddAddressActivity$$ViewInjector<T extends com.example.administrator.Activity.AddAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton' and method 'submit'");
    target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
    // The debouncing listener ignores a repeat tap before the first is handled, so submit runs
    // once per tap.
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
    // The input and the add button get no listener here; AddAddressActivity attaches the add
    // button's click handler itself in onCreate.
    view = finder.findRequiredView(source, R.id.AddAddressEditText, "field 'AddAddressEditText'");
    target.AddAddressEditText = finder.castView(view, R.id.AddAddressEditText, "field 'AddAddressEditText'");
    view = finder.findRequiredView(source, R.id.AddAddressButton, "field 'AddAddressButton'");
    target.AddAddressButton = finder.castView(view, R.id.AddAddressButton, "field 'AddAddressButton'");
  }

  @Override public void reset(T target) {
    target.BackButton = null;
    target.textView_ActivityName = null;
    target.AddAddressEditText = null;
    target.AddAddressButton = null;
  }
}
