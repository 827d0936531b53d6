/*
 * Checks a phone number by a one-time code before letting the user change the password. Tapping
 * the code layout sends the number to the server. A reply of "-1" sends the user to registration;
 * any other reply is kept as the code, together with the number, in Code and Phone. A Timer task
 * counts 45 seconds on the UI thread while the code layout is disabled. The next button compares
 * the typed text with Code and only then forwards Phone to ForAlertPasswordActivity.
 */
package com.example.administrator.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends AppCompatActivity {
	/**
	 * submit returns this as result data. It stays null unless a server reply or the next button
	 * has already built one.
	 */
	Intent intent;
	RequestQueue queue;
	/**
	 * next forwards Phone, not the current text, so editing the number after a code arrives does
	 * not change the number passed on.
	 */
	String Code,Phone;
	@InjectView(R.id.textView_ActivityName)
	TextView textView_ActivityName;
	@InjectView(R.id.BackButton)
	RelativeLayout BackButton;
	@InjectView(R.id.yanzhengma2)
	RelativeLayout Relayanzhengma;
	@InjectView(R.id.TextViewRegister1)
	TextView TextViewRegister1;
	@InjectView(R.id.next)
	Button btnnext;
	@InjectView(R.id.shoujihao)
	EditText shoujihao;
	@InjectView(R.id.yanzhengma)
	EditText yanzhengma;

	@OnClick(R.id.BackButton)
	public void submit() {
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * One Timer thread runs every countdown; onDestroy cancels it.
	 */
	private Timer timer=new Timer();
	/**
	 * Seconds left in the countdown, reset to 45 on each request and changed only on the UI
	 * thread.
	 */
	private int recLen = 45;

	/**
	 * Hiding the keyboard on every ACTION_DOWN before normal dispatch lets a tap anywhere close it
	 * while the touch still reaches its target.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(yanzhengma.getWindowToken(), 0);
			im.hideSoftInputFromWindow(shoujihao.getWindowToken(), 0);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The registration layout is reused here; the title is overwritten just below.
		setContentView(R.layout.register);
		ButterKnife.inject(this);
		queue = Volley.newRequestQueue(ForgetPasswordActivity.this);
		textView_ActivityName.setText("忘记密码");
		initBtn();
	}

	public void initBtn() {
		Relayanzhengma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//手机号检测
				if(shoujihao.getText().toString().equals(""))
				{
					Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				// Uri.encode stops characters such as '+' or spaces in the typed number from
				// breaking the query string.
				StringRequest stringRequest=new StringRequest("http://203.0.113.10:9097/VerificationCode2?usermobile="+Uri.encode(shoujihao.getText().toString()), new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// "-1" means the number has no account, so this screen closes and
						// registration opens instead.
						if(response.equals("-1"))
						{
							intent=new Intent();
							Toast.makeText(getApplicationContext(),"请先注册",Toast.LENGTH_SHORT).show();
							intent.setClass(ForgetPasswordActivity.this, Register1Activity.class);
							startActivity(intent);
							finish();
						}
						else {
							Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
							//将验证码与手机号保存
							Phone=shoujihao.getText().toString();
							// Any other reply, including an empty one, is stored as the code
							// itself.
							Code=response;
						}
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request leaves Code as it was, so a code from an earlier
						// successful request still passes the next button.
						Toast.makeText(getApplicationContext(),"请检查网络连接",Toast.LENGTH_SHORT).show();
					}
				});
				// The layout is disabled right after queueing, without waiting for the reply, so a
				// failed request still starts the full countdown.
				queue.add(stringRequest);
				//验证码按钮改为不可点击
				Relayanzhengma.setBackground(ContextCompat.getDrawable(ForgetPasswordActivity.this, R.drawable.yuanjiaogray));
				Relayanzhengma.setEnabled(false);
				recLen = 45;
				mytask task = new mytask();
				//计时器
				timer.schedule(task, 1000, 1000);
				TextViewRegister1.setTextColor(0xffd8d7d7);
			}
		});
		btnnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//验证码是否获取
				if(Code == null || Code.isEmpty())
				{
					Toast.makeText(getApplicationContext(), "请获取验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				//验证码是否输入正确
				if(!Code.equals(yanzhengma.getText().toString()))
				{
					Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
					return;
				}
				intent=new Intent();
				intent.putExtra("userPhone",Phone);
				intent.setClass(ForgetPasswordActivity.this, ForAlertPasswordActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	//计时器代码
	public class mytask extends TimerTask {
		@Override
		public void run() {
			// TimerTask runs on the Timer's background thread, so both recLen and the views are
			// changed inside a runnable posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Counting from 45, the first tick shows 44 and the 45th shows 0. The 46th
					// tick reaches -1, stops the task and restores the layout, so the "(-1)" text
					// is replaced before it can be drawn.
					recLen--;
					TextViewRegister1.setText("验证码(" + recLen + ")");
					if (recLen < 0) {
						// 倒计时结束后停止本任务，避免再次获取时多个任务同时计时
						mytask.this.cancel();
						Relayanzhengma.setEnabled(true);
						TextViewRegister1.setTextColor(getResources().getColor(R.color.blue));
						Relayanzhengma.setBackground(ContextCompat.getDrawable(ForgetPasswordActivity.this, R.drawable.yuanjiaowhite));
						TextViewRegister1.setText("获取验证码");
					}

				}
			});

		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks, so no posted runnable touches views after the activity
		// is gone.
		timer.cancel();
		super.onDestroy();
	}
}
