/*
 * Binds Anchorinfo rows in the search results list. BaseListAdapter calls convert for each row,
 * which casts the item and fills in the avatar, name, signature and a live badge. The badge also
 * gets a listener that opens that anchor's room.
 */
package com.cn.melritia.activity;

import android.content.Context;
import android.view.View;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class AnchorListAdapter extends BaseListAdapter {
    final SearchActivity activity;

    AnchorListAdapter(SearchActivity searchActivity, Context context, List list, int i) {
        super(context, list, i);
        this.activity = searchActivity;
    }

    public void bindAnchor(ViewHolder viewHolder, Anchorinfo anchorinfo) {
        viewHolder.setImageUrl(R.id.attentionOrHistory_lv_item_avatar, anchorinfo.getIcon(), this.activity.getImageLoader(), R.drawable.icon_user_default);
        // Prefixing "" turns a null name or remark into the text "null" instead of passing null to
        // setText.
        viewHolder.setText(R.id.attentionOrHistory_lv_item_name, "" + anchorinfo.getNickName());
        viewHolder.setText(R.id.attentionOrHistory_lv_item_signature, "" + anchorinfo.getRemark());
        // Status 1 shows the live badge; any other status hides it with GONE, so it takes no space
        // in the row.
        if (anchorinfo.getStatus() == 1) {
            viewHolder.getView(R.id.attentionOrHistory_lv_item_nowLive).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.attentionOrHistory_lv_item_nowLive).setVisibility(View.GONE);
        }
        viewHolder.getView(R.id.attentionOrHistory_lv_item_nowLive).setOnClickListener(new AnchorLiveClickListener2(this, anchorinfo));
    }

    @Override
    public void convert(ViewHolder viewHolder, Object obj) {
        bindAnchor(viewHolder, (Anchorinfo) obj);
    }
}
