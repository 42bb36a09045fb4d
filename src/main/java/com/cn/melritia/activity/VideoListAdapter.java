/*
 * Row adapter for VideoListActivity. BaseListAdapter calls convert for each row, which casts the
 * item to String and hands it to bindItem, so the backing list must hold strings.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;

import java.util.List;

class VideoListAdapter extends BaseListAdapter {
    final VideoListActivity activity;

    VideoListAdapter(VideoListActivity videoListActivity, Context context, List list, int i) {
        super(context, list, i);
        this.activity = videoListActivity;
    }

    public void bindItem(ViewHolder viewHolder, String str) {
    }

    @Override
    public void convert(ViewHolder viewHolder, Object obj) {
        bindItem(viewHolder, (String) obj);
    }
}
