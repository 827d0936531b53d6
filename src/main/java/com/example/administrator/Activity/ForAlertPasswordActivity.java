/*
 * Resets a user's password. It reads the phone number passed in as "userPhone" and checks that the
 * new password has at least six characters and was typed identically twice. It then POSTs the
 * phone and password to the server. A successful reply is a space-separated record whose values
 * are saved in the "UserInfo" preferences before MainActivity opens and this screen closes. A
 * network error only shows a toast, so the user can retry. Any touch on the screen hides the
 * keyboard of both password fields.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.example.administrator.R;

import java.util.HashMap;
import java.util.Map;

public class ForAlertPasswordActivity extends AppCompatActivity{

    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    /**
     * Set in onCreate from the "userPhone" extra. It is sent as UserPhone and saved as UserMobile,
     * and is null if the extra was not given.
     */
    String Phone;
    private RequestQueue queue;
    private int userid;
    /**
     * This field and the user fields below are overwritten from the server reply before they are
     * saved.
     */
    public int UserAddressCount = 0;
    private String UserAd = new String();
    private String UserName = new String();
    private String UserPictureUrl = new String();
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    @InjectView(R.id.PassWordEditText3)
    EditText PassWordEditText3;
    @InjectView(R.id.PassWordEditText2)
    EditText PassWordEditText2;
    @InjectView(R.id.PassWordButton)
    Button PassWordButton;
    public Intent intent;

    @OnClick(R.id.BackButton)
    public void submit() {
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) { //按下时隐藏两个输入框的软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(PassWordEditText3.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(PassWordEditText2.getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foralertpassword);
        ButterKnife.inject(this);
        textView_ActivityName.setText("密码重置");
        // This local intent shadows the field of the same name, so the field is left unchanged.
        Intent intent=getIntent();
        Phone=intent.getStringExtra("userPhone");
        // One Volley queue serves every submission from this screen.
        queue= Volley.newRequestQueue(this);
        PassWordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is checked first. For example, "12345" typed twice is rejected for
                // length, while "123456" then "123457" passes length but fails the match check.
                if(PassWordEditText3.getText().toString().length()<6)
                {
                    Toast.makeText(getApplicationContext(),"密码长度需大于等于六位", Toast.LENGTH_SHORT).show();
                }else if(!PassWordEditText3.getText().toString().equals(PassWordEditText2.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"两次密码不相同", Toast.LENGTH_SHORT).show();
                } else {
                    StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9097/ResetPassword",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    Log.d("成功", s);
                                    // The reply must hold five tokens separated by single spaces:
                                    // user id, address count, address, name and picture URL. The
                                    // first two must parse as integers, or Integer.valueOf throws
                                    // NumberFormatException.
                                    String[] temp=s.split(" ");
                                    userid = Integer.valueOf(temp[0]);
                                    UserAddressCount = Integer.valueOf(temp[1]);
                                    UserAd = temp[2];
                                    UserName = temp[3];
                                    UserPictureUrl = temp[4];
                                    SharedPreferences preference = getSharedPreferences("UserInfo", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preference.edit();
                                    // Every put is followed by its own synchronous commit on the
                                    // same editor, so the values are written one at a time.
                                    editor.putInt("UserId", userid).commit();
                                    editor.putString("UserName", UserName).commit();
                                    editor.putString("UserMobile", Phone).commit();
                                    editor.putString("UserAdress", UserAd).commit();
                                    editor.putInt("UserAddressCount", UserAddressCount).commit();
                                    editor.putString("UserPictureUrl", UserPictureUrl).commit();
                                    Intent intent = new Intent();
                                    // MainActivity is started, then finish removes this screen, so
                                    // back does not return to the reset form.
                                    intent.setClass(ForAlertPasswordActivity.this, MainActivity.class);
                                    startActivityForResult(intent, 20);
                                    ForAlertPasswordActivity.this.finish();
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Every VolleyError shows the same toast, whether there was no reply,
                            // a timeout or an error status. The form stays filled for another try.
                            Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("UserPhone", Phone);
                            params.put("UserPassword", PassWordEditText3.getText().toString());
                            return params;
                        }

                    };
                    // Adding to the queue sends the request asynchronously; Volley delivers the
                    // response and error callbacks on the main thread.
                    queue.add(request);
                }
            }
        });
    }
}
