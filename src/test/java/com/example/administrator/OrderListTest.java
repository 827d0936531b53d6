/*
 * Tests the orders tab of MainActivity. Orders are seeded with server.addOrder for the user and
 * for another user, the tab is opened through its radio button, and rows are read through the
 * adapter. The serving view shows one order and the history view shows two; a tap starts
 * WaitingActivity with the order number and a temp value that differs between the two views. A
 * logout broadcast reloads the tab into its empty layout.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Activity.MainActivity;
import com.example.administrator.Activity.WaitingActivity;
import com.example.administrator.Fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The orders tab lists the user's serving / history orders and opens their details. */
public class OrderListTest extends ServerTest {

    /**
     * Renders a fresh row view and returns its textView2, which is the item summary such as
     * "大袋X1".
     */
    private static String detail(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.textView2)).getText().toString();
    }

    /**
     * Clicks the row at that position and checks the next started intent. OrderNum is sent as a
     * string, so the int is converted before comparing; a missing temp reads as 0.
     */
    private static void assertTapOpens(Activity a, ListView list, int position, int orderNum, int temp) {
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WaitingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(orderNum), intent.getStringExtra("OrderNum"));
        assertEquals(temp, intent.getIntExtra("temp", 0));
    }

    @Test
    public void ordersTabListsServingAndHistory() throws Exception {
        int id = server.addUser("13800000001", "secret1", "张三", "东区洗衣点");
        int other = server.addUser("13900000002", "secret2", "李四", "东区洗衣点");
        int washing = server.addOrder(id, 21, 0, 0, 1);
        int unpaid = server.addOrder(id, 13, 2, 0, 0, 0, 1);
        server.addOrder(id, 32, 0, 1);
        // This other user's order must not appear in either view.
        server.addOrder(other, 22, 1);
        userInfo().edit().putInt("UserId", id).commit();

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = screen.get();
        click(a, R.id.FragmentRadioButtonB);
        // The fragment is added on the first click, so its view exists only after the looper has
        // run.
        waitFor(() -> OrderFragment.staticInstance.getView() != null);
        View view = OrderFragment.staticInstance.getView();
        ListView list = (ListView) view.findViewById(R.id.listView_Order);
        // Waiting on the count as well as the adapter ensures the rows from the server are in
        // place.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("大袋X1", detail(list, 0));
        assertTapOpens(a, list, 0, washing, 1);

        view.findViewById(R.id.Button_OrderHistory).performClick();
        // The same ListView is reused; switching to history replaces its data, which grows to two
        // rows.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Several items of one order are joined with "、" on a single line.
        assertEquals("小袋X2、春秋款X1", detail(list, 0));
        assertEquals("中袋X1", detail(list, 1));
        assertTapOpens(a, list, 0, unpaid, 2);

        // logging out clears UserInfo and broadcasts: the tab reloads the serving list, now empty
        userInfo().edit().clear().commit();
        a.sendBroadcast(new Intent("tuichu.broadcast.person"));
        // After the reload finds no user, the empty layout shows and OrderLayout is hidden.
        waitFor(() -> view.findViewById(R.id.NoOrderLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.OrderLayout).getVisibility());

        // once the screen is gone, a logout no longer reaches its tab
        screen.destroy();
        // No assertion follows: the test passes as long as idling the looper after this broadcast
        // raises nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("tuichu.broadcast.person"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
