/*
 * Tests the pricing and ordering screens against LaundryServer, with the service point chosen
 * through the ServicePointId preferences. The AJJF test reads per-item prices and checks its two
 * buttons. The picker test fills ScrollActivity from the user's addresses and checks the result it
 * returns, including after the server stops. The order test adds items, supplies an address and a
 * remark through faked activity results, submits, and then checks both the stored order and the
 * WaitingActivity it opens.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.example.administrator.Activity.ADJFActivity;
import com.example.administrator.Activity.AJJFActivity;
import com.example.administrator.Activity.OrderingActivity;
import com.example.administrator.Activity.R;
import com.example.administrator.Activity.RemarkActivity;
import com.example.administrator.Activity.ScrollActivity;
import com.example.administrator.Activity.WaitingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaundryServer;

/** Prices per item and placing an order. */
public class OrderingTest extends ServerTest {
    /**
     * Stores the point id as a string, in the preferences the price screens read.
     */
    static void servicePoint(String id) {
        point().edit().putString("ServicePointId", id).commit();
    }

    @Test
    public void ajjfShowsItemPricesAndItsButtons() throws Exception {
        servicePoint("2");
        final AJJFActivity a = Robolectric.buildActivity(AJJFActivity.class).setup().get();
        // Waits on one price from the server; once it has arrived, the other prices are read
        // directly.
        waitFor(() -> "¥9/件".equals(text(a, R.id.TextViewCQK)));
        assertEquals("¥6/件", text(a, R.id.TextViewXBK));
        assertEquals("¥14/件", text(a, R.id.TextViewDHK));
        ShadowActivity sa = shadowOf(a);
        // Each click queues one intent, and the intents are read back in order.
        a.findViewById(R.id.AJJFImageButtonLJXD).performClick();
        assertEquals(OrderingActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.AJJFImageButtonADJF).performClick();
        assertEquals(ADJFActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressPickerListsEveryAddressAndConfirmsOnlyAPickedOne() throws Exception {
        int uid = server.addUser("13900000001", "123456", "李四", "东区1号楼");
        userInfo().edit().putInt("UserId", uid).commit();
        // Twenty-one addresses with ids 1 to 21, so the last row is child 20, with the text
        // "21号楼".
        for (int i = 1; i <= 21; i++) {
            LaundryServer.Address address = new LaundryServer.Address();
            address.id = i;
            address.userId = uid;
            address.text = i + "号楼";
            server.addresses.put(i, address);
        }
        ScrollActivity a = Robolectric.buildActivity(ScrollActivity.class).setup().get();
        LinearLayout list = (LinearLayout) a.findViewById(R.id.layout_text);
        // The picker adds one child view per address, so the child count shows when loading is
        // complete.
        waitFor(() -> list.getChildCount() == 21);
        list.getChildAt(20).performClick();
        click(a, R.id.button_scroll_y);
        // Confirming after a pick sets result code 3 and puts the chosen text under "tmp".
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals("21号楼", shadowOf(a).getResultIntent().getStringExtra("tmp"));

        // no list (the server can't be reached): confirm returns without an address
        server.stop();
        a = Robolectric.buildActivity(ScrollActivity.class).setup().get();
        waitToast("请检查网络连接");
        click(a, R.id.button_scroll_y);
        assertTrue(a.isFinishing());
        // -1 is the value of Activity.RESULT_OK, which differs from the 3 returned when an address
        // is picked.
        assertEquals(-1, shadowOf(a).getResultCode());
    }

    @Test
    public void placeOrder() throws Exception {
        int uid = server.addUser("13900000001", "123456", "李四", "东区1号楼");
        userInfo().edit().putInt("UserId", uid).commit();
        servicePoint("1");
        final OrderingActivity a = Robolectric.buildActivity(OrderingActivity.class).setup().get();
        // Items are added only after the prices load, so the total below is built from the loaded
        // prices.
        waitFor(() -> "¥10".equals(text(a, R.id.ordering_price11)));
        a.findViewById(R.id.ordering_plus11).performClick();
        a.findViewById(R.id.ordering_plus11).performClick();
        a.findViewById(R.id.ordering_plus21).performClick();
        // Two clicks on plus11 at ¥10 and one on plus21 give ¥28, which leaves ¥8 for the plus21
        // item (2×10 + 8).
        assertEquals("¥28", text(a, R.id.ordering_total));

        // no address yet: a toast and no order
        a.findViewById(R.id.ordering_submit).performClick();
        assertEquals("请选择取件地址", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any order reaches the server, so orders is empty right away.
        assertTrue(server.orders.isEmpty());

        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.ordering_address).performClick();
        Intent scroll = sa.getNextStartedActivity();
        assertEquals(ScrollActivity.class.getName(), scroll.getComponent().getClassName());
        // receiveResult hands the picker's answer to the activity without running ScrollActivity;
        // code 3 and the "tmp" key match what ScrollActivity returns in the test above.
        sa.receiveResult(scroll, 3, new Intent().putExtra("tmp", "东区1号楼"));
        a.findViewById(R.id.ordering_remark).performClick();
        Intent remark = sa.getNextStartedActivity();
        assertEquals(RemarkActivity.class.getName(), remark.getComponent().getClassName());
        // With no remark set yet, the extra is the four-letter string "null", not a null value.
        assertEquals("null", remark.getStringExtra("remark1"));
        sa.receiveResult(remark, 1, new Intent().putExtra("remark", "放门口"));

        a.findViewById(R.id.ordering_submit).performClick();
        waitFor(a::isFinishing);
        LaundryServer.Order o = server.orders.values().iterator().next();
        assertEquals(13, o.status);
        assertEquals(28, o.price);
        assertEquals(uid, o.userId);
        assertEquals("东区1号楼", o.address);
        assertEquals("放门口", o.remark);
        Intent next = sa.getNextStartedActivity();
        assertEquals(WaitingActivity.class.getName(), next.getComponent().getClassName());
        // The OrderNum passed on matches the stored order, and temp 2 is the same value a history
        // tap sends.
        assertEquals(o.orderNum, next.getStringExtra("OrderNum"));
        assertEquals(2, next.getIntExtra("temp", 0));
    }
}
