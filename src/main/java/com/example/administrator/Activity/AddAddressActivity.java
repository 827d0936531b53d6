/*
 * Lets the user type a new address and post it for the current user. onCreate binds views and
 * turns the saved integer user id into the string UserId. A tap on the add button copies the
 * trimmed input into address and calls AddAddress, which posts both values. A reply of 1 saves the
 * address locally and moves to SetAddressActivity; the back control and the home item both leave
 * this screen.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

public class AddAddressActivity extends AppCompatActivity {
    @InjectView(R.id.BackButton)
    android.widget.RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    android.widget.TextView textView_ActivityName;

    @InjectView(R.id.AddAddressEditText)
    EditText AddAddressEditText;
    @InjectView(R.id.AddAddressButton)
    Button AddAddressButton;
    private Intent intent;
    @OnClick(R.id.BackButton)
    public void submit() {
        setResult(RESULT_OK, intent);
        finish();
    }
    String UserId;
    String address;
    SharedPreferences UserInfo;
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        ButterKnife.inject(this);
        textView_ActivityName.setText("添加地址");
        queue= Volley.newRequestQueue(this);
        UserInfo=getSharedPreferences("UserInfo", MODE_PRIVATE);
        // Defaults to 0 when no id was saved, so UserId is then the string 0.
        int userId=UserInfo.getInt("UserId",0);
        UserId=String.valueOf(userId);



        AddAddressButton.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Must run before AddAddress, because getParams reads this field when Volley
                // builds the request body.
                address=AddAddressEditText.getText().toString().trim();
                AddAddress();

            }
        });


    }
    public void AddAddress(){



        StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://203.0.113.10:9097/SetUserAddress", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The body is read as an integer. Only 1 counts as success; any other number
                // leaves the user here with no message.
                int succesInteger=Integer.valueOf(s);
                if (succesInteger==1){
                    Intent successintent=new Intent();
                    successintent.setClass(AddAddressActivity.this,SetAddressActivity.class);
                    SharedPreferences shared=getSharedPreferences("UserInfo", MODE_PRIVATE);
                    SharedPreferences.Editor editor=shared.edit();
                    // commit writes synchronously, so the saved address is stored before
                    // SetAddressActivity starts.
                    editor.putString("UserSetAddress", address).commit();
                    startActivity(successintent);
                    AddAddressActivity.this.finish();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(),"请检查网络连接",Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<String,String>();
                map.put("userid", UserId);
                map.put("userAddress",address);

                return map;
            }
        };
        queue.add(stringRequest);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item opens SetAddressActivity and closes this screen without saving
            // anything; super still handles the item afterwards.
            case android.R.id.home:
                Intent successintent=new Intent();
                successintent.setClass(AddAddressActivity.this,SetAddressActivity.class);
                startActivity(successintent);
                AddAddressActivity.this.finish();

                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
