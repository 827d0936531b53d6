/*
 * Shows the stored user's orders in one of two tabs, loading them on a worker thread and showing
 * them as list rows. getOrderData snapshots the current tab from value and asks OrderService for
 * the list. It posts a non-empty result to handler and an empty one to nonehandler, which switch
 * between the order layout and the no-order layout on the main thread. handler then calls
 * getOrderTerm, which turns each JSON order into an OrderFragmentEntity and attaches a fresh
 * OrderAdapter. Reloads come from view creation, resume, the tab buttons, a returned result code
 * of 8, and the registered broadcast.
 */
package com.example.administrator.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.example.administrator.Activity.R;
import com.example.administrator.Activity.WaitingActivity;
import com.example.administrator.Entity.OrderFragmentEntity;
import com.example.administrator.ListViewAdapter.OrderAdapter;
import com.example.administrator.Service.OrderService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderFragment extends Fragment {
    /**
     * Replaced by every getInstance call, so it refers to the most recently created fragment.
     */
    public static OrderFragment staticInstance = null;
    RelativeLayout NoOrderLayout;
    RelativeLayout OrderLayout;
    /**
     * Written only by handler on the main thread and then read by getOrderTerm.
     */
    JSONArray OrderArray;
    /**
     * Read by the worker thread when a load starts; -1 when no id is stored.
     */
    int userid;
    ImageButton button_OrderHistory,button_OrderServing;
    SimpleAdapter listItemAdapter;
    OrderAdapter orderAdapter;
    ArrayList<HashMap<String,Object>> listItem;
    ArrayList<OrderFragmentEntity> orderList = new ArrayList<OrderFragmentEntity>();
    int lastOrderid;
    SharedPreferences userinfo;
    ListView listView;
    /**
     * Selected tab: 0 after the serving button or the broadcast, 1 after the history button. It is
     * passed to getOrderList and used as the message tag that the handlers check.
     */
    int value=0;
    OrderService orderService= new OrderService();
    public static OrderFragment getInstance()
    {
        staticInstance = new OrderFragment();
        return staticInstance;
    }
    /**
     * Re-reads the stored user id, returns to tab 0 and reloads, so the list follows whichever
     * account is now saved.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Myfragment", "退出账号Order");
            initUserinfo();
            value=0;
            getOrderData();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //创建视图
        View view = inflater.inflate(R.layout.fragment_order,container,false);
        NoOrderLayout = (RelativeLayout)view.findViewById(R.id.NoOrderLayout);
        OrderLayout = (RelativeLayout)view.findViewById(R.id.OrderLayout);
        // Must run before getOrderData, because the request uses userid.
        initUserinfo();
        initView(view);
        getOrderData();
        Log.d("value",String.valueOf(value));
        IntentFilter filter = new IntentFilter();
        filter.addAction("tuichu.broadcast.person");
        //注册广播接收者
        getActivity().registerReceiver(broadcastReceiver, filter);
        return view;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    private void initView(View view){
        lastOrderid =Integer.MAX_VALUE;
        listView = (ListView)view.findViewById(R.id.listView_Order);
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        button_OrderServing=(ImageButton)view.findViewById(R.id.Button_OrderServing);
        button_OrderHistory=(ImageButton)view.findViewById(R.id.Button_OrderHistory);
        button_OrderServing.setAdjustViewBounds(true);
        button_OrderHistory.setAdjustViewBounds(true);
        // Caps each tab button at a quarter of the screen width, e.g. 1080 px gives 270 px.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        button_OrderHistory.setMaxWidth(displaysMetrics.widthPixels / 4);
        button_OrderServing.setMaxWidth(displaysMetrics.widthPixels / 4);
        button_OrderServing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_OrderServing.setImageResource(R.drawable.writebuttonfwz);
                button_OrderHistory.setImageResource(R.drawable.bluebuttonlsdd);
                // value is set before the load so that the snapshot taken in getOrderData is the
                // new tab.
                value=0;
                getOrderData();
            }
        });
        // Starts in the serving state, matching the initial value of 0.
        button_OrderServing.setPressed(true);
        button_OrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_OrderServing.setImageResource(R.drawable.bluebuttonfwz);
                button_OrderHistory.setImageResource(R.drawable.writebuttonlsdd);
                value=1;
                getOrderData();
            }
        });
    }

    /**
     * Created on the main thread along with the fragment, so handleMessage runs there and may
     * touch views.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the tab the list was loaded for; a late answer for the other tab is dropped.
            if (msg.what != value) return;
            OrderArray = (JSONArray) msg.obj;
            NoOrderLayout.setVisibility(View.GONE);
            OrderLayout.setVisibility(View.VISIBLE);
            // Builds the rows from the list the worker thread has just loaded.
            getOrderTerm();
        }
    };

    /**
     * Receives the tab tag of a load that returned an empty array.
     */
    private Handler nonehandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != value) return;
            OrderLayout.setVisibility(View.GONE);
            NoOrderLayout.setVisibility(View.VISIBLE);
        }
    };

    private void getOrderData() {
        // The final copy fixes the tab for both the request and the reply tag. For example, a load
        // started on tab 0 whose reply arrives after the user taps history (value 1) is dropped by
        // the handler.
        final int tab = value;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this throws, or returns null, no message is sent and the screen keeps
                    // what it showed before.
                    JSONArray array = orderService.getOrderList(tab,userid);
                    if (array!=null){
                        if(!(array.length()==0)){
                            handler.obtainMessage(tab, array).sendToTarget();
                        }else{
                            nonehandler.sendEmptyMessage(tab);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }



    private void initUserinfo(){
        userinfo = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        userid = userinfo.getInt("UserId", -1);
    }

    /**
     * Builds a summary from seven count fields. optInt returns 0 for a missing field, so absent
     * and zero counts are both skipped. For example, cloth11=2 and cloth22=1 give "小袋X2、夏薄款X1". If
     * every count is zero, the result is the empty string.
     */
    private String  getOrderDetail(JSONObject jsonObject){
        String out="";
        int temp;
        temp= jsonObject.optInt("cloth11");
        if (temp!=0) {
            out += "小袋X" + String.valueOf(temp) + "、";
        }
        temp=jsonObject.optInt("cloth12");
        if (temp!=0) {
            out += "中袋X" + String.valueOf(temp) + "、";
        }
        temp=jsonObject.optInt("cloth13");
        if (temp!=0) {
            out += "大袋X" + String.valueOf(temp) + "、";
        }
        temp=jsonObject.optInt("cloth14");
        if (temp!=0) {
            out += "超大袋X" + String.valueOf(temp)+ "、";
        }
        temp = jsonObject.optInt("cloth21");
        if (temp != 0) {
            out += "春秋款X" + String.valueOf(temp) + "、";
        }temp=jsonObject.optInt("cloth22");
        if (temp!=0) {
            out += "夏薄款X" + String.valueOf(temp) + "、";
        }temp=jsonObject.optInt("cloth23");
        if (temp!=0) {
            out += "冬厚款X" + String.valueOf(temp) + "、";
        }
        // Removes the trailing "、". The length check keeps substring(0, -1) from being called on
        // an empty string.
        if (out.length()>0) {
            out = out.substring(0, out.length() - 1);
        }
        return out;
    }
    public void  getOrderTerm(){
        // orderList is cleared and the adapter rebuilt, so a reload replaces the rows instead of
        // appending to them.
        orderList.clear();
        listItem=new ArrayList<HashMap<String,Object>>();
        for(int i=0;i< OrderArray.length();i++){
            JSONObject orderJSONObject= OrderArray.optJSONObject(i);
            HashMap<String,Object> map=new HashMap<>();
            // Turns an ISO-style timestamp into date and time separated by a space by replacing
            // 'T' and dropping 'Z'.
            String time = orderJSONObject.optString("placetime").replace("T"," ").replace("Z","").trim();
            // A missing price yields just "¥", since optString returns an empty string.
            String money = "¥"+orderJSONObject.optString("price").trim();
            String orderdetail =getOrderDetail(orderJSONObject);
            //全角转半角
            String order = ToDBC(orderdetail);
            String ordernum=orderJSONObject.optString("orderNum").trim();
            int status = orderJSONObject.optInt("status");
            OrderFragmentEntity orderFragmentEntity=new OrderFragmentEntity();
            orderFragmentEntity.initOrder(time,money,order,status,ordernum);
            orderList.add(orderFragmentEntity);
        }

        // A new adapter over the same orderList is set on each rebuild.
        orderAdapter = new OrderAdapter(getActivity(),orderList);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),WaitingActivity.class);
                // Codes 11, 12, 21–24, 31 and 32 open WaitingActivity with temp 1, and 13 opens it
                // with temp 2. Any other code, such as 33, does nothing on click. Request code 0
                // brings the result back to onActivityResult.
                switch(orderList.get(position).getStatus()){
                    case 11:
                        //当前订单未完成的状态
                    case 12:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 31:
                    case 32:
                        intent.putExtra("temp", 1);
                        intent.putExtra("OrderNum", orderList.get(position).getOrderNum());
                        startActivityForResult(intent, 0);
                        break;
                    case 13:
                        //历史订单未完成状态
                        intent.putExtra("temp", 2);
                        intent.putExtra("OrderNum", orderList.get(position).getOrderNum());
                        startActivityForResult(intent, 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Maps 12288 to an ASCII space, and shifts characters 65281–65374 down by 65248 into 33–126.
     * For example, 'Ａ' (65313) becomes 'A' (65). All other characters pass through unchanged.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }if (c[i]> 65280&& c[i]< 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Only result code 8 triggers a reload; the request code is not checked.
        switch (resultCode)
        {
            case 8:
                getOrderData();
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume(){
        // Reloads on every resume, so coming back from another screen refreshes the current tab.
        getOrderData();
        super.onResume();
    }
}
