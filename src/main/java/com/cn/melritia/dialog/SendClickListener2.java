/*
 * Send button handler. Like the recharge button, it requires login, then sends the gift on the
 * current page as either a free-gift give or a paid send of giveCount.
 */
package com.cn.melritia.dialog;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class SendClickListener2 implements View.OnClickListener {
    final GiftDialog dialog;

    SendClickListener2(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!MemberPrefs.getInstance(dialog.getContext())
                .isIfUserLogin()) {
            dialog.dismiss();
            if (dialog.listener != null) dialog.listener.onLoginRequired();
        } else {
            // Nothing happens when the gift list is empty or no gift sits at selectedIndex.
            if (dialog.gifts.size() > 0 && dialog.selectedGifts.get(dialog.selectedIndex) != null) { //send current gift
                if (StringUtils.isEmpty(dialog.selectedGifts.get(dialog.selectedIndex).getGiftId())) {//发送免费礼物
                    // The amount sent depends on maxCount: exactly 99 sends 99, any other positive
                    // value sends 1, and 0 only shows a toast.
                    if (dialog.maxCount > 0) {
                        dialog.giveFreeGift(dialog.maxCount == 99 ? 99 : 1);
                    } else {
                        dialog.showToastResource(R.string.toast_give_freeGift);
                    }
                } else {
                    dialog.sendGiftCount(dialog.giveCount);
                }
            }
        }
    }
}
