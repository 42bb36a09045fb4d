/*
 * Runs third-party sign-in through SocialSdkLauncher and turns the server's reply into a stored
 * session. A login* call starts the SDK flow, and ThirdPartyLoginSdkListener hands the SDK result
 * to loginByQQ or loginByPassword. Those methods show loading and ask ApiClient to log in. The
 * reply returns through ThirdLoginCallback or PasswordLoginCallback into handleLoginResult. The
 * package-private fields are shared with those callbacks, and the constructor creates sdk before
 * any of them can run.
 */
package com.cn.melritia.extlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.garvelio.SocialSdkLauncher;
import com.cn.garvelio.qq.QQConnectUserInfoVo;
import com.jj.mitao2.R;

public class ThirdPartyLoginHelper {
    ThirdPartyLoginListener listener;

    Context context;
    SocialSdkLauncher sdk;

    public ThirdPartyLoginHelper(Context ctx) {
        this.context = ctx;
        initSdk();
    }


    private void initSdk() {
        if (sdk == null) {
            sdk = new SocialSdkLauncher(context, new ThirdPartyLoginSdkListener(this));
        }
    }

    public void loginPrimary() {
        sdk.loginQq();
    }

    public void loginSecondary() {
        sdk.loginSso(false);
    }

    public void loginTertiary() {
        sdk.loginWechat();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on unchanged; the SDK sees results delivered to the host Activity only
        // if that Activity calls this.
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void setListener(ThirdPartyLoginListener listener) {
        this.listener = listener;
    }




    void loginByQQ(String openId, QQConnectUserInfoVo userInfo) {
        sdk.showLoading(true);
        ApiClient.getInstance(context).qqLogin(openId, userInfo, new ThirdLoginCallback(this));
    }

    void loginByPassword(String username, String password) {
        sdk.showLoading(true);
        ApiClient.getInstance(context).passwordLogin(username, password, new PasswordLoginCallback(this));
    }

    /**
     * loginType is the value saved on success: 2 from ThirdLoginCallback and 3 from
     * PasswordLoginCallback. The same text is parsed three times because one reply carries the
     * status, the session and the user fields.
     */
    void handleLoginResult(String result, int loginType) {
        Result res = JsonUtil.parseJSonObject(Result.class, result);
        Session s = JsonUtil.parseJSonObject(Session.class, result);
        UserBaseInfo ubi = JsonUtil.parseJSonObject(UserBaseInfo.class, result);
        // The login is stored only if all three parses succeed and status is 0. If Result parses
        // but Session or UserBaseInfo does not, the server's decr text is still shown.
        if (res != null && s != null && ubi != null) {
            if (res.status == 0) {
                MelritiaApplication.setSession(s);
                MelritiaApplication.setUserBaseInfo(ubi);
                MemberPrefs.getInstance(context).setSessionId(s.getSessionid());
                UserInfoPrefs.getInstance(context).setString("uid", ubi.getUserId());
                MemberPrefs.getInstance(context).setLoginType(loginType);

                Intent intentaction = new Intent();
                // Success is reported only through this broadcast and never through listener, so
                // receivers must register for exactly this action and read the isLogin extra.
                intentaction.setAction("com.cn.garvelio.extapi.login");
                intentaction.putExtra("isLogin", true);
                context.sendBroadcast(intentaction);//向登录发广播
            } else {

                try {
                    // The cast needs an Activity context. With any other Context it throws, the
                    // catch swallows the exception and no toast appears.
                    ToastUtil.show(((Activity) context), res.decr);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } else {
            try {
                if (res != null) {

                    ToastUtil.show(((Activity) context), res.decr);

                } else {
                    ToastUtil.show(((Activity) context), context.getString(R.string.toast_login_fail));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
