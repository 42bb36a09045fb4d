/*
 * Handles the user-info response started by UserInfoDialog.loadInfo. Both callbacks hide the
 * progress spinner. onEvent expects the response JSON string in args[0] and reads a status
 * envelope from it. On status 0 it parses the same string again as Anchorinfo and renders it;
 * otherwise it shows the server's decr text as a toast.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

class InfoRequestCallback implements MessageListener {
    final UserInfoDialog dialog;

    InfoRequestCallback(UserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReady() {
        dialog.showProgress(false);
    }

    @Override
    public void onEvent(Object... args) {
        dialog.showProgress(false);
        String result = (String) args[0];
        Result result2 = JsonUtil.parseJSonObject(Result.class, result);
        // A response that cannot be parsed changes nothing beyond hiding the spinner.
        if (result2 != null) {
            if (result2.status == 0) {
                // Replaces any earlier value, so a null parse clears the stored info while the
                // views keep what they last showed.
                dialog.anchorInfo = JsonUtil.parseJSonObject(Anchorinfo.class, result);
                if (dialog.anchorInfo != null) {
                    dialog.showAnchorInfo();
                }
            } else {
                dialog.showToast(result2.decr);
            }
        }
    }
}
