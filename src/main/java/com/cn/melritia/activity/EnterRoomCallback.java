/*
 * Drives room entry. When the request is ready it joins activity.roomId, and on a reply it passes
 * the raw content to handleRoomInfo only when that content parses as a Result with status 0. An
 * unparsable reply or any other status calls joinRoom again, and this class sets no limit on how
 * often that happens.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

class EnterRoomCallback implements MessageListener {

    final LiveBaseActivity activity;

    EnterRoomCallback(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.roomManager.joinRoom(activity.roomId);
    }

    @Override
    public void onEvent(Object... data) {
        String content = (String) data[0];
        Result result = JsonUtil.parseJSonObject(Result.class, content);
        if (result == null) {
            activity.roomManager.joinRoom(activity.roomId);
        } else {
            if (result.status == 0) {
                activity.handleRoomInfo(content);
            } else {
                activity.roomManager.joinRoom(activity.roomId);
            }
        }
    }

}
