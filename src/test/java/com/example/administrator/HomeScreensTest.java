/*
 * Checks the My tab and the home tab by reading the views of fragments reached through their
 * staticInstance fields after building the host activity. The logged-in state comes from UserInfo,
 * and the point name comes from the ServicePointId preferences. With nothing stored, the tab shows
 * a login prompt and sends both the name and the avatar to LoginActivity. The home test clicks
 * four buttons in turn and checks the screen each one starts.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.Activity.ADJFActivity;
import com.example.administrator.Activity.AJJFActivity;
import com.example.administrator.Activity.FWFWActivity2;
import com.example.administrator.Activity.LoginActivity;
import com.example.administrator.Activity.MainActivity;
import com.example.administrator.Activity.MyMainActivity;
import com.example.administrator.Activity.OrderingActivity;
import com.example.administrator.Activity.SetAddressActivity;
import com.example.administrator.Activity.UserInfoActivity;
import com.example.administrator.Fragment.MainFragment;
import com.example.administrator.Fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The My tab and the home tab's four buttons. */
public class HomeScreensTest extends ServerTest {

    /**
     * Works on any root view, such as a fragment's, where ServerTest.text takes an Activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsTheLoggedInUser() {
        // Written before the activity is built, so the values are present when the tab first fills
        // its views.
        userInfo().edit().putInt("UserId", 4).putString("UserName", "张三").putString("UserMobile", "13800000001")
                .putString("UserPictureUrl", "http://203.0.113.2:9095/picture/1.jpg").commit();
        point().edit().putString("ServicePointName", "东区洗衣点").commit();
        Activity a = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        View my = MyFragment.staticInstance.getView();
        assertEquals("张三", text(my, R.id.UserNameTextView));
        assertEquals("13800000001", text(my, R.id.UserPhoneTextView));
        // The address field shows a fixed prompt rather than a stored address.
        assertEquals("点此修改", text(my, R.id.UserAdressTextView));
        assertEquals("东区洗衣点", text(my, R.id.UserFuWuTextView));
        // Each click queues one started intent, and assertOpened consumes the next one, so clicks
        // and checks must alternate.
        my.findViewById(R.id.avatarImg).performClick();
        assertOpened(a, UserInfoActivity.class);
        my.findViewById(R.id.UserAdressTextView).performClick();
        assertOpened(a, SetAddressActivity.class);
    }

    @Test
    public void myTabOffersLoginWhenLoggedOut() {
        Activity a = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        View my = MyFragment.staticInstance.getView();
        assertEquals("立即登录", text(my, R.id.UserNameTextView));
        // When logged out, the address field is left empty instead of showing the prompt.
        assertEquals("", text(my, R.id.UserAdressTextView));
        my.findViewById(R.id.UserNameTextView).performClick();
        assertOpened(a, LoginActivity.class);
        my.findViewById(R.id.avatarImg).performClick();
        assertOpened(a, LoginActivity.class);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = MainFragment.staticInstance.getView();
        int[] buttons = {R.id.ShouYeImageButton, R.id.ShouYeImageButton1, R.id.ShouYeImageButton2, R.id.ShouYeImageButton3};
        Class<?>[] screens = {OrderingActivity.class, AJJFActivity.class, ADJFActivity.class, FWFWActivity2.class};
        // buttons[i] pairs with screens[i]; one queued intent is consumed after each click.
        for (int i = 0; i < 4; i++) {
            home.findViewById(buttons[i]).performClick();
            assertOpened(a, screens[i]);
        }
    }
}
