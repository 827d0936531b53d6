/*
 * Binds the OrderFragmentEntity items built by OrderFragment to order_term rows: time, detail,
 * amount, and a status icon chosen from the status code. The adapter holds the same ArrayList the
 * fragment fills, so getCount follows its current size.
 */
package com.example.administrator.ListViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.Activity.R;
import com.example.administrator.Entity.OrderFragmentEntity;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;
    private ArrayList<OrderFragmentEntity> list;
    public OrderAdapter(Context context, ArrayList<OrderFragmentEntity> data) {
        this.list = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View views = convertView;
        // A recycled row is rebound in place, and a new one is inflated only when convertView is
        // null.
        if (views == null) {
            views = mLayoutInflater.inflate(R.layout.order_term, null);
        }
        OrderFragmentEntity orderFragmentEntity = list.get(position);
        TextView time = (TextView) views.findViewById(R.id.textView1);
        TextView detail = (TextView) views.findViewById(R.id.textView2);
        TextView money = (TextView) views.findViewById(R.id.textView3);
        time.setText(orderFragmentEntity.getTime());
        detail.setText(orderFragmentEntity.getDetail());
        money.setText(orderFragmentEntity.getMoney());
        ImageView status = (ImageView)views.findViewById(R.id.status);
        int istatus = orderFragmentEntity.getStatus();
        // 按订单状态显示对应图标
        if(istatus == 32||istatus==31){
            status.setImageResource(R.drawable.completed);
        }else if(istatus==21){
            status.setImageResource(R.drawable.sending);
        }else if(istatus==22||istatus==23){
            status.setImageResource(R.drawable.washing);
        }else if(istatus==12){
            status.setImageResource(R.drawable.getting);
        }else if(istatus==24){
            status.setImageResource(R.drawable.waiting);
        }else if(istatus==33){
            status.setImageResource(R.drawable.quxiao);
        }else if(istatus==13){
            status.setImageResource(R.drawable.notpay);
        }else if(istatus==11){
            status.setImageResource(R.drawable.payed);
        }
         return views;
    }

}
