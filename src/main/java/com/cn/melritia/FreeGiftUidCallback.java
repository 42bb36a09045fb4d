/*
 * Handles the reply to the play-history sync sent by MainActivity.syncChatSessions. When the reply
 * parses with status 0, the rows for the stored uid are marked submitted through PlayHistoryDao.
 * Any other reply, and onReady, change nothing.
 */
package com.cn.melritia;

import com.cn.melritia.database.PlayHistoryDao;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

class FreeGiftUidCallback implements MessageListener {

    final MainActivity owner;
    final String uid;

    FreeGiftUidCallback(MainActivity activity, String uid) {
        this.owner = activity;
        this.uid = uid;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onEvent(Object... result) {
        Result dmsg = JsonUtil.parseJSonObject(Result.class, (String) result[0]);
        if (dmsg != null && dmsg.status == 0) {
            new PlayHistoryDao(owner).markSubmitted(uid);
        }
    }

}
