/*
 * Tests order detail and payment. Orders seeded with server.addOrder are opened in WaitingActivity
 * with temp 2, and its list and total come from the server. Cancelling finishes with result 8 and
 * changes the stored status. Paying goes through PayingActivity, which records the order number in
 * the Order preferences. A WXPayEntryActivity started with errCode 0 then updates that order,
 * reopens WaitingActivity with temp 1 and leaves the earlier screens finishing.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.example.administrator.Activity.PayingActivity;
import com.example.administrator.Activity.R;
import com.example.administrator.Activity.WaitingActivity;
import com.example.administrator.Activity.wxapi.WXPayEntryActivity;
import com.example.administrator.Entity.OrderEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Order detail, cancelling and paying. */
public class PayTest extends ServerTest {
    /**
     * JUnit creates a new instance for each test, so this is read after Robolectric has set up
     * that test's application.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Opens the detail the way a history tap does, with OrderNum as a string and temp 2.
     */
    private WaitingActivity waiting(int orderNum) {
        Intent i = new Intent(app, WaitingActivity.class).putExtra("OrderNum", "" + orderNum).putExtra("temp", 2);
        return Robolectric.buildActivity(WaitingActivity.class, i).setup().get();
    }

    @Test
    public void detailListsItemsAndCancels() throws Exception {
        int uid = server.addUser("13900000002", "123456", "张三", "东区2号楼");
        int num = server.addOrder(uid, 13, 2, 0, 0, 0, 1, 0, 0);
        final WaitingActivity a = waiting(num);
        final ListView list = (ListView) a.findViewById(R.id.waiting_list);
        // The condition calls getAdapter without a null check, so the adapter must already be set
        // when the screen is built; the count reaches 2 once the detail loads.
        waitFor(() -> list.getAdapter().getCount() == 2);
        OrderEntity bag = (OrderEntity) list.getAdapter().getItem(0);
        OrderEntity item = (OrderEntity) list.getAdapter().getItem(1);
        assertEquals("小袋", bag.getOrderName());
        assertEquals(2, bag.getOrderCount());
        // getOrderMon is the line total: two bags give 20, and with the item's 8 the total shows
        // ¥28.
        assertEquals(20, bag.getOrderMon());
        assertEquals("春秋款", item.getOrderName());
        assertEquals(8, item.getOrderMon());
        assertEquals("¥28", text(a, R.id.waiting_total));

        a.findViewById(R.id.waiting_cancel).performClick();
        waitFor(a::isFinishing);
        assertEquals(8, shadowOf(a).getResultCode());
        // The orders map is keyed by the order number as a string.
        assertEquals(33, server.orders.get("" + num).status);
    }

    @Test
    public void payThroughWeChatAnswer() throws Exception {
        int uid = server.addUser("13900000003", "123456", "王五", "西区");
        int num = server.addOrder(uid, 13, 0, 1, 0, 0, 0, 0, 0);
        final WaitingActivity w = waiting(num);
        waitFor(() -> "¥15".equals(text(w, R.id.waiting_total)));
        w.findViewById(R.id.waiting_pay).performClick();
        Intent toPay = shadowOf(w).getNextStartedActivity();
        PayingActivity p = Robolectric.buildActivity(PayingActivity.class, toPay).setup().get();
        assertEquals("¥15", text(p, R.id.paying_price));
        p.findViewById(R.id.paying_pay).performClick();
        // The click stores OrderNum before any answer arrives, so the later answer screen can find
        // the order.
        assertEquals("" + num, app.getSharedPreferences("Order", Context.MODE_PRIVATE).getString("OrderNum", null));
        // the stand-in starts no payment: without an answer the order stays unpaid
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(13, server.orders.get("" + num).status);

        // The test builds the answer intent directly, carrying errCode 0.
        Intent answer = new Intent(app, WXPayEntryActivity.class).putExtra("errCode", 0);
        final WXPayEntryActivity x = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        waitFor(x::isFinishing);
        assertEquals(11, server.orders.get("" + num).status);
        Intent next = shadowOf(x).getNextStartedActivity();
        assertEquals(WaitingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + num, next.getStringExtra("OrderNum"));
        assertEquals(1, next.getIntExtra("temp", 0));
        // Both the detail screen and the pay screen are finishing once the answer has been
        // handled.
        assertTrue(p.isFinishing() && w.isFinishing());
    }
}
