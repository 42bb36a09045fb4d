/*
 * Handles the system-config reply for ActShowFragment. When the server reports status 0 it saves
 * the chest-is-free flag, and it shows the gift dialog in every case.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.SysConfigVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;

class ConfigCallback implements MessageListener {

    ConfigCallback(ActShowFragment fragment) {
        this.fragment = fragment;
    }

    final ActShowFragment fragment;

    @Override
    public void onReady() {
        // With no event the dialog still appears, using whatever chest-free value was stored
        // before.
        fragment.showGiftDialog();
    }

    @Override
    public void onEvent(Object... args) {
        String content = (String) args[0];
        Result result = JsonUtil.parseJSonObject(Result.class, content);
        if (result != null && result.status == 0) {
            SysConfigVo config = JsonUtil.parseJSonObject(SysConfigVo.class, content);
            if (config != null) {
                MemberPrefs.getInstance(fragment.getContext()).setChestIsFree(config.isFlag());
            }
        }
        // This runs even when parsing fails or status is nonzero, so the dialog never waits on a
        // good reply.
        fragment.showGiftDialog();
    }
}
