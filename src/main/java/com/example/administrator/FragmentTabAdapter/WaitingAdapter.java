/*
 * Adapts a list of OrderEntity items to waiting_grid_item rows that show each item's name, count
 * and amount. Each bound row's values are also written to the log.
 */
package com.example.administrator.FragmentTabAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.Activity.R;
import com.example.administrator.Entity.OrderEntity;

import java.util.ArrayList;

/**
 * The data list is read directly on every call, so its current size and contents decide what the
 * list shows.
 */
public class WaitingAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;
    private ListView listView;
    private ArrayList<OrderEntity> list;

    public WaitingAdapter(Context context, ListView listView, ArrayList<OrderEntity> data) {
        this.listView = listView;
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
        // Reuses a recycled row when one is given and inflates only when convertView is null.
        if (views == null) {
            views = mLayoutInflater.inflate(R.layout.waiting_grid_item, null);
        }
        OrderEntity orderEntity = list.get(position);
        TextView title = (TextView) views.findViewById(R.id.textView_itemTitle);
        TextView count = (TextView) views.findViewById(R.id.textView_itemCount);
        TextView money = (TextView) views.findViewById(R.id.textView_totalMon);

        title.setText(orderEntity.getOrderName());
        // String.valueOf avoids setText's int overload, which would treat a number as a string
        // resource id.
        count.setText(String.valueOf(orderEntity.getOrderCount()));
        money.setText(String.valueOf(orderEntity.getOrderMon()));

        Log.d("setText", orderEntity.getOrderName());
        Log.d("setText", String.valueOf(orderEntity.getOrderCount()));
        Log.d("setText", String.valueOf(orderEntity.getOrderMon()));

        return views;

    }

}
