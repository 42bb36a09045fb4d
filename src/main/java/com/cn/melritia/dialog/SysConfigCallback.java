/*
 * Handles the system-config reply and then shows the recharge dialog after any reply, as onReady
 * also does. On status 0 the body is parsed again as SysConfigVo, and its flag is stored as the
 * chest-is-free setting that ChestOpenCallback reads. A non-zero status shows the server's decr
 * text, and a body that cannot be parsed is skipped without a message.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.entity.SysConfigVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;

class SysConfigCallback implements MessageListener {
    final GiftDialog dialog;

    SysConfigCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReady() {
        dialog.showRechargeDialog();
    }

    @Override
    public void onEvent(Object... objects) {
        String body = (String) objects[0];
        Result result = JsonUtil.parseJSonObject(Result.class, body);
        if (result != null) {
            if (result.status == 0) {
                SysConfigVo sysConfig = JsonUtil.parseJSonObject(SysConfigVo.class, body);
                if (sysConfig != null) {
                    MemberPrefs.getInstance(dialog.getContext()).setChestIsFree(sysConfig.isFlag());
                }
            } else {
                dialog.showToast(result.decr);
            }
        }
        dialog.showRechargeDialog();
    }
}
