/*
 * Opens the live room for a tapped search result. It reads the Anchorinfo for the tapped row from
 * SearchActivity.resultList and passes that anchor's room, user, follow, avatar, name and level
 * fields to LiveActivity as extras.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.entity.Anchorinfo;

class AnchorItemClickListener2 implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    AnchorItemClickListener2(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Intent intent = new Intent(this.activity, LiveActivity.class);
        // Row positions are one ahead of resultList: row i reads entry i - 1, so tapping row 1
        // opens the first result.
        intent.putExtra("roomId", ((Anchorinfo) this.activity.resultList.get(i - 1)).getRoomId());
        intent.putExtra("targetId", ((Anchorinfo) this.activity.resultList.get(i - 1)).getUserId());
        intent.putExtra("isAttention", ((Anchorinfo) this.activity.resultList.get(i - 1)).getAttention());
        intent.putExtra("attentionCount", ((Anchorinfo) this.activity.resultList.get(i - 1)).getAttentionCount());
        intent.putExtra("avatar", ((Anchorinfo) this.activity.resultList.get(i - 1)).getIcon());
        intent.putExtra("nikename", ((Anchorinfo) this.activity.resultList.get(i - 1)).getNickName());
        intent.putExtra("targetUserlevel", ((Anchorinfo) this.activity.resultList.get(i - 1)).getUserLevel());
        intent.putExtra("targetAnchorlevel", ((Anchorinfo) this.activity.resultList.get(i - 1)).getAnchorLevel());
        this.activity.startActivity(intent);
    }
}
