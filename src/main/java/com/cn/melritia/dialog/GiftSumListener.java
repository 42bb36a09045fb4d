/*
 * Handles the reply to a give request counted against maxCount. On status 0 it updates the
 * remaining count from the reply, tints the give button when nothing remains, invalidates every
 * gift grid so counts redraw, and reports the given count. A parse failure or a non-zero status
 * shows a toast and reports failure, as onReady also does.
 */
package com.cn.melritia.dialog;

import android.widget.Toast;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

import org.json.JSONObject;

class GiftSumListener implements MessageListener {
    final GiftDialog dialog;
    final int giftCount;

    GiftSumListener(GiftDialog dialog, int giftCount) {
        this.dialog = dialog;
        this.giftCount = giftCount;
    }

    @Override
    public void onReady() {
        if (dialog.listener != null) dialog.listener.onGiveFailed();
    }

    @Override
    public void onEvent(Object... args) {
        String json = (String) args[0];
        Result result = JsonUtil.parseJSonObject(Result.class, json);

        if (result == null) {
            Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.toast_give_gift_fail), Toast.LENGTH_SHORT).show();
            if (dialog.listener != null) dialog.listener.onGiveFailed();
        } else if (result.status == 0) {
            // The given count is subtracted first, but only when the result would not go negative;
            // for example, 5 left and 2 given leaves 3.
            if (dialog.maxCount >= this.giftCount) {
                dialog.maxCount = dialog.maxCount - this.giftCount;
            }

            try {
                JSONObject jsonObject = new JSONObject(json);
                // When the body parses as JSON, remainSum replaces that value. optInt yields 0 if
                // the key is absent, and negative values are clamped to 0.
                dialog.maxCount = jsonObject.optInt("remainSum");
                if (dialog.maxCount < 0) {
                    dialog.maxCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dialog.maxCount == 0) {
                dialog.giveButton.setBackgroundResource(R.drawable.light_orange_bg);
            }
            for (SelectableAdapter adapter : dialog.gridAdapters) {
                adapter.notifyDataSetInvalidated();
            }
            if (dialog.listener != null) dialog.listener.onGiftGiven("", this.giftCount);
        } else {
            Toast.makeText(dialog.getContext(), result.decr, Toast.LENGTH_SHORT).show();
            if (dialog.listener != null) dialog.listener.onGiveFailed();
        }
    }

}
