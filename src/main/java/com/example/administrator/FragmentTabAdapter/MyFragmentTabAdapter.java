/*
 * Opens a FragmentTabAdapter on its last tab: with four fragments it adds and checks index 3,
 * while an empty list gives -1, which fragments.get rejects.
 */
package com.example.administrator.FragmentTabAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import java.util.List;

/** FragmentTabAdapter opening on the last tab. */
public class MyFragmentTabAdapter extends FragmentTabAdapter {
    public MyFragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
        super(fragmentActivity, fragments, fragmentContentId, rgs, fragments.size() - 1);
    }
}
