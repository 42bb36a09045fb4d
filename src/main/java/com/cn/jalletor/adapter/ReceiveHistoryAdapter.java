/*
 * Binds rows of the received-history list from RedpacketReceiveVo items, filling three text views
 * per row. The money text goes through the string resource format read once in the constructor.
 * Views are found once per inflated row and kept in a ReceiveHistoryViewHolder stored in the
 * view's tag, so recycled rows skip the lookups.
 */
package com.cn.jalletor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.jalletor.Ids;
import com.cn.jalletor.Layouts;
import com.cn.jalletor.Strings;
import com.cn.jalletor.entity.RedpacketReceiveVo;

import java.util.List;

public class ReceiveHistoryAdapter extends RedpacketListAdapter {
    private String moneyFormat;

    public ReceiveHistoryAdapter(Context context, List items) {
        super(context, items);
        moneyFormat = context.getResources().getString(Strings.red_packets_item_money);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceiveHistoryViewHolder holder;
        // Only a fresh row needs a new holder. Calling setTag before the lookups works because the
        // same holder object is filled in place afterwards.
        if (convertView == null) {
            convertView = inflater.inflate(Layouts.red_packets_lv_item_rhistory, parent, false);
            holder = new ReceiveHistoryViewHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(Ids.red_packets_item_name);
            holder.moneyView = (TextView) convertView.findViewById(Ids.red_packets_item_money);
            holder.timeView = (TextView) convertView.findViewById(Ids.red_packets_item_time);
        } else {
            holder = (ReceiveHistoryViewHolder) convertView.getTag();
        }

        // Every row casts its item, so the list passed in must hold only RedpacketReceiveVo
        // objects or a ClassCastException follows.
        holder.nameView.setText(((RedpacketReceiveVo) items.get(position)).receiveTime);
        holder.moneyView.setText(String.format(moneyFormat, ((RedpacketReceiveVo) items.get(position)).avatar));
        holder.timeView.setText(((RedpacketReceiveVo) items.get(position)).amount);

        return convertView;
    }
}
