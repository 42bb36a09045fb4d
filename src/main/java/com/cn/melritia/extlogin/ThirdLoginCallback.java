/*
 * Receives the reply to the QQ login started by loginByQQ. It hides the SDK loading view whether
 * or not an event arrives, and passes the reply text on as login type 2.
 */
package com.cn.melritia.extlogin;

import com.cn.melritia.manager.listener.MessageListener;

class ThirdLoginCallback implements MessageListener {
    final ThirdPartyLoginHelper owner;

    ThirdLoginCallback(ThirdPartyLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        owner.sdk.showLoading(false);
    }

    @Override
    public void onEvent(Object... args) {
        owner.sdk.showLoading(false);
        String result = (String) args[0];
        owner.handleLoginResult(result, 2);
    }
}
