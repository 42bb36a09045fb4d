/*
 * Reacts to player buffering. When buffering starts it logs and schedules the activity's timer 8;
 * when buffering ends it logs, cancels that timer and removes any queued message 9, which
 * MessageHandler would turn into onPlayError.
 */
package com.cn.melritia.activity;

import com.cn.common.log.Logger;
import com.cn.melritia.widget.BufferingCallback;

class BufferingListener implements BufferingCallback {
    BufferingListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    // 缓冲开始
    @Override
    public void onBufferingStart() {
        Logger.logWithTag("mitao_video", new Object[]{"bufferingStart"});
        activity.scheduleTimer8();
    }

    // 缓冲结束
    @Override
    public void onBufferingEnd() {
        Logger.logWithTag("mitao_video", new Object[]{"bufferingEnd"});
        activity.cancelTimer8();
        // Skips the removal if the handler has not been created.
        if (activity.messageHandler != null)
            activity.messageHandler.removeMessages(9);
    }

    final LiveSuperBaseActivity activity;
}
