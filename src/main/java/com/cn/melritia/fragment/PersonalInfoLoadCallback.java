/*
 * Handles the profile load response for PersonalInfoFragment. It hides the progress indicator and
 * shows a failure toast when the JSON in args[0] does not parse. On status 0 it stores the parsed
 * Anchorinfo and calls fillData; otherwise it shows the server's decr text. The refresh animation
 * ends after any of these outcomes.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

/**
 * 个人信息加载回调
 */
class PersonalInfoLoadCallback implements MessageListener {
    final PersonalInfoFragment personalFragment;

    PersonalInfoLoadCallback(PersonalInfoFragment fragment) {
        personalFragment = fragment;
    }

    @Override
    public void onReady() {
        personalFragment.onRefreshViewComplete();
        personalFragment.showProgress(false);
    }

    @Override
    public void onEvent(Object... args) {
        personalFragment.showProgress(false);
        Result result = JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        if (result == null) {
            personalFragment.showToast(R.string.toast_getAnchorinfo_fail);
        } else if (result.status == 0) {
            // The same JSON is parsed twice: once as a status result and once as the Anchorinfo
            // itself.
            personalFragment.anchorInfo = JsonUtil.parseJSonObject(Anchorinfo.class, (String) args[0]);
            personalFragment.fillData();
        } else {
            personalFragment.showToast(result.decr);
        }
        personalFragment.onRefreshViewComplete();
    }
}
