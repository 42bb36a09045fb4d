/*
 * Reacts to the outcome of sending a gift from the chat. When a gift is given with an empty id,
 * the free gift count is changed: a count of 99 zeroes it and broadcasts "com.updateFreeGift" with
 * isShowGiftTip true, any other count lowers it by one and rebuilds state. A non-empty id only
 * shows the success toast. onReset restores the input area, then either cancels the red packet
 * flow for a logged-in member or exits through the host.
 */
package com.cn.melritia.fragment;

import android.content.Intent;

import com.cn.melritia.dialog.RoomActionListener;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

/**
 * 送出礼物后的回调
 */
class GiftSendCallback implements RoomActionListener {
    final ChatFragment fragment;

    GiftSendCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiveFailed() {
    }

    @Override
    public void onGiftGiven(String id, int num) {

        Gift gift = new Gift();
        gift.setGiftId(id);
        gift.setNum(num);
        gift.setChargeType(2);

        // 刷新礼物计数
        if (StringUtils.isEmpty(id)) {
            // E.g. with freeGiftCount 5, an empty id and num 3 leaves 4, since this branch
            // subtracts one whatever num is; only num 99 clears the count.
            if (num == 99) {
                fragment.freeGiftCount = 0;
                fragment.updateFreeGiftToast();
                Intent intent = new Intent();
                intent.setAction("com.updateFreeGift");
                intent.putExtra("isShowGiftTip", true);
                // getActivity must be non-null here; the broadcast reaches any receiver registered
                // for the "com.updateFreeGift" action.
                fragment.getActivity().sendBroadcast(intent);
                fragment.showToast(R.string.toast_give_gift_succeed2);
            } else {
                fragment.freeGiftCount = fragment.freeGiftCount - 1;
                fragment.showToast(R.string.toast_give_gift_succeed);
                fragment.buildState();
            }
        } else {
            fragment.showToast(R.string.toast_give_gift_succeed);
        }
    }

    @Override
    public void onLoginRequired() {
        fragment.hostCallback.onExit();
    }

    @Override
    public void onReset() {
        fragment.dispatchRestoreState();
        // 隐藏软件盘
        fragment.hideKeyboard();

        if (fragment.emoticonCallback != null) {
            fragment.emoticonCallback.onFragmentWrapContent();
        }

        // Login is read from MemberPrefs at reset time, so the choice between cancelling the red
        // packet callback and exiting follows the current login state.
        if (MemberPrefs.getInstance(fragment.getActivity()).isIfUserLogin()) {
            if (fragment.redPacketCallback != null) {
                fragment.redPacketCallback.onCancel();
            }
        } else {
            fragment.hostCallback.onExit();
        }

    }
}
