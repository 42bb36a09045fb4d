/*
 * Handles the token login started by ImLoginManager.tokenLogin. A reply with status 0 and all
 * three parts is published and saved like an account login, including nickname and login type 0,
 * and ends in onSuccess. Every other outcome, including no event at all, calls onRetry, so this
 * flow never calls onFailure.
 */
package com.cn.melritia.manager;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;

class TokenLoginCallback implements MessageListener {
    TokenLoginCallback(ImLoginManager imLoginManager) {
        this.owner = imLoginManager;
    }

    final ImLoginManager owner;

    @Override
    public void onReady() {
        if (owner.callback != null) {
            owner.callback.onRetry();
        }
    }

    @Override
    public void onEvent(Object... args) {
        String content = (String) args[0];
        Result r = JsonUtil.parseJSonObject(Result.class, content);
        Session s = JsonUtil.parseJSonObject(Session.class, content);
        UserBaseInfo ubi = JsonUtil.parseJSonObject(UserBaseInfo.class, content);
        // Unlike the other login callbacks, a nonzero status is only logged here, and its decr
        // never reaches the caller.
        if (r != null && s != null && ubi != null) {
            if (r.status == 0) {
                Logger.log("伪登录成功");
                MelritiaApplication.setSession(s);
                MelritiaApplication.setUserBaseInfo(ubi);
                MemberPrefs.getInstance(owner.context).setSessionId(s.getSessionid());
                UserInfoPrefs.getInstance(owner.context).setString("uid", ubi.getUserId());
                UserInfoPrefs.getInstance(owner.context).setString("nickname", ubi.getNickName());
                // Type 0 makes a later autoLogin fail at once instead of using the saved code.
                MemberPrefs.getInstance(owner.context).setLoginType(0);
                if (owner.callback != null) {
                    owner.callback.onSuccess();
                }
            } else {
                Logger.log(r.decr);
                if (owner.callback != null) {


                    owner.callback.onRetry();
                }
            }
        } else {
            Logger.log("伪登录失败");
            if (owner.callback != null) {


                owner.callback.onRetry();
            }
        }
    }
}
