/*
 * Shows one order's details: the order number and mode come in the starting Intent, and a POST to
 * the order-detail URL fills the text views. That reply's department then drives a GET of cloth
 * prices that builds the item rows. In mode 2 Pay opens PayingActivity with the number and total,
 * and Cancel posts a status change, then finishes with result 8 on success. The Volley listeners
 * run on the main thread, so they write views and the shared list directly. GetPrices must follow
 * GetDetail because it reads the parsed detail.
 */
package com.example.administrator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.example.administrator.ConstantsURL.Url;
import com.example.administrator.Entity.OrderEntity;
import com.example.administrator.FragmentTabAdapter.WaitingAdapter;
import com.example.administrator.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情：temp 2 为未支付订单，可支付或取消；temp 1 只显示
 */
public class WaitingActivity extends AppCompatActivity {
    /**
     * Points at the most recently created instance; nothing in this class clears it.
     */
    public static WaitingActivity instance;
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    /**
     * Display names indexed in step with OrderingActivity.cloths, so entry i here labels entry i
     * there; GetPrices reads exactly seven of each.
     */
    static final String[] names = {"小袋", "中袋", "大袋", "超大袋", "春秋款", "夏薄款", "冬厚款"};
    TextView OrderNumTextView, TimeTextView, AddressTextView, RemarkTextView, TotalTextView;
    Button PayButton, CancelButton;
    ListView listView;
    /**
     * Backs the list view; GetPrices clears and refills it in place, so the adapter, which holds
     * this same list, sees the change.
     */
    ArrayList<OrderEntity> list = new ArrayList<OrderEntity>();
    /**
     * Parsed order detail, kept so GetPrices can read the per-cloth counts when the price reply
     * arrives.
     */
    JSONObject detail;
    String OrderNum;
    /**
     * Total from the detail reply as text; null until that reply has been parsed.
     */
    String price;
    /**
     * Mode from the Intent: 2 means unpaid, with Pay and Cancel; any other value hides both
     * buttons, including the default 1 used when the extra is absent.
     */
    int temp;
    Intent intent;
    private RequestQueue queue;

    @OnClick(R.id.BackButton)
    public void submit() {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting);
        // Must come after setContentView so the injected views exist before the title is set
        // through them.
        ButterKnife.inject(this);
        instance = this;
        textView_ActivityName.setText("订单详情");
        // One queue per activity, shared by the detail, price and cancel requests.
        queue = Volley.newRequestQueue(this);
        OrderNum = getIntent().getStringExtra("OrderNum");
        temp = getIntent().getIntExtra("temp", 1);
        OrderNumTextView = (TextView) findViewById(R.id.waiting_ordernum);
        TimeTextView = (TextView) findViewById(R.id.waiting_time);
        AddressTextView = (TextView) findViewById(R.id.waiting_address);
        RemarkTextView = (TextView) findViewById(R.id.waiting_remark);
        TotalTextView = (TextView) findViewById(R.id.waiting_total);
        PayButton = (Button) findViewById(R.id.waiting_pay);
        CancelButton = (Button) findViewById(R.id.waiting_cancel);
        listView = (ListView) findViewById(R.id.waiting_list);
        // The adapter starts on the empty list; rows appear only once GetPrices fills it and
        // notifies.
        listView.setAdapter(new WaitingAdapter(this, listView, list));
        OrderNumTextView.setText(OrderNum);
        if (temp == 2) {
            PayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(WaitingActivity.this, PayingActivity.class);
                    intent.putExtra("OrderNum", OrderNum);
                    // Sends the price from the detail reply; the field is only set once that reply
                    // has been parsed.
                    intent.putExtra("price", price);
                    startActivity(intent);
                }
            });
            CancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancelOrder();
                }
            });
        } else {
            PayButton.setVisibility(View.GONE);
            CancelButton.setVisibility(View.GONE);
        }
        // Starts the request chain; the price list waits on this reply.
        GetDetail();
    }

    private void GetDetail() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.OrderDetailUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Any parse failure lands in the catch and shows a toast, and the views keep
                    // whatever they held.
                    detail = new JSONObject(s);
                    price = detail.optString("price");
                    // Turns a timestamp written as date, T, time, Z into the date and time
                    // separated by a space.
                    TimeTextView.setText(detail.optString("placetime").replace("T", " ").replace("Z", "").trim());
                    AddressTextView.setText(detail.optString("address"));
                    RemarkTextView.setText(detail.optString("remark"));
                    TotalTextView.setText("¥" + price);
                    // Chained here rather than from onCreate because GetPrices reads detail, which
                    // exists only from this point on.
                    GetPrices(detail.optString("department"));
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
            // Supplies the POST form body, which holds only the order number.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("OrderNum", OrderNum);
                return map;
            }
        };
        queue.add(stringRequest);
    }

    // 按单价列出订单中数量不为 0 的衣物
    private void GetPrices(String department) {
        // A GET with the department appended as a query parameter.
        StringRequest stringRequest = new StringRequest(Url.ClothPriceUrl + "?department=" + department, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray array = new JSONArray(s);
                    // Cleared first so a repeated reply doesn't stack duplicate rows.
                    list.clear();
                    for (int i = 0; i < 7; i++) {
                        // Count of cloth i in the order; optInt yields 0 when the key is absent,
                        // so absent cloths are skipped too.
                        int count = detail.optInt(OrderingActivity.cloths[i]);
                        if (count == 0) {
                            continue;
                        }
                        // The unit price comes from scanning every price entry for a matching
                        // cloth. A later match overwrites an earlier one, and no match leaves 0,
                        // so that row shows a zero amount.
                        int unit = 0;
                        for (int j = 0; j < array.length(); j++) {
                            if (OrderingActivity.cloths[i].equals(array.optJSONObject(j).optString("cloth"))) {
                                unit = array.optJSONObject(j).optInt("price");
                            }
                        }
                        OrderEntity orderEntity = new OrderEntity();
                        orderEntity.setOrderName(names[i]);
                        orderEntity.setOrderCount(count);
                        // The row amount is count times unit; for example, 3 items at 5 give 15.
                        orderEntity.setOrderMon(count * unit);
                        list.add(orderEntity);
                    }
                    ((WaitingAdapter) listView.getAdapter()).notifyDataSetChanged();
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Json解析错误", Toast.LENGTH_SHORT).show();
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

    private void CancelOrder() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.OrderChangeUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only the exact reply 1 counts as success; anything else shows the failure toast,
                // even the same digit with surrounding whitespace.
                if (s.equals("1")) {
                    Toast.makeText(getApplicationContext(), "订单已取消", Toast.LENGTH_SHORT).show();
                    // Finishes with result code 8 and no data, distinct from the RESULT_OK the
                    // back button returns.
                    setResult(8);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "取消失败", Toast.LENGTH_SHORT).show();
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
                map.put("OrderNum", OrderNum);
                // Status 0 is the value this screen sends to cancel an order.
                map.put("status", "0");
                return map;
            }
        };
        queue.add(stringRequest);
    }
}
