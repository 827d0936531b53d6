/*
 * Lists the user's saved addresses and lets each one be deleted or opened for editing. onCreate
 * reads the stored user id and calls InitListView. Its POST response is parsed and passed to
 * InitData, which fills two parallel lists and sets the adapter. The adapter reports taps through
 * onClick: a delete sends the address id to the server, and on success refresh restarts this
 * screen to reload the list. An edit opens AlertAddressActivity with the address and its id. The
 * add button opens AddAddressActivity and closes this screen.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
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
import com.example.administrator.Entity.AddressEntity;
import com.example.administrator.ListViewAdapter.ListItemClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能为：设置地址页面
 */
public class SetAddressActivity extends AppCompatActivity implements ListItemClickAdapter.ListItemClickHelp{
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    @InjectView(R.id.SetAddressButton)
    Button SetAddressButton;
    @InjectView(R.id.ListViewTeacher)
    ListView SetAddressListView;
    /**
     * Kept in the same order as mdata, so one adapter position indexes both lists.
     */
    private ArrayList<AddressEntity>AddressEntityArrayList = new ArrayList<>();
    /**
     * Holds only the address texts, which are passed to the adapter.
     */
    private ArrayList<String> mdata = new ArrayList<>();
    RequestQueue queue;
    SharedPreferences UserInfo;
    JSONArray SetAddressJsonArray;
    String UserId;
    private ListItemClickAdapter madapter;
    Intent intent;
    /**
     * Id of the address last tapped. Each delete request keeps its own copy of it.
     */
    String addressId;
    @OnClick(R.id.BackButton)
    public void submit(){
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setaddress);
        ButterKnife.inject(this);
        queue = Volley.newRequestQueue(this);
        textView_ActivityName.setText("添加地址");
        UserInfo = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // 0 is used when no id has been saved; it is sent as a string in the "id" parameter.
        int i = UserInfo.getInt("UserId", 0);
        UserId = String.valueOf(i);
        InitListView();
        SetAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addaddress = new Intent();
                addaddress.setClass(SetAddressActivity.this, AddAddressActivity.class);
                startActivity(addaddress);
                // This screen finishes as the add screen opens, so it is not left in the back
                // stack behind it.
                finish();
            }
        });
    }
    //访问服务器
    protected void InitListView() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9097/GetUserAddress",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            SetAddressJsonArray = new JSONArray(s);
                            InitData();
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Json解析错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id",UserId);
                return map;
            }
        };
        queue.add(stringRequest);
    }
    //初始化数组
    protected void InitData() {
        SharedPreferences sharedPreferences= getSharedPreferences("UserInfo",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saves how many addresses the server returned under "UserAddressCount" before the list is
        // built. commit writes it synchronously.
        editor.putInt("UserAddressCount",SetAddressJsonArray.length()).commit();
        for(int i = 0;i < SetAddressJsonArray.length();i++){
            JSONObject SetAddressJsonObject = SetAddressJsonArray.optJSONObject(i);
            AddressEntity addressEntity = new AddressEntity();
            String id = SetAddressJsonObject.optString("Id");
            String address = SetAddressJsonObject.optString("placeaddress");
            // Missing "Id" or "placeaddress" keys become empty strings through optString.
            addressEntity.setAddress(id,address);
            AddressEntityArrayList.add(addressEntity);
            mdata.add(address);
        }
        // Passing this as the helper is what routes taps on the row widgets to onClick below.
        madapter = new ListItemClickAdapter(this,mdata, this);
        SetAddressListView.setAdapter(madapter);
    }
    //删除或编辑地址点击事件
    @Override
    public void onClick(View item, View widget, int position, int which) {
        // which is the id of the tapped widget inside the row, and position is the row. Both
        // branches first store that row's address id in the field.
        switch (which) {
            case R.id.Delete:
                addressId = AddressEntityArrayList.get(position).getId();
                Delete();
                break;
            case R.id.Alert:
                addressId = AddressEntityArrayList.get(position).getId();
                String address = AddressEntityArrayList.get(position).getAddress();
                Intent intentadress = new Intent();
                intentadress.setClass(SetAddressActivity.this,AlertAddressActivity.class);
                intentadress.putExtra("adress",address);
                intentadress.putExtra("adressid",addressId);
                // The extra keys are spelt "adress" and "adressid", and the edit screen must read
                // these same keys.
                startActivity(intentadress);
                break;
        }
    }
    //删除地址
    public void Delete(){
        // getParams runs when Volley sends the request, after Delete has returned. Reading this
        // copy rather than the field stops a later tap from changing which id is sent.
        final String id = addressId;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9097/DeleteAddress",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // A reply of 1 means the server removed the address; any other number
                        // leaves the list as it is.
                        if (Integer.valueOf(s) == 1){
                            refresh();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Id",id);
                return map;
            }
        };
        queue.add(stringRequest);
    }
    //刷新activity
    public void refresh(){
        // Starts a fresh SetAddressActivity, whose onCreate fetches the list again, and closes
        // this one, so the deleted row disappears.
        finish();
        Intent refreshintent= new Intent();
        refreshintent.setClass(SetAddressActivity.this,SetAddressActivity.class);
        startActivity(refreshintent);
        finish();
    }
    //返回按钮
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // android.R.id.home is the action bar's up control; like the back control, it returns
            // RESULT_OK.
            case android.R.id.home:
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the request queue so nothing more is dispatched once the screen is gone.
        queue.stop();
        super.onDestroy();
    }
}
