/*
 * Edits the user name and saves it whenever the screen is left. onCreate loads the stored user id
 * and name and prefills the field. Leaving through the back key, the back control or the home item
 * always goes through onBackPressed. That method stores the edited name locally at once, posts it
 * with the user id and closes the screen; if the post fails, the earlier name from onCreate is
 * written back.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;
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

public class AlertUserNameActivity extends AppCompatActivity {
    @InjectView(R.id.BackButton)
    android.widget.RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    android.widget.TextView textView_ActivityName;
    int result;
    @InjectView(R.id.AlertUserNameEditText)
    EditText UserNameEditText;
    String EditName;
    String UserId;
    SharedPreferences UserInfo;
    /**
     * Name as loaded in onCreate, kept so that a failed post can restore it.
     */
    String username;
    Intent intent;
    RequestQueue queue;
    @OnClick(R.id.BackButton)
    public void submit() {
        onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alertusername);
        ButterKnife.inject(this);
        queue= Volley.newRequestQueue(this);
        textView_ActivityName.setText("修改用户名");
        UserInfo=getSharedPreferences("UserInfo", MODE_PRIVATE);
        int userId=UserInfo.getInt("UserId",0);
        UserId=String.valueOf(userId);
        username=UserInfo.getString("UserName",null);
        UserNameEditText.setText(username);




    }
    private void AlertUserNameThread(){
            StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://203.0.113.10:9097/AlertUserName", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The body is not inspected, so any reply counts as success.
                    AlertUserNameActivity.this.finish();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Runs after the screen has closed. It only rolls the stored name back to
                    // username and shows a toast through the application context.
                    UserInfo.edit().putString("UserName", username).commit();
                    Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }){

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> map=new HashMap<String,String>();
                    map.put("UserId", UserId);
                    map.put("UserName",EditName);
                    return map;
                }
            };
            queue.add(stringRequest);

    }
    @Override
    public void onBackPressed() {
        // Read before the request is built, because getParams sends EditName; an unchanged or
        // empty field is still saved and posted.
        EditName=UserNameEditText.getText().toString();
        SharedPreferences shared=getSharedPreferences("UserInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor=shared.edit();
        editor.putString("UserName",EditName).commit();
        AlertUserNameThread();
        // Called last so the local save and the enqueue happen before the screen finishes.
        super.onBackPressed();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sends the home item through the same save-and-post path as the back key.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
