/*
 * Shows the order number and price passed in the launching intent and starts a WeChat payment for
 * that order. onCreate stores this object in the static instance field, creates the WeChat API
 * object and fills both labels from the OrderNum and price extras. The pay button first saves the
 * order number to the Order preferences, then builds a PayReq whose prepayId is that order number
 * and sends it.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 支付界面：保存订单号后通过微信发起支付，结果由 WXPayEntryActivity 处理
 */
public class PayingActivity extends AppCompatActivity {
    /**
     * Assigned in every onCreate, so it refers to the most recently created PayingActivity;
     * nothing in this class clears it.
     */
    public static PayingActivity instance;
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    TextView OrderNumTextView, PriceTextView;
    Button PayButton;
    String OrderNum;
    Intent intent;
    private IWXAPI api;

    @OnClick(R.id.BackButton)
    public void submit() {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paying);
        ButterKnife.inject(this);
        instance = this;
        textView_ActivityName.setText("订单支付");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        OrderNum = getIntent().getStringExtra("OrderNum");
        OrderNumTextView = (TextView) findViewById(R.id.paying_ordernum);
        PriceTextView = (TextView) findViewById(R.id.paying_price);
        PayButton = (Button) findViewById(R.id.paying_pay);
        OrderNumTextView.setText(OrderNum);
        PriceTextView.setText("¥" + getIntent().getStringExtra("price"));
        PayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WXPayEntryActivity 支付成功后从这里读取订单号
                SharedPreferences.Editor editor = getSharedPreferences("Order", MODE_PRIVATE).edit();
                // commit writes synchronously, so the order number is stored before sendReq hands
                // over to WeChat.
                editor.putString("OrderNum", OrderNum).commit();
                PayReq req = new PayReq();
                req.appId = "YOUR_WX_APP_ID";
                req.prepayId = OrderNum;
                req.packageValue = "Sign=WXPay";
                // The timestamp is whole seconds since the epoch; 12345678 ms becomes "12345".
                req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                api.registerApp("YOUR_WX_APP_ID");
                api.sendReq(req);
            }
        });
    }
}
