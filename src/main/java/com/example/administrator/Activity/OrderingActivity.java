/*
 * Builds an order for seven clothing kinds. Parallel arrays indexed the same way tie each kind's
 * server name to its minus, plus, count and price views, while counts and prices hold the running
 * quantities and unit prices. onCreate reads the user id and service point from preferences, wires
 * the buttons and fetches prices, and ShowCounts redraws every count and the total after each
 * change. The address and remark come back from child screens through onActivityResult.
 * SubmitOrder checks login, quantity and address before posting, then opens WaitingActivity with
 * the returned order number.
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
import com.example.administrator.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单界面：七种衣物的数量、取件地址、备注，提交订单
 */
public class OrderingActivity extends AppCompatActivity {
    @InjectView(R.id.BackButton)
    RelativeLayout BackButton;
    @InjectView(R.id.textView_ActivityName)
    TextView textView_ActivityName;
    // 顺序与 SetOrder 的参数 cloth11..cloth14, cloth21..cloth23 一致
    static final String[] cloths = {"cloth11", "cloth12", "cloth13", "cloth14", "cloth21", "cloth22", "cloth23"};
    /**
     * All five arrays must keep the same length and order, because index i in each one refers to
     * the same clothing kind; every loop here hard-codes the length 7.
     */
    static final int[] minusIds = {R.id.ordering_minus11, R.id.ordering_minus12, R.id.ordering_minus13,
            R.id.ordering_minus14, R.id.ordering_minus21, R.id.ordering_minus22, R.id.ordering_minus23};
    static final int[] plusIds = {R.id.ordering_plus11, R.id.ordering_plus12, R.id.ordering_plus13,
            R.id.ordering_plus14, R.id.ordering_plus21, R.id.ordering_plus22, R.id.ordering_plus23};
    static final int[] countIds = {R.id.ordering_count11, R.id.ordering_count12, R.id.ordering_count13,
            R.id.ordering_count14, R.id.ordering_count21, R.id.ordering_count22, R.id.ordering_count23};
    static final int[] priceIds = {R.id.ordering_price11, R.id.ordering_price12, R.id.ordering_price13,
            R.id.ordering_price14, R.id.ordering_price21, R.id.ordering_price22, R.id.ordering_price23};
    /**
     * Quantities start at zero. Prices stay zero until GetPrices fills them, so any total shown
     * before the response arrives counts nothing.
     */
    int[] counts = new int[7];
    int[] prices = new int[7];
    TextView[] countViews = new TextView[7];
    TextView TotalTextView, AddressTextView, RemarkTextView;
    Button SubmitButton;
    /**
     * address stays null until ScrollActivity returns one, and SubmitOrder refuses to post while
     * it is null. remark uses the string "null" to mean no remark: it is passed to RemarkActivity
     * as is and replaced by an empty string when posting.
     */
    String address = null;
    String remark = "null";
    /**
     * Read with a default of 0, which SubmitOrder treats as not logged in.
     */
    int userid;
    String department;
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
        setContentView(R.layout.activity_ordering);
        ButterKnife.inject(this);
        textView_ActivityName.setText("立即下单");
        queue = Volley.newRequestQueue(this);
        userid = getSharedPreferences("UserInfo", MODE_PRIVATE).getInt("UserId", 0);
        department = getSharedPreferences("ServicePointId", MODE_PRIVATE).getString("ServicePointId", null);
        for (int i = 0; i < 7; i++) {
            // Copied to a final local so each anonymous listener captures its own index rather
            // than the loop variable.
            final int index = i;
            countViews[i] = (TextView) findViewById(countIds[i]);
            findViewById(minusIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard keeps counts from going negative; tapping minus at 0 leaves 0 but
                    // still redraws.
                    if (counts[index] > 0) {
                        counts[index]--;
                    }
                    ShowCounts();
                }
            });
            findViewById(plusIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    counts[index]++;
                    ShowCounts();
                }
            });
        }
        TotalTextView = (TextView) findViewById(R.id.ordering_total);
        AddressTextView = (TextView) findViewById(R.id.ordering_address);
        RemarkTextView = (TextView) findViewById(R.id.ordering_remark);
        SubmitButton = (Button) findViewById(R.id.ordering_submit);
        AddressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderingActivity.this, ScrollActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        RemarkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderingActivity.this, RemarkActivity.class);
                intent.putExtra("remark1", remark);
                startActivityForResult(intent, 0);
            }
        });
        SubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitOrder();
            }
        });
        // Its response calls ShowCounts, which uses countViews and TotalTextView; both are looked
        // up above.
        GetPrices();
    }

    private void GetPrices() {
        StringRequest stringRequest = new StringRequest(Url.ClothPriceUrl + "?department=" + department, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray array = new JSONArray(s);
                    // Each server entry is matched to a kind by its cloth field. Unknown names are
                    // ignored, and kinds missing from the response keep price 0. For example,
                    // {"cloth":"cloth21","price":8} sets prices[4] to 8 and its label to ¥8.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        for (int j = 0; j < 7; j++) {
                            if (cloths[j].equals(jsonObject.optString("cloth"))) {
                                // optInt gives 0 when the price is missing or not numeric.
                                prices[j] = jsonObject.optInt("price");
                                ((TextView) findViewById(priceIds[j])).setText("¥" + prices[j]);
                            }
                        }
                    }
                    ShowCounts();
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

    // 显示各项数量和总价
    private void ShowCounts() {
        // The total is the sum of count times unit price; 2 of cloth11 at 10 plus 1 of cloth21 at
        // 8 shows ¥28.
        int total = 0;
        for (int i = 0; i < 7; i++) {
            countViews[i].setText(String.valueOf(counts[i]));
            total += counts[i] * prices[i];
        }
        TotalTextView.setText("¥" + total);
    }

    private void SubmitOrder() {
        // The checks run in a fixed order (login, then at least one item, then address), and only
        // the first one that fails is reported.
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += counts[i];
        }
        if (userid == 0) {
            Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sum == 0) {
            Toast.makeText(getApplicationContext(), "请选择衣物", Toast.LENGTH_SHORT).show();
            return;
        }
        if (address == null) {
            Toast.makeText(getApplicationContext(), "请选择取件地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The POST body comes from getParams below. On success, WaitingActivity is started with
        // temp set to 2 and this page finishes.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.SetOrderUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // 返回新订单号
                Intent intent = new Intent();
                intent.setClass(OrderingActivity.this, WaitingActivity.class);
                intent.putExtra("OrderNum", s.trim());
                intent.putExtra("temp", 2);
                startActivity(intent);
                finish();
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
                map.put("userid", String.valueOf(userid));
                // String.valueOf turns a missing department into the text "null".
                map.put("department", String.valueOf(department));
                map.put("address", address);
                // The "null" no-remark marker is sent as empty. Each clothing count is sent under
                // its cloth name, zeros included.
                map.put("remark", "null".equals(remark) ? "" : remark);
                for (int i = 0; i < 7; i++) {
                    map.put(cloths[i], String.valueOf(counts[i]));
                }
                return map;
            }
        };
        queue.add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both child screens are started with request code 0, so they are told apart by
        // resultCode. A resultCode of 3 carries an address in the extra tmp, and 1 or 2 carry a
        // remark. Any other code, including RESULT_OK (-1) or RESULT_CANCELED (0), changes
        // nothing.
        switch (resultCode) {
            case 3:
                // ScrollActivity 选中的地址
                address = data.getStringExtra("tmp");
                AddressTextView.setText(address);
                break;
            case 1:
            case 2:
                // RemarkActivity 修改后的备注
                remark = data.getStringExtra("remark");
                RemarkTextView.setText(remark);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
