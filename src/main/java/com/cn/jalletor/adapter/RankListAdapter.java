/*
 * Binds leaderboard-style rows. Each row shows a name, a time, formatted money text and an avatar,
 * plus a "good" marker that appears only for items whose status is "y". Rows come from the
 * inherited items list cast to RedpacketReceiveVo and are recycled through a RankViewHolder cached
 * in the view tag. The avatar image is handed to the subclass through the abstract loadAvatar.
 */
package com.cn.jalletor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.jalletor.Ids;
import com.cn.jalletor.Layouts;
import com.cn.jalletor.Strings;
import com.cn.jalletor.entity.RedpacketReceiveVo;

import java.util.List;

public abstract class RankListAdapter extends RedpacketListAdapter {
    /**
     * Read once in the constructor, then filled in with String.format for every row.
     */
    private String moneyFormat;

    public RankListAdapter(Context context, List items) {
        super(context, items);
        moneyFormat = context.getResources().getString(Strings.red_packets_item_money);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once. Recycled rows reuse the holder from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(Layouts.red_packets_lv_item_rank, parent, false);
            holder = new RankViewHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(Ids.red_packets_item_name);
            holder.moneyView = (TextView) convertView.findViewById(Ids.red_packets_item_money);
            holder.timeView = (TextView) convertView.findViewById(Ids.red_packets_item_time);
            holder.goodView = (TextView) convertView.findViewById(Ids.red_packets_item_good);
            holder.avatarView = (ImageView) convertView.findViewById(Ids.red_packets_item_avatar);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        holder.nameView.setText(((RedpacketReceiveVo) items.get(position)).userName);
        holder.timeView.setText(((RedpacketReceiveVo) items.get(position)).amount);
        holder.moneyView.setText(String.format(moneyFormat, ((RedpacketReceiveVo) items.get(position)).avatar));
        // "y".equals tolerates a null status, which hides the marker like any other value.
        if ("y".equals(((RedpacketReceiveVo) items.get(position)).status)) {
            holder.goodView.setVisibility(View.VISIBLE);
        } else {
            holder.goodView.setVisibility(View.GONE);
        }

        loadAvatar(holder.avatarView, ((RedpacketReceiveVo) items.get(position)).message);

        return convertView;
    }

    /**
     * Called for every bound row, including recycled ones, so implementations must replace any
     * image left from the row's previous item.
     */
    public abstract void loadAvatar(ImageView view, String avatar);
}
