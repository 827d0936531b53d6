/*
 * Shows three per-piece prices for the stored service point and offers toolbar buttons that switch
 * to ADJFActivity or go to OrderingActivity. onCreate binds the views, creates the Volley queue,
 * wires the toolbar and starts the price request. The response is parsed into ajjfArray, and a
 * Handler message then fills the three price labels, so InitTextView only runs once ajjfArray is
 * set. An empty list from the server sends the user to FWFWActivity instead.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.example.administrator.ConstantsURL.Url;
import com.example.administrator.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 按件计费：ADJFActivity 的孪生页面，显示春秋款、夏薄款、冬厚款的单价
 */
public class AJJFActivity extends AppCompatActivity {
    /**
     * InitTextView reads the first three objects in order: element 0 fills TextViewCQK, 1 fills
     * TextViewXBK and 2 fills TextViewDHK.
     */
    JSONArray ajjfArray;
    ImageButton ImageButtonADJF;
    ImageButton ImageButtonAJJF;
    Button AJJFImageButtonLJXD;
    TextView TextViewCQK;
    TextView TextViewXBK;
    TextView TextViewDHK;
    Intent intent;
    SharedPreferences ServicePointId;
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    private RequestQueue queue;
    @OnClick(R.id.BackButton)
    public void submit() {
        // The intent field is never assigned in this class, so the result carries RESULT_OK with
        // no extras.
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajjf);
        // Must follow setContentView so the bound title view exists before its text is set below.
        ButterKnife.inject(this);

        queue= Volley.newRequestQueue(this);
        textView_ActivityName.setText("按件计费");
        InitToolBar();
        GetTextView();
    }
    private void InitToolBar(){
        final DisplayMetrics displaysMetrics=new DisplayMetrics();
        ImageButtonADJF=(ImageButton)findViewById(R.id.AJJFImageButtonADJF);
        ImageButtonADJF.setAdjustViewBounds(true);
        ImageButtonADJF.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentADJF=new Intent();
                intentADJF.setClass(AJJFActivity.this,ADJFActivity.class);
                // Finishing here removes this page from the back stack, so Back from the page
                // being opened does not return to it.
                AJJFActivity.this.finish();
                startActivityForResult(intentADJF,0);
            }
        });

        ImageButtonAJJF=(ImageButton)findViewById(R.id.AJJFImageButtonAJJF);
        ImageButtonAJJF.setAdjustViewBounds(true);
        AJJFImageButtonLJXD=(Button)findViewById(R.id.AJJFImageButtonLJXD);

        // Each toolbar image button is capped at a third of the screen width; on a 1080-pixel-wide
        // display the cap is 360 pixels. setMaxWidth only takes effect because
        // setAdjustViewBounds(true) was called on both buttons.
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        ImageButtonAJJF.setMaxWidth(displaysMetrics.widthPixels / 3);
        ImageButtonADJF.setMaxWidth(displaysMetrics.widthPixels / 3);

        AJJFImageButtonLJXD.setOnClickListener(new  Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentLJXD=new Intent();
                intentLJXD.setClass(AJJFActivity.this, OrderingActivity.class);
                startActivity(intentLJXD);
                AJJFActivity.this.finish();
            }
        });
    }
    private void GetTextView(){
        ServicePointId=getSharedPreferences("ServicePointId", MODE_PRIVATE);
        // A missing preference gives null, which string concatenation appends to the URL as the
        // text "null".
        String department=ServicePointId.getString("ServicePointId", null);
        StringRequest stringRequest=new StringRequest(Url.AJJFUrl+department, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // an empty list means no service range has been chosen yet
                if (s.equals("[]")){
                    Toast.makeText(getApplicationContext(), "请先选择服务范围", Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent();
                    intent.setClass(AJJFActivity.this,FWFWActivity.class);
                    startActivity(intent);
                    AJJFActivity.this.finish();
                }
                else {
                    try {
                        // Parsing stays in the callback, and the label update is posted as a
                        // separate message that runs after ajjfArray is assigned.
                        ajjfArray = new JSONArray(s);
                        handler.sendEmptyMessage(0);
                    }
                    catch (JSONException e)
                    {
                        // On bad JSON the labels keep their layout text.
                        Toast.makeText(getApplicationContext(), "Json解析错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(stringRequest);
    }
    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread; the message's what value is ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InitTextView();
        }
    };
    private void InitTextView(){
        TextViewCQK=(TextView)findViewById(R.id.TextViewCQK);
        // Each label is the yuan sign, the price string and the per-piece suffix; a price of "12"
        // shows as "¥12/件".
        TextViewCQK.setText("¥" + ajjfArray.optJSONObject(0).optString("price") + "/件");
        TextViewXBK=(TextView)findViewById(R.id.TextViewXBK);
        TextViewXBK.setText("¥" + ajjfArray.optJSONObject(1).optString("price") + "/件");
        TextViewDHK=(TextView)findViewById(R.id.TextViewDHK);
        TextViewDHK.setText("¥" + ajjfArray.optJSONObject(2).optString("price") + "/件");
    }
}
