/*
 * Adapts a list of address strings to rows that each show the address and carry two buttons. Each
 * getView call reuses or inflates a row, sets its text and installs one listener on both buttons.
 * The listener reports the row view, the clicked button, the row position and that button's id to
 * the callback. The callback tells Delete from Alert by that id.
 */
package com.example.administrator.ListViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.R;

import java.util.List;

/** One row per address, each with a 删除 (Delete) and a 修改 (Alert) button. */
public class ListItemClickAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private ListItemClickHelp callback;

    public interface ListItemClickHelp {
        /** which is the id of the clicked button. */
        void onClick(View item, View widget, int position, int which);
    }

    public ListItemClickAdapter(Context context, List<String> list, ListItemClickHelp callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_address, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.AddressTextView)).setText(list.get(position));
        final View item = convertView;
        // Made anew on each call so a recycled row reports its current position, not the one it
        // was first built for.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(item, v, position, v.getId());
            }
        };
        convertView.findViewById(R.id.Delete).setOnClickListener(listener);
        convertView.findViewById(R.id.Alert).setOnClickListener(listener);
        return convertView;
    }
}
