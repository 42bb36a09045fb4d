/*
 * Handles the profile save response. It hides progress, parses the first result as a JSON Result,
 * and shows success, the server's decr message or a generic failure.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

/**
 *
 * 用户信息保存回调
 *
 */
class UserInfoSaveCallback implements MessageListener{
    final EditUserInfoActivity activity;

    UserInfoSaveCallback(EditUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onReady() {
        this.activity.showProgress(false);
    }

    @Override
    public void onEvent(Object... results) {
        this.activity.showProgress(false);
        Result results2Result = (Result) JsonUtil.parseJSonObject(Result.class, (String) results[0]);
        // Only status 0 counts as success and sets isUpdated; no view is changed here, unlike the
        // avatar upload.
        if (results2Result == null)
            this.activity.showToast(R.string.toast_edit_userInfo_fail);
        else if (results2Result.status == 0 ) {
            this.activity.isUpdated = true;
            this.activity.showToast(R.string.toast_edit_userInfo_succeed);
        }else {
            this.activity.showToast(results2Result.decr);
        }
    }
}
