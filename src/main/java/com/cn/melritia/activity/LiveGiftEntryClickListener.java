/*
 * On click, jumps to the anchor room carried by the first message in hornQueue, without removing
 * it. Nothing happens when the queue is empty or that message has no anchor info.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.entity.im.forsocket.MsgData;

class LiveGiftEntryClickListener implements View.OnClickListener {
    final LiveActivity activity;


    LiveGiftEntryClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hornQueue.size() >= 1) {
            MsgData data = (MsgData) activity.hornQueue.get(0);
            AnchorInfo2IM info = data.getAnchorInfo2IM();
            if (info != null) {
                activity.jumpToAnchorRoom(info);
            }
        }
    }
}
