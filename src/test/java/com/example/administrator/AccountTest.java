/*
 * Robolectric tests that drive the account screens against the LaundryServer test server held by
 * ServerTest. They type into fields, click, and wait for toasts or finishing. Then they check the
 * stored user preferences, the server's users and codes, and which activity opened next. Each test
 * seeds its own user with server.addUser, and later checks use the id it returns.
 */
package com.example.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.Activity.AlertUserNameActivity;
import com.example.administrator.Activity.AlertUserPassword;
import com.example.administrator.Activity.ForAlertPasswordActivity;
import com.example.administrator.Activity.ForgetPasswordActivity;
import com.example.administrator.Activity.LoginActivity;
import com.example.administrator.Activity.MainActivity;
import com.example.administrator.Activity.Register1Activity;
import com.example.administrator.Activity.Register2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaundryServer.User;

/** Login, register, forgotten password, new password, new name. */
public class AccountTest extends ServerTest {

    @Test
    public void loginChecksPasswordThenSavesUser() throws Exception {
        int id = server.addUser("13800000001", "secret1", "张三", "东区洗衣点");
        // setup runs the activity up to resumed, so its views exist before typing.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.EditTextTel, "13800000001");
        type(a, R.id.EditTextPw, "wrong");
        click(a, R.id.ButtonLogin1);
        // A wrong password keeps the activity open, so the same instance retries.
        waitToast("账号密码错误");
        type(a, R.id.EditTextPw, "secret1");
        click(a, R.id.ButtonLogin1);
        waitFor(a::isFinishing);
        assertOpened(a, MainActivity.class);
        assertEquals(id, userInfo().getInt("UserId", 0));
        assertEquals("张三", userInfo().getString("UserName", null));
        // A user without a picture is stored with the literal text Null as its URL.
        assertEquals("Null", userInfo().getString("UserPictureUrl", null));
    }

