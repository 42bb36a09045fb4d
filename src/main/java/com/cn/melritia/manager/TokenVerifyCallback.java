/*
 * Receives the IM server's verification for loginIm. A returned token is applied to the shared
 * Session and UserBaseInfo, together with the session id and uid that were sent. The token is then
 * saved, code 1 is posted and the timer service is started. An empty result clears those fields
 * and posts code 0.
 */
package com.cn.melritia.manager;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.listener.TextListener;
import com.cn.melritia.util.MemberPrefs;

class TokenVerifyCallback implements TextListener {

    TokenVerifyCallback(ImLoginManager imLoginManager, String sessionId, String userId) {
        this.owner = imLoginManager;
        this.sessionId = sessionId;
        this.userId = userId;
    }

    final ImLoginManager owner;
    final String sessionId;
    final String userId;

    @Override
    public void onEmpty() {
        Logger.log("登录验证失败,请重试");
        // getSession and getUserBaseInfo are used without null checks, so a login that stored them
        // must have succeeded earlier.
        MelritiaApplication.getSession().setSessionid("");
        MelritiaApplication.getUserBaseInfo().setUserId("");
        MelritiaApplication.getSession().setToken("");
        owner.handler.sendEmptyMessage(0);
    }

    @Override
    public void onText(String text) {
        Logger.log("登录验证成功");
        MelritiaApplication.getSession().setSessionid(sessionId);
        MelritiaApplication.getUserBaseInfo().setUserId(userId);
        MelritiaApplication.getSession().setToken(text);
        MemberPrefs.getInstance(owner.context).setToken(text);
        owner.handler.sendEmptyMessage(1);
        owner.startTimerService();
    }
}
