/*
 * Handles the server reply to a follow or unfollow request and updates the activity's
 * attentionCount, its isFollowing flag and the attention button. The reply in data[0] is parsed as
 * a Result. A null parse gives the failure toast for the request type, status 0 applies the
 * change, and any other status shows the server's decr text.
 */
package com.cn.melritia.activity;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class AttentionCallback implements MessageListener {

    final LiveBaseActivity activity;
    // 0 取消关注，1 关注
    final int requestType;

    AttentionCallback(LiveBaseActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onEvent(Object... data) {
        String content = (String) data[0];
        Result result = JsonUtil.parseJSonObject(Result.class, content);
        if (result == null) {
            if (requestType == 0) {
                activity.showToast(R.string.toast_unAttention_fail);
            } else {
                activity.showToast(R.string.toast_attention_fail);
            }
        } else if (result.status == 0) {
            if (requestType == 0) {
                // On unfollow the count stops at zero, so a count of 0 stays 0 and is never made
                // negative.
                if (activity.attentionCount > 0) {
                    activity.attentionCount--;
                }
                activity.showToast(R.string.toast_unAttention_succeed);
                activity.isFollowing = 0;
                MelritiaApplication.getInstance().cacheMap.remove(activity.targetId);
            } else {
                activity.attentionCount++;
                activity.showToast(R.string.toast_attention_succeed);
                activity.isFollowing = 1;
            }
        } else {
            activity.showToast(result.decr);
            // A follow that fails with status 3012 still sets isFollowing to 1, so the button is
            // redrawn below in the followed state.
            if (requestType == 1 && result.status == 3012) {
                activity.isFollowing = 1;
            }
        }
        activity.updateAttentionButton();
    }

}
