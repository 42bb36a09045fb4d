/*
 * Binds Anchorinfo entries to rows of the home tab list. Each row gets a circular avatar and a
 * show image, both loaded through the fragment's image loader. A live badge appears only when
 * status is 1. The row also shows the audience count, formatted with the fragment's
 * audienceCountText and styled by SpanBuilder.pinkTrimmedText, the nickname, and the city, or the
 * fragment's defaultCity when the city is empty.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.view.View;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.util.SpanBuilder;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.cn.bravatix.util.StringUtils;

import java.util.List;

/**
 * 列表适配器
 */
class NewHomeTabAdapter extends BaseListAdapter<Anchorinfo> {
    final NewHomeTabFragment homeFragment;

    NewHomeTabAdapter(NewHomeTabFragment homeTabFragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        homeFragment = homeTabFragment;
    }


    @Override
    public void convert(ViewHolder holder, Anchorinfo data) {
        holder.setCircleImageUrl(com.jj.mitao2.R.id.live_lv_item_avatar, data.getIcon(), homeFragment.getImageLoader(), com.jj.mitao2.R.drawable.icon_user_default);
        holder.setImageUrl(com.jj.mitao2.R.id.live_lv_item_showImg, data.getShowImg(), homeFragment.getImageLoader(), 0, com.jj.mitao2.R.drawable.load_default_image);
        if (data.getStatus() == 1) {
            holder.getView(com.jj.mitao2.R.id.attentionOrHistory_lv_item_nowLive).setVisibility(View.VISIBLE);
        } else {
            holder.getView(com.jj.mitao2.R.id.attentionOrHistory_lv_item_nowLive).setVisibility(View.GONE);
        }
        // audienceCountText is a format string that takes the audience count as its only argument.
        holder.setText(
                com.jj.mitao2.R.id.live_lv_item_audienceCount,
                SpanBuilder.pinkTrimmedText(String.format(homeFragment.audienceCountText, data.getAudienceCount())));
        // Concatenating with "" turns a null nickname into the text "null" instead of passing null
        // to setText.
        holder.setText(com.jj.mitao2.R.id.live_lv_item_nickName, "" + data.getNickName());
        if (StringUtils.isEmpty(data.getCity())) {
            holder.setText(com.jj.mitao2.R.id.live_lv_item_landmark, homeFragment.defaultCity);
        } else {
            holder.setText(com.jj.mitao2.R.id.live_lv_item_landmark, "" + data.getCity());
        }
    }
}
