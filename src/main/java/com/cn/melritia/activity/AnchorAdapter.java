/*
 * Recycler adapter for the live screen's recommended anchors. The base adapter hands each item to
 * bindItem, which casts it and fills in the name, the audience count and a live-or-replay state
 * label with a matching background color. It also sets a cover image loaded through the activity's
 * image loader.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.melritia.chat.BaseRecyclerAdapter;
import com.cn.melritia.chat.BaseViewHolder;
import com.cn.melritia.entity.Anchorinfo;
import com.jj.mitao2.R;

import java.util.List;

class AnchorAdapter extends BaseRecyclerAdapter {
    AnchorAdapter(LiveSuperBaseActivity liveSuperbaseactivity, Context context, int i, List list) {
        super(context, i, list);
        activity = liveSuperbaseactivity;
    }

    public void bindAnchor(BaseViewHolder baseviewholder, Anchorinfo anchorinfo) {
        baseviewholder.setText(R.id.tv_item_recv_name, anchorinfo.getNickName());
        // Appending the count to an empty string turns it into text, so 1520 becomes "1520".
        baseviewholder.setText(R.id.tv_item_recv_num, (new StringBuilder()).append("").append(anchorinfo.getAudienceCount()).toString());
        // Status 1 selects the live label and color; any other value, including 0 or an unknown
        // code, takes the replay branch.
        if (anchorinfo.getStatus() == 1) {
            baseviewholder.setText(R.id.tv_item_recv_state, activity.getResources().getText(R.string.live_now_live));
            baseviewholder.setItemBackground(R.id.tv_item_recv_state, activity.getResources().getColor(R.color.chat_item_content_gradeStage5));
        } else {
            baseviewholder.setText(R.id.tv_item_recv_state, "\u7CBE\u5F69\u56DE\u653E");
            baseviewholder.setItemBackground(R.id.tv_item_recv_state, activity.getResources().getColor(R.color.chat_item_content_gradeStage2));
        }
        baseviewholder.setImageUrl(R.id.item_imv_recommed, anchorinfo.getShowImg(), activity.getImageLoader());
    }

    @Override
    public void bindItem(BaseViewHolder baseviewholder, Object obj) {
        // Items must be Anchorinfo; any other type throws ClassCastException here.
        bindAnchor(baseviewholder, (Anchorinfo) obj);
    }

    final LiveSuperBaseActivity activity;
}
