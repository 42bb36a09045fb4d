/*
 * Handles the response to a send request and hides the pay dialog's progress first. On success it
 * subtracts the sent amount from the shown balance, stores and displays the result, broadcasts a
 * user-info refresh and closes the pay dialog; other outcomes only show a toast.
 */
package com.cn.melritia.dialog2;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

class SendResultCallback implements MessageListener {
    private final RedpacketDialogController owner;
    /**
     * The money amount passed to sendRedpacket, not a balance.
     */
    final long startGold;

    SendResultCallback(RedpacketDialogController controller, long startGold) {
        this.owner = controller;
        this.startGold = startGold;
    }

    @Override
    public void onReady() {
        if (owner.payDialog != null) {
            owner.payDialog.setProgressVisible(false);
        }
    }

    @Override
    public void onEvent(Object... objects) {
        if (owner.payDialog != null) {
            owner.payDialog.setProgressVisible(false);
        }
        Result result = JsonUtil.parseJSonObject(
                Result.class, (String) objects[0]);
        if (result == null) {
            owner.showToast(R.string.red_packets_toast_send_fail);
        } else if (result.status == 0) {
            owner.showToast(R.string.red_packets_toast_send_succeed);
            // Example: a shown balance of 500 and startGold 120 give 380, which becomes the stored
            // "newGold" value.
            long updateScore = owner.payDialog.getBalance() - startGold;
            if (owner.payDialog != null) {
                UserInfoPrefs.getInstance(owner.context).setLong("newGold", updateScore);
            }
            owner.setGold(updateScore);
            owner.sendUserInfoBroadcast();
            if (owner.payDialog != null) {
                owner.payDialog.dismiss();
            }
        } else {
            owner.showToastText(result.decr);
        }
    }
}
