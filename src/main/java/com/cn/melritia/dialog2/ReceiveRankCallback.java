/*
 * Handles the list step of a rank query. It parses page.d into receive records and shows them in
 * whichever rank dialog is showing: the ImageDialog held in sendHistoryDialog first, otherwise the
 * ShareDialog held in receiveHistoryDialog. onReady and failures call resetHistoryDialog, which
 * switches the shown dialog to its list view and hides progress.
 */
package com.cn.melritia.dialog2;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.jalletor.entity.RedpacketReceiveVo;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiveRankCallback implements MessageListener {
    private final RedpacketDialogController owner;

    ReceiveRankCallback(RedpacketDialogController controller) {
        this.owner = controller;
    }

    @Override
    public void onReady() {
        owner.resetHistoryDialog();
    }

    @Override
    public void onEvent(Object... objects) {
        Result result = JsonUtil.parseJSonObject(
                Result.class, (String) objects[0]);
        // A null parse result shows the rank-failure toast before the reset.
        if (result == null) {
            owner.showToast(R.string.red_packets_toast_rank_fail);
            owner.resetHistoryDialog();
        } else if (result.status == 0) {
            try {
                JSONObject object = new JSONObject((String) objects[0]);
                // A missing "page" object is treated like a missing "d" array.
                JSONObject page = object.optJSONObject("page");
                JSONArray recordArray = page == null ? null : page.optJSONArray("d");
                List<RedpacketReceiveVo> records = new ArrayList<RedpacketReceiveVo>();

                // Example: a page whose "d" holds two objects gives two records; no page or no "d"
                // gives an empty list.
                if (recordArray != null) {
                    for (int i = 0; i < recordArray.length(); i++) {
                        records.add(RedpacketReceiveVo.fromJson(recordArray.optJSONObject(i)));
                    }
                }
                // Only one dialog gets the records. If both are showing, the send one wins; if
                // neither is, the list is dropped and only loading stops.
                if (owner.sendHistoryDialog != null && owner.sendHistoryDialog.isShowing()) {
                    owner.sendHistoryDialog.setRecords(records);
                } else if (owner.receiveHistoryDialog != null && owner.receiveHistoryDialog.isShowing()) {
                    owner.receiveHistoryDialog.setRecords(records);
                }
                owner.stopHistoryLoading();
            } catch (JSONException e) {
                e.printStackTrace();
                owner.resetHistoryDialog();
            }
        } else {
            owner.showToastText(result.decr);
            owner.resetHistoryDialog();
        }
    }
}
