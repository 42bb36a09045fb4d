/*
 * Takes a reply carrying an Anchorinfo and, when status is 0, saves its gold as the long newGold
 * in user preferences. With no event or any other status, the stored value is left as it was.
 */
package com.cn.melritia.manager;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.UserInfoPrefs;

class GoldSyncCallback implements MessageListener {
     GoldSyncCallback(ApiClient client) {
        this.owner = client;
    }


    final ApiClient owner;

    @Override
    public void onReady() {

    }

    @Override
    public void onEvent(Object... args) {
        // The catch also covers a missing or non-string first argument, so no failure here reaches
        // the caller.
        try {
            String result = (String) args[0];
            Result resultJson = JsonUtil.parseJSonObject(Result.class, result);
            Anchorinfo callbackAn = JsonUtil.parseJSonObject(Anchorinfo.class, result);
            if (resultJson != null && resultJson.status == 0) {//http成功
                if (callbackAn != null) {
                    UserInfoPrefs.getInstance(owner.context).setLong("newGold", callbackAn.getGold());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
