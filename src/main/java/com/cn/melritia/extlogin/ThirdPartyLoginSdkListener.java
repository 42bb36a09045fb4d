/*
 * Routes SocialSdkLauncher results back into ThirdPartyLoginHelper. QQ results go to loginByQQ and
 * SSO results go to loginByPassword, and each of those starts the server login.
 */
package com.cn.melritia.extlogin;

import com.cn.melritia.dialog.WxInstallDialog;
import com.cn.garvelio.SocialLoginListener;
import com.cn.garvelio.qq.QQConnectUserInfoVo;
import com.jj.mitao2.R;

class ThirdPartyLoginSdkListener implements SocialLoginListener {
    final ThirdPartyLoginHelper owner;

    ThirdPartyLoginSdkListener(ThirdPartyLoginHelper owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess() {
        // onSuccess notifies the helper's listener through onSdkError if one is set, then always
        // shows a WxInstallDialog on the helper's context.
        if (owner.listener != null) {
            owner.listener.onSdkError();

        }
        WxInstallDialog d = new WxInstallDialog(owner.context, R.style.Theme_dialog);
        d.show();

    }

    @Override
    public void onQqSuccess(String openID, QQConnectUserInfoVo u) {
        owner.loginByQQ(openID, u);
    }

    @Override
    public void onSsoSuccess(String username, String password) {
        owner.loginByPassword(username, password);
    }
}
