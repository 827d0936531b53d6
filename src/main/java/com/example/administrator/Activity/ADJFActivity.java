/*
 * Shows the per-bag prices for the saved service point and lets the user switch to the other
 * billing screen or start an order. onCreate binds views, creates the Volley queue, wires the
 * toolbar buttons and then starts the price fetch. GetTextView reads the saved service point,
 * requests its prices and stores the parsed array in adjfArray. It then signals handler, whose
 * InitTextView fills four price labels from that array. An empty reply sends the user to
 * FWFWActivity to pick a service range first.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.example.administrator.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ADJFActivity extends AppCompatActivity {
    /**
     * Parsed price list, set only by the fetch response and read by InitTextView, so it stays null
     * until a non-empty reply arrives.
     */
    JSONArray adjfArray;
    RelativeLayout ADJFRelativeLayout;
    ImageButton ImageButtonADJF;
    ImageButton ImageButtonAJJF;
    Button ADJFImageButtonLJXD;
    TextView TextViewXD;
    TextView TextViewZD;
    TextView TextViewDD;
    TextView TextViewCDD;
    Intent intent;
    SharedPreferences ServicePointId;
    @InjectView(R.id.BackButton)
    android.widget.RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    android.widget.TextView textView_ActivityName;
    private RequestQueue queue;
    @OnClick(R.id.BackButton)
    public void submit() {
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjf);
        // Must follow setContentView, because injection looks the views up in the layout just set,
        // and textView_ActivityName is used a few lines below.
        ButterKnife.inject(this);

        // Created before GetTextView runs, since that method adds its request to this queue.
        queue= Volley.newRequestQueue(this);
        textView_ActivityName.setText("按袋计费");
        InitToolBar();
        InitRelativeLayout();
        GetTextView();


    }
    private void InitRelativeLayout(){
        ADJFRelativeLayout=(RelativeLayout)findViewById(R.id.ADJFRelativeLayout);
    }
    private void InitToolBar(){
        final DisplayMetrics displaysMetrics=new DisplayMetrics();
        ImageButtonAJJF=(ImageButton)findViewById(R.id.ADJFImageButtonAJJF);
        ImageButtonAJJF.setAdjustViewBounds(true);
        ImageButtonAJJF.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentADJF=new Intent();
                intentADJF.setClass(ADJFActivity.this,AJJFActivity.class);
                ADJFActivity.this.finish();
                startActivityForResult(intentADJF,0);
            }
        });

        ImageButtonADJF=(ImageButton)findViewById(R.id.ADJFImageButtonADJF);
        ImageButtonADJF.setAdjustViewBounds(true);
        ADJFImageButtonLJXD=(Button)findViewById(R.id.ADJFImageButtonLJXD);



        // Fills displaysMetrics before the caps below divide its width, so on a 1080-pixel-wide
        // screen each billing button is at most 360 pixels wide.
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        // each billing button takes at most a third of the screen width
        ImageButtonAJJF.setMaxWidth(displaysMetrics.widthPixels / 3);
        ImageButtonADJF.setMaxWidth(displaysMetrics.widthPixels / 3);

        // Alpha 0 makes the two buttons' background drawables fully transparent, leaving only
        // their image content visible.
        ImageButtonAJJF.getBackground().setAlpha(0);
        ImageButtonADJF.getBackground().setAlpha(0);




        ADJFImageButtonLJXD.setOnClickListener(new  Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentLJXD=new Intent();
                intentLJXD.setClass(ADJFActivity.this, OrderingActivity.class);
                startActivity(intentLJXD);
                ADJFActivity.this.finish();

            }
        });
    }
    private void GetTextView(){
        // The thread only reads preferences and enqueues the request; Volley performs the network
        // call itself and delivers onResponse and onErrorResponse on the main thread.
        Thread getADJFPrice=new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    ServicePointId=getSharedPreferences("ServicePointId", MODE_PRIVATE);
                    // Null when no service point was saved, in which case the query string carries
                    // the text null.
                    String department=ServicePointId.getString("ServicePointId", null);
                    Log.d("servicepointid", String.valueOf(department));
                    StringRequest stringRequest=new StringRequest("http://203.0.113.10:9097/ADJF?department="+department, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // an empty list means no service range has been chosen yet
                            if (s.equals("[]")){
                                Toast.makeText(getApplicationContext(), "请先选择服务范围", Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent();
                                intent.setClass(ADJFActivity.this,FWFWActivity.class);
                                startActivity(intent);
                                ADJFActivity.this.finish();
                                Log.d("接收到了是空值","对的");
                            }
                            else {
                                // Reached for any body other than exactly the two characters [],
                                // including whitespace variants. Text that is not a JSON array
                                // shows a parse-error toast and leaves the labels untouched.
                                try {
                                    adjfArray = new JSONArray(s);
                                    // The labels are filled through handler rather than here; the
                                    // message content is ignored and only its arrival matters.
                                    handler.sendEmptyMessage(0);
                                }
                                catch (JSONException e)
                                {
                                    Toast.makeText(getApplicationContext(), "Json解析错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network or server failures only show a toast; no retry is made and
                            // the labels keep whatever text they had.
                            Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    });
                    queue.add(stringRequest);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        getADJFPrice.start();
    }
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper; every
     * message, whatever its what value, runs InitTextView.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InitTextView();
        }
    };
    /**
     * Reads entries 0 to 3 of adjfArray as the small, medium, large and extra-large bag prices in
     * that order, so the reply must list at least four objects in that order. A missing price key
     * yields an empty string, giving for example ¥/小袋.
     */
    private void InitTextView(){
        TextViewXD=(TextView)findViewById(R.id.TextViewCXD);
        String Price=adjfArray.optJSONObject(0).optString("price");
        TextViewXD.setText("¥" + Price + "/小袋");
        TextViewZD=(TextView)findViewById(R.id.TextViewZD);
        Price=adjfArray.optJSONObject(1).optString("price");
        TextViewZD.setText("¥"+Price+"/中袋");
        TextViewDD=(TextView)findViewById(R.id.TextViewDD);
        Price=adjfArray.optJSONObject(2).optString("price");
        TextViewDD.setText("¥"+Price+"/大袋");
        TextViewCDD=(TextView)findViewById(R.id.TextViewCDD);
        Price=adjfArray.optJSONObject(3).optString("price");
        TextViewCDD.setText("¥" + Price + "/超大袋");
    }
}
