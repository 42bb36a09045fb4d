/*
 * Handles red packet dialog events, using the activity's pendingRedPackets list as a queue.
 * Confirming removes the head of the list. If more packets remain, redPacketHelper exists and its
 * images dialog is not showing, the new head is shown with the activity's isFollowing. setDuration
 * opens RechargeActivity with the gold amount as an extra.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.jalletor.entity.RedpacketReceiveVo;
import com.cn.melritia.dialog2.DialogCallback;

class LiveRedpacketListener implements DialogCallback {

    final LiveBaseActivity activity;

    LiveRedpacketListener(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.reportWatchStatus(1);
    }

    @Override
    public void setDuration(long gold) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("gold",gold);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        activity.onCancel();
    }

    @Override
    public void onConfirm() {
        if (activity.pendingRedPackets.size() > 0) {
            activity.pendingRedPackets.remove(0);
        }
        if (activity.pendingRedPackets.size() > 0 && activity.redPacketHelper != null && !activity.redPacketHelper.isImagesDialogShowing()) {
            RedpacketReceiveVo redPacketMsg = activity.pendingRedPackets.get(0);
            activity.redPacketHelper.showRedPacket(redPacketMsg.receiveTime, redPacketMsg.message, activity.isFollowing, redPacketMsg.redpacketId);
        }
    }

}
