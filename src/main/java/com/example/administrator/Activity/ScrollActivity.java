/*
 * Shows the places returned by the server as a tappable list and hands the chosen one back to the
 * caller. onCreate widens the window to the display width and starts a POST carrying the stored
 * user id. The response is parsed into addarray, and a message to handler makes initText build one
 * TextView per entry. A tap marks one entry with white text on a blue background, and confirm
 * looks for the white entry to return its text under "tmp" with result code 3. Cancel, the back
 * key and touches that reach the activity finish with RESULT_OK.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollActivity extends AppCompatActivity implements View.OnClickListener {
    private Button cancelButton,confirmButton;
    private LinearLayout layout,textLayout;
    /**
     * After initText runs, holds one view per entry of addarray; each view's id is its index in
     * this array.
     */
    private TextView[] tv;
    String tmp;
    int userId;
    RequestQueue queue;
    SharedPreferences UserInfo;
    /**
     * Starts empty, so pressing confirm before the response arrives finds no selection and returns
     * RESULT_OK.
     */
    JSONArray addarray = new JSONArray();
    /**
     * Created on the main thread while the activity is built, so handleMessage, and with it
     * initText, runs on the thread allowed to touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            initText();
        }
    };
    //初始化数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Only the width is set, so the window spans the full display width and its height stays
        // as the window attributes had it.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setContentView(R.layout.activity_scrollmenu);
        queue = Volley.newRequestQueue(this);
        layout = (LinearLayout) findViewById(R.id.layout_scroll);
        textLayout = (LinearLayout) findViewById(R.id.layout_text);
        tv = new TextView[20];
        tmp = "null";
        UserInfo = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // -1 is sent as user_id when no id has been saved.
        userId = UserInfo.getInt("UserId", -1);
        layout = (LinearLayout) findViewById(R.id.layout_scroll);
        getPlaceaddress();
        cancelButton = (Button) findViewById(R.id.button_scroll_n);
        confirmButton = (Button) findViewById(R.id.button_scroll_y);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消按钮
                setResult(RESULT_OK);
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定按钮
                int i;
                // Selection is recognized only by text colour: the first view whose colour is
                // WHITE is the chosen place.
                for (i = 0; i < addarray.length(); i++) {
                    if (tv[i].getCurrentTextColor() == Color.WHITE) {
                        tmp = tv[i].getText().toString();
                        break;
                    }
                }
                // If i reaches the array length, the loop found no white view, so nothing was
                // chosen.
                if (i>=addarray.length()) {
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("tmp", tmp);
                    // Result code 3 tells the caller that "tmp" holds the chosen place text.
                    setResult(3, intent);
                    finish();
                }
            }
        });
    }
    //访问服务器
    private void getPlaceaddress() {
        // This thread only queues the request. Volley performs it on its own threads and delivers
        // onResponse on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9097/PlaceAddress",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    try{
                                        addarray = new JSONArray(s);
                                        // Instead of drawing here, a message to handler triggers
                                        // initText, which reads the newly assigned addarray.
                                        handler.sendEmptyMessage(0);
                                    }catch (JSONException e){
                                        Toast.makeText(getApplicationContext(),"Json解析错误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(getApplicationContext(),"请检查网络连接" , Toast.LENGTH_SHORT).show();
                        }
                    }){
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("user_id", String.valueOf(userId));
                            return map;
                        }
                    };
                    queue.add(stringRequest);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //画出布局
    private void initText() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Replaces the 20-slot array from onCreate with one sized to the response, so indices in
        // onClick and confirm line up with entries.
        tv = new TextView[addarray.length()];
        for (int i = 0; i < addarray.length(); i++) {
            JSONObject jsonObject = addarray.optJSONObject(i);
            tv[i] = new TextView(this);
            // optString gives an empty string when "placeaddress" is missing, so such an entry
            // shows blank text.
            tv[i].setText(jsonObject.optString("placeaddress"));
            tv[i].setTextColor(Color.parseColor("#141414"));
            tv[i].setTextSize(18f);
            tv[i].setGravity(Gravity.CENTER);
            // The index becomes the view id so onClick can find the view in tv from v.getId().
            tv[i].setId(i);
            tv[i].setBackground(getResources().getDrawable(R.drawable.rect_white_10dp));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(10,10,10,0);
            // Subtracting 20 makes up for the 10-pixel left and right margins set above. The
            // height is fixed at 75 pixels.
            layoutParams.width = width-20;
            layoutParams.height = 75;
            tv[i].setLayoutParams(layoutParams);
            textLayout.addView(tv[i]);
            tv[i].setOnClickListener(this);
        }
    }
    //触摸退出
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Touches no child view consumes end up here, so tapping an area without a handler closes
        // the screen with RESULT_OK.
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }
    //选中textview字体颜色改变
    private void initTextcolor(){
        for (int i = 0; i < addarray.length(); i++){
            tv[i].setTextColor(Color.BLACK);
        }
    }
    private void initBackgroudcolor(){
        for (int i = 0; i < addarray.length(); i++){
            tv[i].setBackground(getResources().getDrawable(R.drawable.rect_white_10dp));
        }
    }
    @Override
    public void onClick(View v) {
        // All entries are first reset to black text and the white background, which leaves exactly
        // one highlighted entry for confirm to find.
        initTextcolor();
        initBackgroudcolor();
        tv[v.getId()].setTextColor(Color.WHITE);
        tv[v.getId()].setBackground(getResources().getDrawable(R.drawable.rect_blue_10dp));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the request queue so no further requests are dispatched after the screen is gone.
        queue.stop();
        super.onDestroy();
    }
}
