/*
 * Handles the response to an unfollow request from MyAttentionFragment. A response that fails to
 * parse shows a failure toast. Status 0 shows a success toast, removes the row at the stored
 * position from dataList, refreshes the adapter and drops the stored userId from the application
 * cacheMap. Any other status shows the server's decr text.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

/**
 * 关注取消回调
 */
class MyAttentionUnfollowCallback implements MessageListener {
    final MyAttentionFragment attentionFragment;
    final int position;
    final String userId;

    MyAttentionUnfollowCallback(MyAttentionFragment fragment, int i, String s) {
        attentionFragment = fragment;
        position = i;
        userId = s;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onEvent(Object... args) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        if (result == null) {
            attentionFragment.showToast(R.string.toast_unAttention_fail);
        } else if (result.status == 0) {
            attentionFragment.showToast(R.string.toast_unAttention_succeed);
            if (attentionFragment.dataList != null) {
                // remove(int) removes by index, so position must be a dataList index, not a
                // list-view position.
                attentionFragment.dataList.remove(position);
                attentionFragment.adapter.setData(attentionFragment.dataList);
            }
            MelritiaApplication.getInstance().cacheMap.remove(userId);
        } else {
            attentionFragment.showToast(result.decr);
        }
    }
}
