/*
 * Handles the reply to a gift give and settles the sender's balances. It reads remainPackage from
 * the body up front, then on status 0 takes one of three paths: a stored per-room gift count under
 * a special room code, the free count for room type "137", or plain gold. Each path deducts the
 * price times the paid part from newGold, saves newGold to user prefs and redraws the gold text.
 * The two count paths also store the new remaining count and invalidate the gift grids. The
 * failure cases show a toast and report onGiveFailed.
 */
package com.cn.melritia.dialog;

import android.widget.Toast;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.AppUtils;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import org.json.JSONException;
import org.json.JSONObject;

class GiveGiftListener implements MessageListener {
    final GiftDialog dialog;
    final String giftKey;
    final String roomType;
    final int giftCount;

    GiveGiftListener(GiftDialog dialog, String giftKey, String roomType,
                     int giftCount) {
        this.dialog = dialog;
        this.giftKey = giftKey;
        this.roomType = roomType;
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

        // This local giftCount shadows the field. It holds the remaining package count from the
        // reply, and is 0 when the key is missing or the body is not JSON. this.giftCount is the
        // number sent.
        int giftCount = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            giftCount = jsonObject.optInt("remainPackage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (result == null) {
            Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.toast_give_gift_fail), Toast.LENGTH_SHORT).show();
            if (dialog.listener != null) dialog.listener.onGiveFailed();
        } else if (result.status == 0) {
            int myCount = 0;
            // The stored count is looked up only for a non-empty key that does not contain
            // "pesudo". Otherwise myCount stays 0, and the first branch below cannot be taken.
            if (!StringUtils.isEmpty(giftKey) && !giftKey.contains("pesudo")) {
                myCount = MemberPrefs.getInstance(dialog.getContext()).getGiftCount(giftKey, roomType);
            }
            if (AppUtils.isSpecialCode(roomType) && myCount > 0) {
                // Only the part beyond the held count costs gold: holding 3 and sending 5 charges
                // the price times 2, and the result is floored at 0.
                if (myCount < this.giftCount) {
                    int costCount = this.giftCount - myCount;
                    try {
                        dialog.newGold = dialog.newGold - dialog.selectedGifts.get(dialog.selectedIndex).getPrice() * costCount;
                        if (dialog.newGold < 0) {
                            dialog.newGold = 0;
                        }
                        UserInfoPrefs.getInstance(dialog.getContext()).setLong(
                                "newGold", dialog.newGold);
                        dialog.refreshGoldText();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The stored count becomes the reply's remainPackage, not a difference computed
                // locally.
                MemberPrefs.getInstance(dialog.getContext()).setGiftCount(giftKey, roomType, giftCount);
                for (SelectableAdapter adapter : dialog.gridAdapters) {
                    adapter.notifyDataSetInvalidated();
                }
            } else if ("137".equals(roomType) && dialog.freeCount > 0) {
                // The same split applies to the dialog's free count: with 2 free and 10 sent, the
                // charge is 8 times the price.
                if (dialog.freeCount < this.giftCount) {
                    int costCount = this.giftCount - dialog.freeCount;
                    try {
                        dialog.newGold = dialog.newGold - dialog.selectedGifts.get(dialog.selectedIndex).getPrice() * costCount;
                        if (dialog.newGold < 0) {
                            dialog.newGold = 0;
                        }
                        UserInfoPrefs.getInstance(dialog.getContext()).setLong(
                                "newGold", dialog.newGold);
                        dialog.refreshGoldText();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The free count is replaced by remainPackage and also saved under the gift key.
                dialog.freeCount = giftCount;
                MemberPrefs.getInstance(dialog.getContext()).setInt(giftKey, dialog.freeCount);
                for (SelectableAdapter adapter : dialog.gridAdapters) {
                    adapter.notifyDataSetInvalidated();
                }
            } else {
                try {
                    // This path charges the full count and, unlike the paths above, does not clamp
                    // at 0; for example, price 10 with 3 sent takes 30 from newGold.
                    dialog.newGold = dialog.newGold - dialog.selectedGifts.get(dialog.selectedIndex).getPrice()
                            * this.giftCount;
                    UserInfoPrefs.getInstance(dialog.getContext()).setLong(
                            "newGold", dialog.newGold);
                    dialog.refreshGoldText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The gift's id and the sent count go to the listener only when a gift exists at
            // selectedIndex.
            if (dialog.listener != null && dialog.selectedGifts.get(dialog.selectedIndex) != null)
                dialog.listener.onGiftGiven(dialog.selectedGifts.get(dialog.selectedIndex).getGiftId(), this.giftCount);
        } else {
            Toast.makeText(dialog.getContext(), result.decr, Toast.LENGTH_SHORT).show();
            if (dialog.listener != null) dialog.listener.onGiveFailed();
        }
    }
}
