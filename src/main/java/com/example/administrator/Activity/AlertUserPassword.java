/*
 * A screen for changing the signed-in user's password. onCreate binds the views, creates a Volley
 * queue and reads the user id from the "UserInfo" preferences. The confirm button checks that both
 * new entries are at least six characters long and equal; only then does SetUserPassWord post the
 * id, the current password and the new password. The reply string decides the outcome. The click
 * handler stores the three entries in fields, and getParams reads those fields later when Volley
 * builds the request body.
 */
package com.example.administrator.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

public class AlertUserPassword extends AppCompatActivity {

    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @OnClick(R.id.BackButton)
    public void submit() {
        setResult(RESULT_OK, intent);
        finish();
    }
    Intent intent;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    @InjectView(R.id.PassWordEditText1)
    EditText PassWordEditText1;
    @InjectView(R.id.PassWordEditText2)
    EditText PassWordEditText2;
    @InjectView(R.id.PassWordEditText3)
    EditText PassWordEditText3;
    @InjectView(R.id.PassWordButton)
    Button PassWordButton;
    Toolbar toolbar;
    /**
     * This queue is created in onCreate and must exist before SetUserPassWord adds a request to
     * it.
     */
    private RequestQueue mQueue;
    SharedPreferences UserInfo;
    /**
     * This is the stored id as text. It becomes "0" when no id has been saved.
     */
    String UserId;
    /**
     * This value, like PassWord1 and PassWord2, is captured at click time and read only later in
     * getParams.
     */
    String NowPassWord;
    String PassWord1;
    String PassWord2;

    // Hides the soft keyboard of all three password fields on any touch
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The keyboard is hidden only on ACTION_DOWN, so it happens once per gesture rather than
        // on every move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(PassWordEditText1.getWindowToken(), 0);

            imm.hideSoftInputFromWindow(PassWordEditText2.getWindowToken(), 0);

            imm.hideSoftInputFromWindow(PassWordEditText3.getWindowToken(), 0);
        }

        // The event is always passed on, so taps still reach the fields and buttons after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alertuserpassword);
        // Injection has to follow setContentView, because the views are looked up in the inflated
        // layout. Until it runs, every @InjectView field is null.
        ButterKnife.inject(this);
        mQueue = Volley.newRequestQueue(this);
        textView_ActivityName.setText("修改密码");

        UserInfo = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // getInt falls back to 0 when no "UserId" key has been written.
        int userid = UserInfo.getInt("UserId",0);
        UserId = String.valueOf(userid);

        PassWordButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                NowPassWord = PassWordEditText1.getText().toString();
                PassWord1 = PassWordEditText2.getText().toString();
                PassWord2 = PassWordEditText3.getText().toString();

                // Only the two new entries are length-checked, and the current password is not.
                // For example, "abc12" (5 characters) in either field is rejected here.
                if(PassWord1.length()<6 || PassWord2.length()<6){
                    Toast.makeText(getApplicationContext(), "密码长度需大于等于六位", Toast.LENGTH_SHORT).show();
                } else {
                    // The entries are compared only after both pass the length check. A pair like
                    // "abcdef" and "abcdeg" reaches the mismatch toast.
                    if(PassWord1.equals(PassWord2)){
                        SetUserPassWord();
                    }else {
                        Toast.makeText(getApplicationContext(), "两次输入密码不正确", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void SetUserPassWord() {
        // The form body of this POST comes from getParams below, and the listeners receive the
        // reply.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9097/AlertUserPassword",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is matched as an exact string. "-2" means the current password
                        // was rejected and "1" means success. Any other text shows nothing and
                        // leaves the screen open.
                        if(response.equals("-2")){
                            Toast.makeText(getApplicationContext(), "当前密码错误", Toast.LENGTH_SHORT).show();
                        }else {
                            if(response.equals("1")){
                                Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                                // On success the screen closes without setting a result.
                                finish();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley failure shows the same connection message, including timeouts and
                // error status codes.
                Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The fields are read here at send time. PassWord2 is not sent because it already
                // equals PassWord1.
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserId", UserId);
                map.put("NowPassWord", NowPassWord);
                map.put("UserPassword", PassWord1);
                return map;
            }
        };
        // Adding the request returns at once. Volley delivers the reply to the listeners on the
        // main thread, so the toasts and finish run there.
        mQueue.add(stringRequest);
    }
}
