/*
 * List adapter for followed anchors. For each row it loads the avatar, shows the cancel button,
 * fills the name and signature, shows the now-live marker only for status 1, and attaches two
 * click listeners bound to that row's holder and Anchorinfo. convert casts each item and delegates
 * to bindAnchor.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.view.View;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class MyAttentionAdapter extends BaseListAdapter {
    final MyAttentionFragment fragment;
    MyAttentionAdapter(MyAttentionFragment fragment, Context context, List dataSet,
                       int resource) {
        super(context, dataSet, resource);
        this.fragment = fragment;
    }

    public void bindAnchor(ViewHolder holder, Anchorinfo entity) {
        holder.setImageUrl(R.id.attentionOrHistory_lv_item_avatar, entity.getIcon(),
            this.fragment.getImageLoader(),
            R.drawable.icon_user_default);
        holder.getView(R.id.attentionOrHistory_lv_item_cancelAttention)
            .setVisibility(View.VISIBLE);
        // A new listener is set on every bind, so a recycled row acts on its current anchor rather
        // than the one it showed before.
        holder.getView(R.id.attentionOrHistory_lv_item_cancelAttention).setOnClickListener(new MyAttentionCancelClickListener(this, holder, entity));
        // Concatenation turns a null name or remark into the text "null".
        holder.setText(R.id.attentionOrHistory_lv_item_name, ""+ entity.getNickName());
        holder.setText(R.id.attentionOrHistory_lv_item_signature, ""+ entity.getRemark());
        if (entity.getStatus() == 1) {
            holder.getView(R.id.attentionOrHistory_lv_item_nowLive).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.attentionOrHistory_lv_item_nowLive).setVisibility(View.GONE);
        }
        // The listener is attached even when the marker is hidden; a GONE view receives no clicks.
        holder.getView(R.id.attentionOrHistory_lv_item_nowLive).setOnClickListener(new MyAttentionLiveClickListener(this, entity));
    }

    @Override
    public void convert(ViewHolder holder, Object entity) {
        this.bindAnchor(holder, (Anchorinfo) entity);
    }
}
