/*
 * Handles the response to a follow or unfollow request on PersonalInfoFragment. actionType 0 means
 * unfollow, and any other value means follow. The callback hides the progress indicator and picks
 * the toast for a parse failure, success or server error. On success it sets isAttention to 0 or 1
 * before calling refreshDecorateAndCar.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

/**
 * 关注回调
 */
class PersonalInfoAttentionCallback implements MessageListener {
    final PersonalInfoFragment personalFragment;
    final int actionType;

    PersonalInfoAttentionCallback(PersonalInfoFragment fragment, int i) {
        personalFragment = fragment;
        actionType = i;
    }

    @Override
    public void onReady() {
        personalFragment.showProgress(false);
    }

    @Override
    public void onEvent(Object... args) {
        personalFragment.showProgress(false);
        Result result = JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        if (result == null) {
            if (actionType == 0) {
                personalFragment.showToast(R.string.toast_unAttention_fail);
            } else {
                personalFragment.showToast(R.string.toast_attention_fail);
            }
        } else if (result.status == 0) {
            if (actionType == 0) {
                personalFragment.showToast(R.string.toast_unAttention_succeed);
                // isAttention is the flag PersonalInfoFollowClickListener reads to choose its next
                // request, so a successful response switches what the next tap does.
                personalFragment.isAttention = 0;
            } else {
                personalFragment.showToast(R.string.toast_attention_succeed);
                personalFragment.isAttention = 1;
            }
            personalFragment.refreshDecorateAndCar();
        } else {
            personalFragment.showToast(result.decr);
        }
    }
}
