/*
 * Receives WeChat payment results and turns them into an order update or a message for the user.
 * onCreate and onNewIntent hand the incoming intent to the WeChat API, which calls back onResp on
 * this activity. On a successful payment, successpay reads the order number saved in the "Order"
 * preferences and POSTs it with status 1 to the order-change endpoint. An error or a cancellation
 * shows a dialog, and dismissing that dialog closes the activity. The dialog builder is created
 * fresh in each onResp, so builderpay relies on onResp having run first.
 */
package com.example.administrator.Activity.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.administrator.Activity.PayingActivity;
import com.example.administrator.Activity.R;
import com.example.administrator.Activity.WaitingActivity;
import com.example.administrator.ConstantsURL.Url;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    private RequestQueue queue;
    /**
     * Filled from preferences in successpay, then read by both the POST parameters and the success
     * response, so it must be set before the request is queued.
     */
    private String OrderNum=new String();
    private AlertDialog.Builder builder;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
        //队列实例化
        queue=Volley.newRequestQueue(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent parses the launch intent and dispatches to onReq or onResp on this
        // activity. The queue is created first because onResp can send the request at once.
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent current when the activity is reused for a
		// later result.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}


	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		builder=new AlertDialog.Builder(this);
		//5: 微信支付的回应
		if(resp.getType()==5){
			// Handled codes are 0 for success, -1 for error and -2 for a user cancel. Any other
			// code does nothing and leaves the activity open.
			switch(resp.errCode){
			case 0:
			    Log.d("ceshi","0");				
				successpay();
				break;
			case -1:
				builderpay("支付遇到错误！");	
				break;
			case -2:
				builderpay("用户取消支付！");
				break;
			}	
			builder.setTitle(R.string.app_tip);
		}	
	}
		public void successpay(){	
			SharedPreferences share=getSharedPreferences("Order", MODE_PRIVATE);
			// The default "null" marks a missing order number, and the next line compares against
			// that exact string.
			OrderNum=share.getString("OrderNum", "null");
			if(OrderNum.equals("null")){
				Toast.makeText(getApplicationContext(), "获取订单账号错误！", Toast.LENGTH_SHORT).show();
				finish();
			}else{
			StringRequest stringRequest=new StringRequest(Method.POST, Url.OrderChangeUrl,		 
				new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
							// The server answers "1" when the order status was changed. Any other
							// body only shows an error toast, and the activity stays open.
							if(s.equals("1")){
								Intent intent1=new Intent(WXPayEntryActivity.this,WaitingActivity.class);
								intent1.putExtra("OrderNum", OrderNum);
								intent1.putExtra("temp",1);
								// Closes the existing paying and waiting screens, then opens a
								// fresh waiting screen carrying the order number and temp=1.
								PayingActivity.instance.finish();
								WaitingActivity.instance.finish();
								startActivity(intent1);
								finish();
								
							}else{
								Toast.makeText(getApplicationContext(), "内部错误002", Toast.LENGTH_SHORT).show();//内部错误
							}
						}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
						}
			}//返回包含请求参数的Map对象
				) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
								// Volley calls getParams while sending, to build the form body
								// from the order number and status "1".
								Map<String, String> params=new HashMap<String, String>();
								params.put("OrderNum", OrderNum);
								params.put("status", "1");
								return params;
					};
				};
				queue.add(stringRequest);		
			}
		}
		
		public void builderpay(String message){
			builder.setMessage(message);
			// Dismissing the error dialog in any way finishes this activity.
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					finish();	
				}
			});
			builder.show();
		}
}
