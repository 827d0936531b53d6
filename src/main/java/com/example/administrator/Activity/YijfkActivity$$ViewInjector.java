/*
 * Binds YijfkActivity's view fields to views looked up by id through ButterKnife's Finder, and
 * wires the back button's clicks to the activity's submit method. inject has to run after the
 * layout is set, because findRequiredView fails when an id is absent. reset nulls the same four
 * fields so the target no longer holds the views.
 */
package com.example.administrator.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.example.administrator.R;

public class YijfkActivity$$ViewInjector<T extends com.example.administrator.Activity.YijfkActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the error if the view is missing. BackButton is both a
        // field and a click target, so the same view is reused for the listener.
        view = finder.findRequiredView(source, R.id.BackButton, "field 'BackButton' and method 'submit'");
        target.BackButton = finder.castView(view, R.id.BackButton, "field 'BackButton'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap calls submit once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.submit(
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.textView_ActivityName, "field 'textView_ActivityName'");
        target.textView_ActivityName = finder.castView(view, R.id.textView_ActivityName, "field 'textView_ActivityName'");
        view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedback_content'");
        target.feedback_content = finder.castView(view, R.id.feedback_content, "field 'feedback_content'");
        // Submit is bound without a listener here; YijfkActivity.initbtn attaches its click
        // handler itself.
        view = finder.findRequiredView(source, R.id.feedback_submit, "field 'Submit'");
        target.Submit = finder.castView(view, R.id.feedback_submit, "field 'Submit'");
    }

    @Override public void reset(T target) {
        target.BackButton = null;
        target.textView_ActivityName = null;
        target.feedback_content = null;
        target.Submit = null;
    }
}
