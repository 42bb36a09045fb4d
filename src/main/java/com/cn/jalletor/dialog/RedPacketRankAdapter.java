/*
 * Rank list adapter whose loadAvatar sends each image view and URL to the owning receive dialog.
 * That dialog method does nothing unless a dialog subclass overrides it.
 */
package com.cn.jalletor.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.cn.jalletor.adapter.RankListAdapter;

import java.util.List;

class RedPacketRankAdapter extends RankListAdapter {
    final RedPacketReceiveDialog dialog;

    RedPacketRankAdapter(RedPacketReceiveDialog redPacketReceiveDialog, Context context, List items) {
        super(context, items);
        dialog = redPacketReceiveDialog;
    }

    @Override
    public void loadAvatar(ImageView imageView, String imageUrl) {
        dialog.loadAvatar(imageView, imageUrl);
    }
}
