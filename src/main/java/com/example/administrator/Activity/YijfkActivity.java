/*
 * Screen where a signed-in user writes feedback and posts it to a server. onCreate binds the views
 * through ButterKnife, creates a Volley request queue and the toasts, and attaches the submit
 * handler. The handler reads the user id from the "UserInfo" preferences and posts only when that
 * id is nonzero. The server's plain-text reply chooses between a success toast that closes the
 * screen and a failure toast, and network errors show a separate toast. The back key, the home
 * menu item and the back button all finish with RESULT_OK.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.administrator.R;

import java.util.HashMap;
import java.util.Map;

public class YijfkActivity extends AppCompatActivity{

    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    @InjectView(R.id.feedback_content)
    EditText feedback_content;
    @InjectView(R.id.feedback_submit)
    Button Submit;
    Intent intent;
    /**
     * Set by sendAdvice just before the request is queued and read later by getParams when Volley
     * builds the body, so it holds the trimmed text from the moment of sending.
     */
    String advise = "";

    public SharedPreferences UserInfo;
    /**
     * 0 is the default and means no logged-in user; the value is reloaded from preferences on
     * every submit click.
     */
    public int userid = 0;

    /**
     * Built once in onCreate and reused for every send, so a repeated result shows the same Toast
     * object.
     */
    Toast ToaSendSucess;
    Toast ToaSendFailure;
    Toast ToaCheckNet;
    Toast ToaLoginFirst;

    private RequestQueue queue;

    /**
     * Bound to BackButton by the injector. It returns RESULT_OK with the intent field, which
     * nothing in this class assigns, and then closes the screen.
     */
    @OnClick(R.id.BackButton)
    public void submit(){
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yijfk_activity);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        // One queue per activity instance; onDestroy stops it.
        queue = Volley.newRequestQueue(this);

        ToaSendSucess = Toast.makeText(getApplicationContext(), "发送成功", Toast.LENGTH_SHORT);
        ToaCheckNet = Toast.makeText(getApplicationContext(), "发送失败请检查网络", Toast.LENGTH_SHORT);
        ToaLoginFirst = Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT);
        ToaSendFailure = Toast.makeText(getApplicationContext(), "发送失败错误001", Toast.LENGTH_SHORT);

        textView_ActivityName.setText("意见反馈");

        initbtn();
    }
    private void initbtn(){
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click rather than once, so a login completed after the screen
                // opened is picked up.
                UserInfo = getSharedPreferences("UserInfo", MODE_PRIVATE);
                userid = UserInfo.getInt("UserId", 0);
                if(userid!=0){
                    sendAdvice();
                }else {
                    ToaLoginFirst.show();
                }
            }
        });
    }
    private void sendAdvice(){
        //取得用户的意见反馈内容
        advise = feedback_content.getText().toString().trim();

        // Volley delivers both callbacks on the main thread, so showing toasts and calling finish
        // inside them is allowed.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9097/AdviseInsert",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The server answers "1" on success. Any other body, including an empty
                        // one, counts as a failure and leaves the screen open so the text can be
                        // resent.
                        if (s.equals("1")) {
                            ToaSendSucess.show();
                            finish();
                        } else {
                            ToaSendFailure.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToaCheckNet.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", String.valueOf(userid));
                params.put("text", advise);
                return params;
            }
        };
        queue.add(stringRequest);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key is handled here; repeats fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /** 点击菜单项 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: // 返回上一个activity
            {
                setResult(RESULT_OK, intent);
                finish();
                break;
            }

        }
        // Even for home, the superclass is still called after finishing, and its return value is
        // passed back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads, so requests not yet dispatched are not processed
        // after the screen is gone.
        queue.stop();
        super.onDestroy();
    }
}
