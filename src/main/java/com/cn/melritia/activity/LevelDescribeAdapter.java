/*
 * Binds each LevelInfo row of the level description list. The image field goes through
 * Smile2LevelUtils.getSmiledText before being set as text, while name and empirical are set as
 * they are.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class LevelDescribeAdapter extends BaseListAdapter {
    final LevelDescribeActivity activity;

    LevelDescribeAdapter(LevelDescribeActivity activity, Context context, List data, int itemLayoutResId) {
        super(context, data, itemLayoutResId);
        this.activity = activity;
    }

    public void bindLevelItem(ViewHolder viewHolder, LevelInfo item) {
        viewHolder.setText(R.id.level_describe_lv_item_levelImage, Smile2LevelUtils.getSmiledText(activity, item.image));
        viewHolder.setText(R.id.level_describe_lv_item_levelName, item.name);
        viewHolder.setText(R.id.level_describe_lv_item_empirical, item.empirical);
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item) {
        bindLevelItem(viewHolder, (LevelInfo) item);
    }
}
