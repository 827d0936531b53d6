/*
 * Binds the views of Register1Activity to its annotated fields when ButterKnife.inject is called.
 * Each id is looked up in the source with findRequiredView and cast to the field type, and the
 * message string names the field in any error. The BackButton view also gets a debounced click
 * listener that calls the activity's submit. reset sets every bound field back to null.
 */
package com.example.administrator.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.administrator.R;

public class Register1Activity$$ViewInjector<T extends com.example.administrator.Activity.Register1Activity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // BackButton is both a field binding and a click target, which is why its lookup message
        // names field and method together.
        view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton' and method 'submit'");
        target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              // Debouncing drops rapid repeat clicks, so a double tap calls submit only once.
              target.submit();
            }
          });
        // The remaining views are only bound to fields, with no listeners attached.
        view = finder.findRequiredView(source, R.id.textView_ActivityName, "field 'textView_ActivityName'");
        target.textView_ActivityName = finder.castView(view, R.id.textView_ActivityName, "field 'textView_ActivityName'");
        view = finder.findRequiredView(source, R.id.shoujihao, "field 'shoujihao'");
        target.shoujihao = finder.castView(view, R.id.shoujihao, "field 'shoujihao'");
        view = finder.findRequiredView(source, R.id.yanzhengma, "field 'yanzhengma'");
        target.yanzhengma = finder.castView(view, R.id.yanzhengma, "field 'yanzhengma'");
        view = finder.findRequiredView(source, R.id.TextViewRegister1, "field 'TextViewRegister1'");
        target.TextViewRegister1 = finder.castView(view, R.id.TextViewRegister1, "field 'TextViewRegister1'");
        view = finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
      }

  /**
   * After reset, any later use of these fields before a new inject will see null.
   */
  @Override public void reset(T target) {
    target.BackButton = null;
    target.textView_ActivityName = null;
    target.shoujihao = null;
    target.yanzhengma = null;
    target.TextViewRegister1 = null;
    target.next = null;
  }
}