    @Test
    public void registerAsksCodeThenRegisters() throws Exception {
        server.addUser("13800000001", "secret1", "张三", "东区洗衣点");
        Register1Activity r1 = Robolectric.buildActivity(Register1Activity.class).setup().get();
        click(r1, R.id.yanzhengma2);
        // This check happens before any request, so the toast is read at once without waiting.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(r1, R.id.shoujihao, "13800000001");
        click(r1, R.id.yanzhengma2);
        waitToast("手机号已注册");

        r1 = Robolectric.buildActivity(Register1Activity.class).setup().get();
        type(r1, R.id.shoujihao, "13900000002");
        click(r1, R.id.yanzhengma2);
        waitToast("验证码已发送");
        // The server keeps the code it sent for each phone, so the test can type it back.
        String code = server.codes.get("13900000002");
        // A wrong code is rejected on the device, so the toast is asserted without waiting.
        type(r1, R.id.yanzhengma, "x" + code);
        click(r1, R.id.next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(r1, R.id.yanzhengma, code);
        click(r1, R.id.next);
        Intent next = shadowOf(r1).getNextStartedActivity();
        assertEquals(Register2Activity.class.getName(), next.getComponent().getClassName());

        // The service point is saved where Register2Activity reads it. The checks below find its
        // id and name on the new user, with the name stored as the address.
        point().edit()
                .putString("ServicePointId", "2").putString("ServicePointName", "西区洗衣点").commit();
        Register2Activity r2 = Robolectric.buildActivity(Register2Activity.class, next).setup().get();
        type(r2, R.id.yonghuming, "李四");
        type(r2, R.id.password, "12345");
        type(r2, R.id.password2, "12345");
        click(r2, R.id.yes);
        assertEquals("密码长度请保持6位以上", ShadowToast.getTextOfLatestToast());
        // A five-character password is refused before reaching the server, so the count stays at
        // the one seeded user.
        assertEquals(1, server.users.size());
        type(r2, R.id.password, "123456");
        type(r2, R.id.password2, "123456");
        click(r2, R.id.yes);
        waitFor(r2::isFinishing);
        assertOpened(r2, MainActivity.class);
        // the first step hands the new name and phone back to whoever opened it
        assertEquals(20, shadowOf(r2).getResultCode());
        // Hands step two's result to step one as if it returned; step one then finishes with the
        // same code plus the name and phone extras.
        shadowOf(r1).receiveResult(next, 20, shadowOf(r2).getResultIntent());
        assertTrue(r1.isFinishing());
        assertEquals(20, shadowOf(r1).getResultCode());
        assertEquals("李四", shadowOf(r1).getResultIntent().getStringExtra("UserName"));
        assertEquals("13900000002", shadowOf(r1).getResultIntent().getStringExtra("UserPhone"));
        // The new id is read from the stored preferences and looked up on the server.
        User u = server.users.get(userInfo().getInt("UserId", 0));
        assertEquals("13900000002", u.mobile);
        assertEquals("李四", u.name);
        assertEquals("123456", u.password);
        assertEquals("西区洗衣点", u.address);
        assertEquals("2", u.servicePointId);

        // the same mobile once more: the server refuses it
        r2 = Robolectric.buildActivity(Register2Activity.class, next).setup().get();
        type(r2, R.id.yonghuming, "王五");
        type(r2, R.id.password, "654321");
        type(r2, R.id.password2, "654321");
        click(r2, R.id.yes);
        waitToast("手机号已被注册");
        // Still two users, so the refused attempt added none.
        assertEquals(2, server.users.size());
    }

    @Test
    public void forgottenPasswordResetsAndLogsIn() throws Exception {
        int id = server.addUser("13800000001", "secret1", "张三", "东区洗衣点");
        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(f, R.id.shoujihao, "13800000001");
        click(f, R.id.yanzhengma2);
        waitToast("验证码已发送");
        type(f, R.id.yanzhengma, server.codes.get("13800000001"));
        click(f, R.id.next);
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(ForAlertPasswordActivity.class.getName(), next.getComponent().getClassName());

        // Built with the Intent the first step started, as the screen would be at run time.
        ForAlertPasswordActivity a = Robolectric.buildActivity(ForAlertPasswordActivity.class, next).setup().get();
        type(a, R.id.PassWordEditText3, "newpass");
        type(a, R.id.PassWordEditText2, "newpass");
        click(a, R.id.PassWordButton);
        waitFor(a::isFinishing);
        assertOpened(a, MainActivity.class);
        // The server now holds the new password, and the user is logged in under the same id.
        assertEquals("newpass", server.users.get(id).password);
        assertEquals(id, userInfo().getInt("UserId", 0));
    }

    @Test
    public void changePasswordChecksCurrentOne() throws Exception {
        int id = server.addUser("13800000001", "secret1", "张三", "东区洗衣点");
        // Stands for a logged-in user by storing only the id.
        userInfo().edit().putInt("UserId", id).commit();
        AlertUserPassword a = Robolectric.buildActivity(AlertUserPassword.class).setup().get();
        type(a, R.id.PassWordEditText1, "wrong1");
        type(a, R.id.PassWordEditText2, "secret2");
        type(a, R.id.PassWordEditText3, "secret2");
        click(a, R.id.PassWordButton);
        waitToast("当前密码错误");
        // A wrong current password leaves the stored one untouched; the retry below changes only
        // the first field and keeps the new ones as typed.
        assertEquals("secret1", server.users.get(id).password);
        type(a, R.id.PassWordEditText1, "secret1");
        click(a, R.id.PassWordButton);
        waitToast("修改密码成功");
        assertTrue(a.isFinishing());
        assertEquals("secret2", server.users.get(id).password);
    }

    @Test
    public void changeNameOnLeaving() throws Exception {
        int id = server.addUser("13800000001", "secret1", "张三", "东区洗衣点");
        userInfo().edit().putInt("UserId", id).putString("UserName", "张三").commit();
        AlertUserNameActivity a = Robolectric.buildActivity(AlertUserNameActivity.class).setup().get();
        // The field starts with the name stored on the device.
        assertEquals("张三", ((EditText) a.findViewById(R.id.AlertUserNameEditText)).getText().toString());
        type(a, R.id.AlertUserNameEditText, "张小三");
        a.onBackPressed();
        // The device copy changes at once, before the server is reached, and the server copy is
        // polled for below.
        assertEquals("张小三", userInfo().getString("UserName", null));
        waitFor(() -> "张小三".equals(server.users.get(id).name));

        // the server can't be reached: the name the server keeps stays on the device too
        server.stop();
        a = Robolectric.buildActivity(AlertUserNameActivity.class).setup().get();
        type(a, R.id.AlertUserNameEditText, "张三三");
        a.onBackPressed();
        waitToast("请检查网络连接");
        // After the failure the device holds the last name the server accepted, not the one just
        // typed.
        assertEquals("张小三", userInfo().getString("UserName", null));
    }
}
