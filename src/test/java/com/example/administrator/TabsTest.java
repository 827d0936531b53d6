/*
 * Tests the bottom tabs. After each radio button click and a looper run, exactly one button must
 * be checked and blue, the others grey, and only its fragment visible. Fragments are read through
 * their staticInstance fields, so all three must exist once the host activity is built.
 * MyMainActivity starts on the third tab and has not added MainFragment.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.example.administrator.Activity.MainActivity;
import com.example.administrator.Activity.MyMainActivity;
import com.example.administrator.Fragment.MainFragment;
import com.example.administrator.Fragment.MyFragment;
import com.example.administrator.Fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The bottom radio buttons switch the shown fragment and recolour. */
public class TabsTest extends ServerTest {
    /**
     * ARGB values compared with getCurrentTextColor, which gives the colour for each button's
     * current checked state.
     */
    private static final int BLUE = 0xff5cc3fe;
    private static final int GREY = 0xcfa4a4a4;
    /**
     * The index order matches the fragment arrays: home, orders, My.
     */
    private static final int[] BUTTONS = {R.id.FragmentRadioButtonA, R.id.FragmentRadioButtonB, R.id.FragmentRadioButtonC};

    @Test
    public void mainActivitySwitchesFragments() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The instances are read once, so the checks below assume the same objects stay in use
        // across later clicks.
        Fragment[] tabs = {MainFragment.staticInstance, OrderFragment.staticInstance, MyFragment.staticInstance};
        assertTab(activity, tabs, 0);
        // B and C are added on first use; A is shown again after being hidden
        for (int index : new int[] {1, 2, 0}) {
            activity.findViewById(BUTTONS[index]).performClick();
            // Fragment transactions commit asynchronously, so the looper is idled before checking.
            shadowOf(Looper.getMainLooper()).idle();
            assertTab(activity, tabs, index);
        }
    }

    @Test
    public void myMainActivityOpensOnMyTab() {
        Activity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        assertTab(activity, new Fragment[] {MainFragment.staticInstance, OrderFragment.staticInstance, MyFragment.staticInstance}, 2);
        assertFalse(MainFragment.staticInstance.isAdded());
    }

    private static void assertTab(Activity activity, Fragment[] tabs, int current) {
        for (int i = 0; i < 3; i++) {
            RadioButton button = (RadioButton) activity.findViewById(BUTTONS[i]);
            // Each message carries the index, so a failure names the button that failed.
            assertEquals("checked " + i, i == current, button.isChecked());
            assertEquals("colour " + i, i == current ? BLUE : GREY, button.getCurrentTextColor());
            assertEquals("shown " + i, i == current, tabs[i].isVisible());
        }
    }
}
