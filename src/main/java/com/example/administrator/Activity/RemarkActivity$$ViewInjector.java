/*
 * Binds the views of RemarkActivity's layout to its fields and wires the back control's click to
 * submit(). inject looks up each required view by id, casts it to the field's type and assigns it.
 * reset nulls the same five fields so the activity no longer holds the views.
 */
package com.example.administrator.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.R;

public class RemarkActivity$$ViewInjector<T extends RemarkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_watcher, "field 'watcherTextView'");
    target.watcherTextView = finder.castView(view, R.id.textView_watcher, "field 'watcherTextView'");
    view = finder.findRequiredView(source, R.id.textView_remark, "field 'remarkEditText'");
    target.remarkEditText = finder.castView(view, R.id.textView_remark, "field 'remarkEditText'");
    view = finder.findRequiredView(source, R.id.button_remarky, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.button_remarky, "field 'confirmButton'");
    // The description names both the field and the method because this one view is stored in
    // BackButton and also gets the click listener below.
    view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton' and method 'submit'");
    target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run submit() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.textView_ActivityName, "field 'textView_ActivityName'");
    target.textView_ActivityName = finder.castView(view, R.id.textView_ActivityName, "field 'textView_ActivityName'");
  }

  @Override public void reset(T target) {
    target.watcherTextView = null;
    target.remarkEditText = null;
    target.confirmButton = null;
    target.BackButton = null;
    target.textView_ActivityName = null;
  }
}
