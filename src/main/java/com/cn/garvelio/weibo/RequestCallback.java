/*
 * Listener for the request sent by SsoLoginManager.fetchUserInfo. A non-empty reply is parsed into
 * ResponseData and passed to handleResponse, and errors are shown as toasts.
 */
package com.cn.garvelio.weibo;

import android.text.TextUtils;
import android.widget.Toast;

import com.cn.common.log.Logger;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.g;

class RequestCallback implements g {
    final SsoLoginManager manager;

    RequestCallback(SsoLoginManager ssoLoginManager) {
        this.manager = ssoLoginManager;
    }

    @Override
    public void a(String response) {
        // An empty or null reply is dropped without any message.
        if (!TextUtils.isEmpty(response)) {
            Logger.debug(new Object[]{response});
            final ResponseData resData = ResponseData.parse(response);
            if (null != resData) {
                manager.handleResponse(resData);
            } else {
                // When ResponseData.parse returns null, the raw reply text is shown instead.
                Toast.makeText(manager.context, response, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void a(WeiboException exception) {
        Logger.debug(new Object[]{exception.getMessage()});
        // The exception message is parsed as JSON. A null or empty message gives no toast at all.
        ErrorInfo info = ErrorInfo.parse(exception.getMessage());
        if (null != info) {
            Toast.makeText(manager.context, info.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
