/*
 * Logs a user in with mobile number and password. onCreate binds the views and hooks the login,
 * register and forgot-password taps; the last two simply open other screens. A login tap posts
 * both trimmed values to the server. A failure code shows a message. A success reply is split into
 * user id, address count, address, name and picture URL, stored in the "UserInfo" preferences, and
 * then MainActivity replaces this screen.
 */
package com.example.administrator.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity {
	@InjectView(R.id.BackButton)
	RelativeLayout BackButton;
	@InjectView(R.id.textView_ActivityName)
	TextView textView_ActivityName;
	@InjectView(R.id.EditTextTel)
	EditText EditTextTel;
	@InjectView(R.id.EditTextPw)
	EditText EditTextPW;
	@InjectView(R.id.ButtonLogin1)
	Button LoginButton;
	@InjectView(R.id.TextViewLogin1)
	TextView Register;
	@InjectView(R.id.TextViewLogin2)
	TextView ForgetPW;
	private RequestQueue queue;
	/**
	 * Returned by submit as result data. It is not assigned anywhere in this class, so submit
	 * passes whatever other code has put here.
	 */
	public Intent intent;
	/**
	 * Tel, Pwd and the user fields below hold the values of the last login attempt and its parsed
	 * reply.
	 */
	private String Tel = new String();
	private String Pwd = new String();
	private int userid;
	public int UserAddressCount = 0;
	private String UserAd = new String();
	private String UserName = new String();
	private String UserPictureUrl = new String();//用户头像地址

	@OnClick(R.id.BackButton)
	public void submit() {
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 编辑框外点击键盘收回
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Closing the keyboard on each ACTION_DOWN before normal dispatch lets a tap anywhere
		// dismiss it while the touch is still delivered.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(EditTextTel.getWindowToken(), 0);
			im.hideSoftInputFromWindow(EditTextPW.getWindowToken(), 0);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ButterKnife.inject(this);
		textView_ActivityName.setText("账号登录");
		queue = Volley.newRequestQueue(LoginActivity.this);
		//登录按钮点击事件
		LoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginButtonClick();
			}
		});
		//注册点击事件
		Register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, Register1Activity.class);
				startActivityForResult(intent, 0);
			}
		});
		ForgetPW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
				startActivity(intent);
			}
		});
	}

	private void LoginButtonClick() {
		// Trimming means " 138 " is sent as "138"; empty input is still sent.
		Tel = EditTextTel.getText().toString().trim();
		Pwd = EditTextPW.getText().toString().trim();
		final Map<String, String> params = new HashMap<>();
		params.put("userMobile", Tel);
		params.put("userPwd", Pwd);
		// A POST whose form body comes from the getParams override below.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9097/login", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Both "-1" and "-2" get the same wrong-account-or-password message.
				if (response.equals("-1") || response.equals("-2")) {
					Toast.makeText(getApplicationContext(), "账号密码错误", Toast.LENGTH_SHORT).show();
				} else {
					// The reply is split on single spaces. For "12 2 home Li pic.png", userid is
					// 12, UserAddressCount is 2, UserAd is "home", UserName is "Li" and
					// UserPictureUrl is "pic.png". A value containing a space shifts every later
					// field.
					String s[] = response.split(" ");
					userid = Integer.valueOf(s[0]);
					UserAddressCount = Integer.valueOf(s[1]);
					UserAd = s[2];
					UserName = s[3];
					UserPictureUrl = s[4];
					// 保存userid、username、usertel
					SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					// Each put is committed on its own, so the six keys are written one after
					// another.
					editor.putInt("UserId", userid).commit();
					editor.putString("UserName", UserName).commit();
					editor.putString("UserMobile", Tel).commit();
					editor.putString("UserAdress", UserAd).commit();
					editor.putInt("UserAddressCount", UserAddressCount).commit();
					editor.putString("UserPictureUrl", UserPictureUrl).commit();
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, MainActivity.class);
					// Login finishes right after opening MainActivity, so Back from the main
					// screen does not return here.
					startActivityForResult(intent, 20);
					finish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "请检查网络连接!", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Returns the map captured when the tap happened, so later edits to the text boxes
				// do not change a request already queued.
				return params;
			}
		};
		queue.add(stringRequest);
	}
}
