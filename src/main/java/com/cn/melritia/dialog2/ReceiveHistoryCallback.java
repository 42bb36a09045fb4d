/*
 * Handles the record-list step of a history load. It parses the body, turns each element of page.d
 * into a send or receive record depending on fetchSend, and hands the list to the matching history
 * dialog before hiding its progress. onReady and every failure path call clearDialogs(false). That
 * shows the reload view and an empty list in whichever history dialog is showing, but keeps the
 * totals set by SendHistoryCallback.
 */
package com.cn.melritia.dialog2;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.jalletor.entity.RedpacketReceiveVo;
import com.cn.jalletor.entity.RedpacketSendVo;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiveHistoryCallback implements MessageListener {
    private final RedpacketDialogController owner;
    final boolean fetchSend;

    ReceiveHistoryCallback(RedpacketDialogController controller, boolean fetchSend) {
        this.owner = controller;
        this.fetchSend = fetchSend;
    }

    @Override
    public void onReady() {
        owner.clearDialogs(false);
    }

    @Override
    public void onEvent(Object... objects) {
        // objects[0] is cast to String as the response body; a null Result is treated as a parse
        // failure.
        Result result = JsonUtil.parseJSonObject(
                Result.class, (String) objects[0]);
        if (result == null) {
            owner.showToast(R.string.red_packets_toast_history_fail);
            owner.clearDialogs(false);
        } else if (result.status == 0) {
            if (fetchSend) {
                try {
                    JSONObject object = new JSONObject((String) objects[0]);
                    // A missing "page" object raises a JSONException, which is handled below.
                    JSONArray recordArray = object.getJSONObject("page").optJSONArray("d");
                    List<RedpacketSendVo> records = new ArrayList<RedpacketSendVo>();

                    // A missing "d" array gives an empty list, so the dialog shows no rows; for
                    // example, three objects in "d" give three records.
                    if (recordArray != null) {
                        for (int i = 0; i < recordArray.length(); i++) {
                            records.add(RedpacketSendVo.fromJson(recordArray.optJSONObject(i)));
                        }
                    }
                    // sendDialog is null after releaseDialogs; the records are then dropped, but
                    // loading still stops.
                    if (owner.sendDialog != null) {
                        owner.sendDialog.setRecords(records);
                    }
                    owner.stopDialogLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    owner.clearDialogs(false);
                }
            } else {
                try {
                    JSONObject object = new JSONObject((String) objects[0]);
                    // Same parsing as the send branch, except that records are built as
                    // RedpacketReceiveVo for the received history.
                    JSONArray recordArray = object.getJSONObject("page").optJSONArray("d");
                    List<RedpacketReceiveVo> records = new ArrayList<RedpacketReceiveVo>();

                    if (recordArray != null) {
                        for (int i = 0; i < recordArray.length(); i++) {
                            records.add(RedpacketReceiveVo.fromJson(recordArray.optJSONObject(i)));
                        }
                    }
                    if (owner.receiveDialog != null) {
                        owner.receiveDialog.setRecords(records);
                    }
                    owner.stopDialogLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    owner.clearDialogs(false);
                }
            }
        } else {
            owner.showToastText(result.decr);
            owner.clearDialogs(false);
        }
    }
}
