/*
 * Completes registration by parsing the same reply as both a Result and a UserBaseInfo. Only when
 * both parse and the status is 0 does it store the user info in the application and pass the
 * phone, code, agreed flag and user id to resultCallback.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class RegisterCallback implements MessageListener {
    final boolean agreed;
    final String code;
    final RegisterBaseFragment fragment;
    /**
     * The phone, code and agreed values are fixed when the request is made and passed on
     * unchanged.
     */
    final String phone;

    RegisterCallback(RegisterBaseFragment registerbasefragment, String s, String s1, boolean flag) {
        this.fragment = registerbasefragment;
        this.phone = s;
        this.code = s1;
        this.agreed = flag;
    }

    @Override
    public void onEvent(Object... aobj) {
        this.fragment.showProgress(false);
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) aobj[0]);
        UserBaseInfo userbaseinfo = (UserBaseInfo) JsonUtil.parseJSonObject(UserBaseInfo.class, (String) aobj[0]);
        // Both parsed with status 0 succeeds, and both parsed with another status shows decr. If
        // only the Result parses, decr is shown whatever the status. If nothing parses,
        // toast_register_fail is shown.
        if (result != null && userbaseinfo != null) {
            if (result.status == 0) {
                this.fragment.showToast(R.string.toast_register_succeed);
                MelritiaApplication.setUserBaseInfo(userbaseinfo);
                this.fragment.resultCallback.onResult(this.phone, this.code, this.agreed, userbaseinfo.getUserId());
            } else {
                this.fragment.showToast(result.decr);
            }
        } else if (result != null) {
            this.fragment.showToast(result.decr);
        } else {
            this.fragment.showToast(R.string.toast_register_fail);
        }
    }

    @Override
    public void onReady() {
        this.fragment.showProgress(false);
    }
}
