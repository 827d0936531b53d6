/*
 * Tests choosing the service point. The launch intent must open FWFWActivity, whose picker lists
 * the server's points; confirming saves the shown point's id and name and then opens MainActivity.
 * FWFWActivity2 opens with the stored point preselected, and dragging its wheel changes the choice
 * it returns and stores. The ADJF tests read per-bag prices for a stored point id and send an
 * unknown id back to FWFWActivity.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.Activity.ADJFActivity;
import com.example.administrator.Activity.AJJFActivity;
import com.example.administrator.Activity.FWFWActivity;
import com.example.administrator.Activity.FWFWActivity2;
import com.example.administrator.Activity.MainActivity;
import com.example.administrator.Activity.OrderingActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Choosing the service point, and the per-bag prices of the chosen one. */
public class ServicePointTest extends ServerTest {
    /**
     * The server's point names in the order the picker shows them; the tests below pair them with
     * ids 1 to 3.
     */
    private static final List<String> POINTS = Arrays.asList("东区洗衣点", "西区洗衣点", "南区洗衣点");

    /** The lines the PickerView shows (it has no getter). */
    private static List<String> picker(Activity a) {
        // Reads the picker's private mDataList by reflection; the list fills when the points load,
        // so its size signals that the load is done.
        return ReflectionHelpers.getField(a.findViewById(R.id.FWFWPickerView), "mDataList");
    }

    private static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks the manifest's launcher entry, so this test fails if the start screen changes.
        assertEquals(FWFWActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(FWFWActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherListsPointsAndConfirmSavesTheShownOne() throws Exception {
        Activity a = launch();
        // The back button is hidden on the launch screen.
        assertEquals(View.GONE, a.findViewById(R.id.BackButton).getVisibility());
        waitFor(() -> picker(a).size() == 3);
        assertEquals(POINTS, picker(a));
        // Untouched, the picker shows its middle entry, so confirming saves id "2" together with
        // its name.
        click(a, R.id.FWFWImageButton);
        waitFor(a::isFinishing);
        assertOpened(a, MainActivity.class);
        assertEquals("2", point().getString("ServicePointId", null));
        assertEquals("西区洗衣点", point().getString("ServicePointName", null));
    }

    @Test
    public void emptyPointListAsksToCheckTheNetwork() throws Exception {
        // Clearing the server's points makes the load return an empty list, which the screen
        // answers with the same network toast as a failed load.
        server.points.clear();
        Activity a = launch();
        waitToast("请检查网络连接");
        // Resetting ensures the toast checked next can only come from the click.
        ShadowToast.reset();
        click(a, R.id.FWFWImageButton);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    /** Drags the wheel one line down, which selects the line above the current one. */
    private static void dragOneLineDown(View picker) {
        // One line is 40 dp converted to pixels.
        float line = 40 * picker.getResources().getDisplayMetrics().density;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            // The events touch x 50, starting at y 100; MOVE and UP are one line lower, so the
            // wheel scrolls by exactly one entry.
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, 100 + step[1] * line, 0));
        }
    }

    @Test
    public void changePointPreselectsCurrentAndReturnsTheNewOne() throws Exception {
        // The id and the name are stored together, as the confirm step saves them.
        point().edit().putString("ServicePointId", "3").putString("ServicePointName", "南区洗衣点").commit();
        Activity a = Robolectric.buildActivity(FWFWActivity2.class).setup().get();
        waitFor(() -> picker(a).size() == 3);
        // from 南区 (index 2) one line up is 西区; from the middle entry it would be 东区
        dragOneLineDown(a.findViewById(R.id.FWFWPickerView));
        click(a, R.id.FWFWImageButton);
        waitFor(a::isFinishing);
        // The result code is 1 with the name under servicepointname, and both stored preferences
        // are updated as well.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("西区洗衣点", shadowOf(a).getResultIntent().getStringExtra("servicepointname"));
        assertEquals("2", point().getString("ServicePointId", null));
        assertEquals("西区洗衣点", point().getString("ServicePointName", null));
    }

    @Test
    public void changePointConfirmedUntouchedKeepsTheCurrentOne() throws Exception {
        point().edit().putString("ServicePointId", "1").putString("ServicePointName", "东区洗衣点").commit();
        Activity a = Robolectric.buildActivity(FWFWActivity2.class).setup().get();
        waitFor(() -> picker(a).size() == 3);
        // Confirming without a drag keeps the stored point, index 0 here, not the middle entry an
        // unset picker would show.
        click(a, R.id.FWFWImageButton);
        waitFor(a::isFinishing);
        assertEquals("东区洗衣点", shadowOf(a).getResultIntent().getStringExtra("servicepointname"));
        assertEquals("1", point().getString("ServicePointId", null));
    }

    @Test
    public void perBagPricesOfTheChosenPoint() throws Exception {
        point().edit().putString("ServicePointId", "2").commit();
        Activity a = Robolectric.buildActivity(ADJFActivity.class).setup().get();
        TextView big = (TextView) a.findViewById(R.id.TextViewCDD);
        // Waits on the last label to fill, then reads the others directly.
        waitFor(() -> big.getText().length() > 0);
        assertEquals("¥12/小袋", ((TextView) a.findViewById(R.id.TextViewCXD)).getText().toString());
        assertEquals("¥18/中袋", ((TextView) a.findViewById(R.id.TextViewZD)).getText().toString());
        assertEquals("¥24/大袋", ((TextView) a.findViewById(R.id.TextViewDD)).getText().toString());
        assertEquals("¥30/超大袋", big.getText().toString());
        click(a, R.id.ADJFImageButtonAJJF);
        assertOpened(a, AJJFActivity.class);
        click(a, R.id.ADJFImageButtonLJXD);
        assertOpened(a, OrderingActivity.class);
    }

    @Test
    public void perBagPricesOfAnUnknownPointSendToTheChoice() throws Exception {
        point().edit().putString("ServicePointId", "99").commit();
        Activity a = Robolectric.buildActivity(ADJFActivity.class).setup().get();
        waitFor(a::isFinishing);
        // With an unknown id, the screen shows this toast, finishes and starts FWFWActivity.
        assertEquals("请先选择服务范围", ShadowToast.getTextOfLatestToast());
        assertOpened(a, FWFWActivity.class);
    }
}
