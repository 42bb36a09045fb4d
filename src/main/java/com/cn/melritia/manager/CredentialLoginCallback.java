/*
 * Completes an account login started by ImLoginManager.loginWithCredentials. It keeps the
 * username, password and isPhone it was built with. On a good reply it stores them along with the
 * session, so credentialLogin can later replay the same login. Every outcome is reported to the
 * manager's LoginStateListener if one is set.
 */
package com.cn.melritia.manager;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

class CredentialLoginCallback implements MessageListener {
    final String username;
    final String password;
    final boolean isPhone;
    final ImLoginManager owner;

    CredentialLoginCallback(ImLoginManager owner, String userName, String password, boolean isPhone) {
        this.owner = owner;
        this.username = userName;
        this.password = password;
        this.isPhone = isPhone;
    }

    @Override
    public void onReady() {
        // With no event, the caller gets onFailure with an empty message.
        if (owner.callback != null) {
            owner.callback.onFailure("");
        }
    }


    @Override
    public void onEvent(Object... args) {

        String result = (String) args[0];
        Result r = JsonUtil.parseJSonObject(Result.class, result);
        Session s = JsonUtil.parseJSonObject(Session.class, result);
        UserBaseInfo ubi = JsonUtil.parseJSonObject(UserBaseInfo.class, result);
        // One reply text must yield a Result, a Session and a UserBaseInfo. If Result parses but
        // either other part does not, the server's decr is still passed on.
        if (r != null && s != null && ubi != null) {
            if (r.status == 0) {


                MelritiaApplication.setSession(s);
                MelritiaApplication.setUserBaseInfo(ubi);
                MemberPrefs.getInstance(owner.context).setSessionId(s.getSessionid());
                UserInfoPrefs.getInstance(owner.context).setString("uid", ubi.getUserId());


                // These keys must match the ones credentialLogin reads back: username, pw2 and
                // isPhone.
                UserInfoPrefs.getInstance(owner.context).setString("username", username);
                UserInfoPrefs.getInstance(owner.context).setString("pw2", password);
                UserInfoPrefs.getInstance(owner.context).setBoolean("isPhone", isPhone);
                UserInfoPrefs.getInstance(owner.context).setString("nickname", ubi.getNickName());
                // Type 0 is recorded here; autoLogin acts only on type 1, so it reports failure
                // after this kind of login.
                MemberPrefs.getInstance(owner.context).setLoginType(0);
                if (owner.callback != null) {
                    owner.callback.onLoggedIn();
                }
            } else {
                if (owner.callback != null) {
                    owner.callback.onFailure(r.decr);
                }
            }
        } else {
            if (owner.callback != null) {
                if (r != null) {
                    owner.callback.onFailure(r.decr);
                } else {
                    // If even Result fails to parse, the generic login-failure string is sent, or
                    // an empty one when the manager has no context.
                    owner.callback.onFailure(owner.context != null ? owner.context.getString(R.string.toast_login_fail) : "");
                }
            }

        }

    }

}
