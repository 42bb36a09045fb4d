/*
 * Binds rows of the sent-history list from RedpacketSendVo items. Two format strings are read once
 * from resources: a one-argument format for the money text and a two-argument format for the total
 * text. As in the other adapters, a SendHistoryViewHolder in the view tag holds the looked-up
 * views, so recycled rows are rebound without findViewById.
 */
package com.cn.jalletor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.jalletor.Ids;
import com.cn.jalletor.Layouts;
import com.cn.jalletor.Strings;
import com.cn.jalletor.entity.RedpacketSendVo;

import java.util.List;

public class SendHistoryAdapter extends RedpacketListAdapter {
    private String totalFormat;
    private String moneyFormat;

    public SendHistoryAdapter(Context context, List items) {
        super(context, items);
        moneyFormat = context.getResources().getString(Strings.red_packets_item_money);
        // This format takes two arguments, which are filled in order at bind time.
        totalFormat = context.getResources().getString(Strings.red_packets_item_total);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SendHistoryViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(Layouts.red_packets_lv_item_shistory, parent, false);
            holder = new SendHistoryViewHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(Ids.red_packets_item_name);
            holder.moneyView = (TextView) convertView.findViewById(Ids.red_packets_item_money);
            holder.timeView = (TextView) convertView.findViewById(Ids.red_packets_item_time);
            holder.totalView = (TextView) convertView.findViewById(Ids.red_packets_item_total);
        } else {
            holder = (SendHistoryViewHolder) convertView.getTag();
        }

        holder.timeView.setText(((RedpacketSendVo) items.get(position)).headImage);
        holder.moneyView.setText(String.format(moneyFormat, ((RedpacketSendVo) items.get(position)).message));
        // The extra field fills the first placeholder and amount the second. With a format such as
        // "%1$s/%2$s", an extra of "3" and an amount of "10" would give "3/10".
        holder.totalView.setText(String.format(totalFormat, ((RedpacketSendVo) items.get(position)).extra, ((RedpacketSendVo) items.get(position)).amount));

        return convertView;
    }
}
