/*
 * List adapter that fills each live list row from an Anchorinfo: cover image, a live or playback
 * icon, two decoration badges, audience count and nickname. BaseListAdapter calls convert for each
 * row, which casts the item and delegates to bindAnchor, and images load through the owning
 * fragment's image loader.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.view.View;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class LiveTypeAdapter extends BaseListAdapter {
    final LiveTypeFragment fragment;
    LiveTypeAdapter(LiveTypeFragment fragment, Context context, List data,
            int resource) {
        super(context, data, resource);
        this.fragment = fragment;
    }

    public void bindAnchor(ViewHolder holder, Anchorinfo entity) {
        // load_default_image is passed as the drawable shown when no image is available.
        holder.setImageUrl(R.id.live_lv_item_showImg, entity.getShowImg(),
            this.fragment.getImageLoader(), 0,
            R.drawable.load_default_image);
        // Status 1 picks the live icon; every other status, including unknown ones, shows the
        // playback icon.
        if (entity.getStatus() == 1) {
            holder.setImageResource(R.id.attentionOrHistory_lv_item_nowLive, R.drawable.gv_live_icon);
        } else {
            holder.setImageResource(R.id.attentionOrHistory_lv_item_nowLive, R.drawable.gv_live_playback_icon);
        }
        // A badge shows only for the exact string "y"; null or any other value hides it, and
        // setting GONE also clears a recycled row.
        if ("y".equals(entity.getIsDecorated())) {
            holder.getView(R.id.live_lv_item_decorated).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.live_lv_item_decorated).setVisibility(View.GONE);
        }
        if ("y".equals(entity.getIsGoddessDecorated())) {
            holder.getView(R.id.live_lv_item_isGoddessDecorated).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.live_lv_item_isGoddessDecorated).setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns the count into text and a null nickname into
        // the text "null".
        holder.setText(R.id.live_lv_item_audienceCount, "" + entity.getAudienceCount());
        holder.setText(R.id.live_lv_item_nickName, "" + entity.getNickName());
    }

    @Override
    public void convert(ViewHolder holder, Object entity) {
        bindAnchor(holder, (Anchorinfo) entity);
    }
}
