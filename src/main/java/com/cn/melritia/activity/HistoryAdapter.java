/*
 * Fills each viewing-history row from an Anchorinfo: the avatar through the activity's image
 * loader, with a default icon, then the name and signature, and a now-live badge whose click opens
 * the anchor's live room.
 */
package com.cn.melritia.activity;

import android.content.Context;
import android.view.View;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

/**
 * 我的历史Adapter
 */
class HistoryAdapter extends BaseListAdapter<Anchorinfo> {
    final HistoryActivity activity;

    HistoryAdapter(HistoryActivity activity, Context context, List list, int resId) {
        super(context, list, resId);
        this.activity = activity;
    }

    public void convert(ViewHolder holder, Anchorinfo anchorinfo) {
        holder.setImageUrl(R.id.attentionOrHistory_lv_item_avatar, anchorinfo.getIcon(),this.activity.getImageLoader(), R.drawable.icon_user_default);
        // Concatenating with an empty string turns a null nickname or remark into the text "null"
        // rather than passing null.
        holder.setText(R.id.attentionOrHistory_lv_item_name, anchorinfo.getNickName() + "");
        holder.setText(R.id.attentionOrHistory_lv_item_signature, anchorinfo.getRemark() + "");
        // Only status 1 shows the badge; both branches set visibility so a reused row never keeps
        // the other state.
        if (anchorinfo.getStatus() == 1)
            holder.getView(R.id.attentionOrHistory_lv_item_nowLive).setVisibility(View.VISIBLE);
        else
            holder.getView(R.id.attentionOrHistory_lv_item_nowLive).setVisibility(View.GONE);

        holder.getView(R.id.attentionOrHistory_lv_item_nowLive).setOnClickListener(new AnchorLiveClickListener(this, anchorinfo));

    }
}
