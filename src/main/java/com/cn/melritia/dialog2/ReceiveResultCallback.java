/*
 * Handles the response to a grab request started from the open-packet dialog, and first cancels
 * the open animation on every call. On success it parses the received record and dismisses the
 * open dialog. It then shows the result dialog, adds the amount to the balance, stores and
 * displays it, and broadcasts a user-info refresh. On failure it marks the packet as not opened,
 * shows a hint chosen by status, and opens the share dialog when share is true.
 */
package com.cn.melritia.dialog2;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.jalletor.entity.RedpacketReceiveVo;
import com.jj.mitao2.R;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveResultCallback implements MessageListener {
    private final RedpacketDialogController owner;
    /**
     * Passed in by receiveRedpacket; DialogActionListener sets it false, so failed grabs there do
     * not open the share dialog.
     */
    final boolean share;
    final String uid;
    final String avatarUrl;
    final String message;

    ReceiveResultCallback(RedpacketDialogController controller, boolean share, String uid, String avatarUrl, String message) {
        this.owner = controller;
        this.share = share;
        this.uid = uid;
        this.avatarUrl = avatarUrl;
        this.message = message;
    }

    @Override
    public void onReady() {
        if (owner.imagesDialog != null) {
            owner.imagesDialog.cancelOpenAnimator();
        }
    }

    @Override
    public void onEvent(Object... objects) {
        if (owner.imagesDialog != null) {
            owner.imagesDialog.cancelOpenAnimator();
        }
        Result result = JsonUtil.parseJSonObject(
                Result.class, (String) objects[0]);
        // An unparsable body gets the same hint as status 6005; the initial null hint is always
        // replaced.
        if (result == null) {
            String hint = null;
            if (owner.imagesDialog != null) {
                owner.imagesDialog.showNotOpened();
            }
            hint = owner.context.getString(R.string.red_packets_toast_receiver_6005);
            owner.showToastText(hint);
            if (share) {
                owner.showShareDialog(uid, avatarUrl, message);
            }
        } else if (result.status == 0) {
            try {
                JSONObject jsonObject = new JSONObject((String) objects[0]);
                // The record sits under the key given by RedpacketReceiveVo.typeName(). If
                // fromJson yields null, the call ends with no dialog change and no balance update.
                JSONObject receiveJson = jsonObject.optJSONObject(RedpacketReceiveVo.typeName());
                RedpacketReceiveVo receiveVo = RedpacketReceiveVo.fromJson(receiveJson);
                if (receiveVo != null) {
                    if (owner.imagesDialog != null) {
                        owner.imagesDialog.dismiss();
                    }
                    // receiveVo.avatar carries the received amount here: it is shown as the gold
                    // argument and parsed as a long just below.
                    owner.showActionDialog(uid, avatarUrl, message, receiveVo.avatar);
                    try {
                        // Example: a balance of 500 and avatar "30" give 530. A non-numeric avatar
                        // throws NumberFormatException, which is caught and logged, and the stored
                        // balance stays unchanged.
                        long value = owner.payDialog.getBalance() + Long.parseLong(receiveVo.avatar);
                        if (owner.payDialog != null) {
                            UserInfoPrefs.getInstance(owner.context).setLong("newGold", value);
                        }
                        owner.setGold(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The broadcast goes out even when the balance update above threw.
                    owner.sendUserInfoBroadcast();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (owner.imagesDialog != null) {
                    owner.imagesDialog.showNotOpened();
                }
                if (share) {
                    owner.showShareDialog(uid, avatarUrl, message);
                }
            }
        } else {
            // Without an open dialog the error is dropped entirely, with no toast and no share
            // dialog. This also keeps setNotReceiveHint below from running on null.
            if (owner.imagesDialog != null) {
                owner.imagesDialog.showNotOpened();
            } else {
                return;
            }
            String hint = null;
            // Each listed status picks its own resource string. 6003 and 6004 share one, and any
            // other status falls back to the 6005 string.
            switch (result.status) {
                case 6001:
                    hint = owner.context.getString(R.string.red_packets_toast_receiver_6001);
                    break;
                case 6002:
                    hint = owner.context.getString(R.string.red_packets_toast_receiver_6002);
                    break;
                case 6003:
                case 6004:
                    hint = owner.context.getString(R.string.red_packets_toast_receiver_6004_6003);
                    break;
                case 6005:
                    hint = owner.context.getString(R.string.red_packets_toast_receiver_6005);
                    break;
                case 6006:
                    hint = owner.context.getString(R.string.red_packets_toast_receiver_6006);
                    break;
                case 6007:
                    hint = owner.context.getString(R.string.red_packets_toast_receiver_6007);
                    break;
                default:
                    hint = owner.context.getString(R.string.red_packets_toast_receiver_6005);
                    break;
            }
            // For 6002 the toast uses a second string, while the dialog still gets the hint chosen
            // above.
            if (6002 == result.status) {
                owner.showToastText(owner.context.getString(R.string.red_packets_toast_receiver_6002_2));
            } else {
                owner.showToastText(hint);
            }
            owner.imagesDialog.setNotReceiveHint(hint);
            if (share) {
                owner.showShareDialog(uid, avatarUrl, message);
            }
        }
    }
}
