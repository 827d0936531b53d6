package com.example.administrator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.Activity.MyMainActivity;
import com.example.administrator.Activity.R;
import com.example.administrator.Activity.UserInfoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Personal info (avatar upload, result 10, logout). */
public class UserInfoTest extends ServerTest {
    private final SharedPreferences userInfo = userInfo();

    private int login(String mobile, String name) {
        int uid = server.addUser(mobile, "123456", name, "南区");
        userInfo.edit().putInt("UserId", uid).putString("UserName", name).putString("UserMobile", mobile).commit();
        return uid;
    }

    @Test
    public void albumPictureIsUploadedAndReturned() throws Exception {
        int uid = login("13900000004", "赵六");
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("赵六", text(a, R.id.userinfo_name));
        a.findViewById(R.id.userinfo_avatar).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File jpg = File.createTempFile("album", ".jpg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] bytes = out.toByteArray();
        Files.write(jpg.toPath(), bytes);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        waitFor(() -> userInfo.getString("UserPictureUrl", null) != null);
        String url = userInfo.getString("UserPictureUrl", null);
        assertEquals(server.users.get(uid).pictureUrl, url);
        assertArrayEquals(bytes, server.pictures.get(new URL(url).getPath()));
        // the stand-in serves the picture (reached through the proxy setting)
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) served.write(b, 0, n);
        }
        assertArrayEquals(bytes, served.toByteArray());

        a.findViewById(R.id.BackButton).performClick();
        assertEquals(10, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("赵六", result.getStringExtra("username"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(result.getStringExtra("picture")).toPath()));
    }

    @Test
    public void logoutShowsLoginAgain() throws Exception {
        login("13900000005", "孙七");
        MyMainActivity m = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        final TextView name = (TextView) m.findViewById(R.id.UserNameTextView);
        waitFor(() -> "孙七".equals(name.getText().toString()));
        m.findViewById(R.id.avatarImg).performClick();
        Intent open = shadowOf(m).getNextStartedActivity();
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        a.findViewById(R.id.userinfo_logout).performClick();
        assertTrue(a.isFinishing());
        assertTrue(userInfo.getAll().isEmpty());
        waitFor(() -> "立即登录".equals(name.getText().toString()));
    }
}
