/*
 * Handles the first step of a history load. On success it reads the totals object, keyed by the
 * send or receive typeName depending on fetchSend, and writes the totals into the matching history
 * dialog. It then starts the record-list request, whose ReceiveHistoryCallback fills the list.
 * onReady and every failure call clearDialogs(true), which also zeroes the shown dialog's totals.
 */
package com.cn.melritia.dialog2;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.jalletor.entity.RedpacketReceiveVo;
import com.cn.jalletor.entity.RedpacketSendVo;
import com.jj.mitao2.R;

import org.json.JSONException;
import org.json.JSONObject;

class SendHistoryCallback implements MessageListener {
    private final RedpacketDialogController owner;
    final boolean fetchSend;
    /**
     * The message given to requestHistory, forwarded unchanged to the record-list request.
     */
    final String packetId;

    SendHistoryCallback(RedpacketDialogController controller, boolean fetchSend, String packetId) {
        this.owner = controller;
        this.fetchSend = fetchSend;
        this.packetId = packetId;
    }

    @Override
    public void onReady() {
        owner.clearDialogs(true);
    }

    @Override
    public void onEvent(Object... objects) {
        Result result = JsonUtil.parseJSonObject(
                Result.class, (String) objects[0]);
        if (result == null) {
            owner.showToast(R.string.red_packets_toast_history_fail);
            owner.clearDialogs(true);
        } else if (result.status == 0) {
            if (fetchSend) {
                try {
                    JSONObject object = new JSONObject((String) objects[0]);
                    // A missing object makes fromJson's result null; the totals are then left as
                    // they are.
                    RedpacketSendVo sendVo = RedpacketSendVo.fromJson(object.optJSONObject(RedpacketSendVo.typeName()));
                    if (owner.sendDialog != null && sendVo != null) {
                        owner.sendDialog.setTotalMoney(sendVo.message);
                        owner.sendDialog.setSendCount(sendVo.amount);
                    }
                    // The record request starts even when the totals object was missing, so the
                    // list can still load.
                    owner.requestSendHistory(fetchSend, packetId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    owner.clearDialogs(true);
                }
            } else {
                try {
                    JSONObject object = new JSONObject((String) objects[0]);
                    // For received totals, avatar holds the total money, and remark and headImage
                    // are the two counts passed to setCounts.
                    RedpacketReceiveVo receiveVo = RedpacketReceiveVo.fromJson(object.optJSONObject(RedpacketReceiveVo.typeName()));
                    if (owner.receiveDialog != null && receiveVo != null) {
                        owner.receiveDialog.setTotalMoney(receiveVo.avatar);
                        owner.receiveDialog.setCounts(receiveVo.remark, receiveVo.headImage);
                    }
                    owner.requestSendHistory(fetchSend, packetId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    owner.clearDialogs(true);
                }
            }
        } else {
            owner.showToastText(result.decr);
            owner.clearDialogs(true);
        }
    }
}
