/*
 * Handles the first step of a rank query started by ShareDialog. On success it reads the rank
 * object keyed by RedpacketSendVo.typeName(), passes its amount and createTime to whichever rank
 * dialog is showing, then starts queryReceiveRank with the same message for the list. onReady and
 * failures call resetHistoryDialog.
 */
package com.cn.melritia.dialog2;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.jalletor.entity.RedpacketSendVo;
import com.jj.mitao2.R;

import org.json.JSONObject;

class SendRankCallback implements MessageListener {
    private final RedpacketDialogController owner;
    final String message;

    SendRankCallback(RedpacketDialogController controller, String message) {
        this.owner = controller;
        this.message = message;
    }

    @Override
    public void onReady() {
        owner.resetHistoryDialog();
    }

    @Override
    public void onEvent(Object... objects) {
        Result result = JsonUtil.parseJSonObject(
                Result.class, (String) objects[0]);
        if (result == null) {
            owner.showToast(R.string.red_packets_toast_rank_fail);
            owner.resetHistoryDialog();
        } else if (result.status == 0) {
            try {
                // The catch takes any Exception, so a missing rank object also resets the dialog,
                // and then the list request is not started.
                JSONObject object = new JSONObject((String) objects[0]);
                RedpacketSendVo sendVo = RedpacketSendVo.fromJson(object.optJSONObject(RedpacketSendVo.typeName()));
                if (owner.sendHistoryDialog != null && owner.sendHistoryDialog.isShowing()) {
                    owner.sendHistoryDialog.setRankInfo(sendVo.amount, sendVo.createTime);
                } else if (owner.receiveHistoryDialog != null && owner.receiveHistoryDialog.isShowing()) {
                    owner.receiveHistoryDialog.setRankInfo(sendVo.amount, sendVo.createTime);
                }
                // The list request runs even if neither rank dialog is showing.
                owner.queryReceiveRank(message);
            } catch (Exception e) {
                e.printStackTrace();
                owner.resetHistoryDialog();
            }
        } else {
            owner.showToastText(result.decr);
            owner.resetHistoryDialog();
        }
    }
}
