/*
 * Handles a JSON reply parsed both as a Result and as an OnlineUserInfo. On status 0 it shows the
 * parsed total gold through setIntimacyText with false, and again with true for each fragment item
 * whose user id equals userId. On any other status it shows the reply's decr text as a toast.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.OnlineUserInfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

class Scoreboard2GoldCallback implements MessageListener{
    final Scoreboard2LiveFragment fragment;
    final String userId;

    Scoreboard2GoldCallback(Scoreboard2LiveFragment fragment, String userId)
    {
        super();
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onReady()
    {
    }

    @Override
    public void onEvent(Object... args)
    {
        Result result = (Result)JsonUtil.parseJSonObject(Result.class, (String)args[0]);
        OnlineUserInfo info = (OnlineUserInfo)JsonUtil.parseJSonObject(OnlineUserInfo.class, (String)args[0]);
        // A reply that cannot be parsed as a Result is dropped without a toast.
        if (result == null)
            return;
        if (result.status == 0) {
            if (info != null) {
                fragment.setIntimacyText(info.getTotalGold() + "", false);

                if (fragment.items != null) {
                    for (int i = 0; i < fragment.items.size(); i++) {
                        if (((Anchorinfo)fragment.items.get(i)).getUserId().equals(userId)) {
                            fragment.setIntimacyText("" + info.getTotalGold(), true);
                        }
                    }
                }
            }
        }
        else
            fragment.showToast(result.decr);
    }
}
