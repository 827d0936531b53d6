/*
 * Tests the address screens against LaundryServer. Addresses are seeded straight into the server's
 * addresses map, and the user is chosen by writing UserId into the UserInfo preferences. The add
 * flow checks that typed text is stored under the logged-in user. The list flow checks that only
 * that user's rows appear, edits one row through AlertAddressActivity and deletes another from its
 * row button; each action ends with the screen reopening SetAddressActivity.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.administrator.Activity.AddAddressActivity;
import com.example.administrator.Activity.AlertAddressActivity;
import com.example.administrator.Activity.SetAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.LaundryServer;

/** The user's pickup addresses. */
public class AddressTest extends ServerTest {

    /**
     * Seeds one address under a caller-chosen id and returns that id, so the test can look the row
     * up later; reusing an id replaces the earlier entry.
     */
    private int addAddress(int userId, int id, String text) {
        LaundryServer.Address a = new LaundryServer.Address();
        a.id = id;
        a.userId = userId;
        a.text = text;
        server.addresses.put(id, a);
        return id;
    }

    @Test
    public void addAddressGoesToTheServer() throws Exception {
        int user = server.addUser("13800000001", "secret1", "张三", "东区洗衣点");
        userInfo().edit().putInt("UserId", user).commit();
        Activity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(a, R.id.AddAddressEditText, "一号楼101");
        click(a, R.id.AddAddressButton);
        // The checks below read the server's map, so the test waits until the screen has finished.
        waitFor(a::isFinishing);
        assertOpened(a, SetAddressActivity.class);
        // The map was empty before this test, so its only value is the address just added.
        LaundryServer.Address added = server.addresses.values().iterator().next();
        assertEquals(user, added.userId);
        assertEquals("一号楼101", added.text);
    }

    @Test
    public void listAltersAndDeletes() throws Exception {
        int user = server.addUser("13800000001", "secret1", "张三", "东区洗衣点");
        int other = server.addUser("13900000002", "secret2", "李四", "东区洗衣点");
        // Another user's address guards against the list showing every row; the count of 2 below
        // shows the list is filtered by UserId.
        addAddress(other, 7, "三号楼303");
        int first = addAddress(user, 8, "一号楼101");
        int second = addAddress(user, 9, "二号楼202");
        userInfo().edit().putInt("UserId", user).commit();

        Activity a = Robolectric.buildActivity(SetAddressActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.ListViewTeacher);
        // The adapter is set only once the list has loaded, so its presence marks the load as
        // done.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("一号楼101", list.getAdapter().getItem(0));
        assertEquals("二号楼202", list.getAdapter().getItem(1));

        // Builds row 0's view and clicks its Alert button, rather than tapping the list item
        // itself.
        list.getAdapter().getView(0, null, list).findViewById(R.id.Alert).performClick();
        Intent alert = shadowOf(a).getNextStartedActivity();
        assertEquals(AlertAddressActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("一号楼101", alert.getStringExtra("adress"));
        // The extra keys are spelled "adress" and "adressid", and the id travels as a string, so
        // String.valueOf is needed to compare it.
        assertEquals(String.valueOf(first), alert.getStringExtra("adressid"));
        Activity edit = Robolectric.buildActivity(AlertAddressActivity.class, alert).setup().get();
        type(edit, R.id.AlertAddressEditText, "一号楼102");
        click(edit, R.id.AlertAddressButton);
        waitFor(edit::isFinishing);
        assertOpened(edit, SetAddressActivity.class);
        assertEquals("一号楼102", server.addresses.get(first).text);

        list.getAdapter().getView(1, null, list).findViewById(R.id.Delete).performClick();
        waitFor(a::isFinishing);
        assertOpened(a, SetAddressActivity.class);
        assertEquals(null, server.addresses.get(second));
        // Two rows remain: the other user's and the edited first one.
        assertEquals(2, server.addresses.size());
    }
}
