/*
 * Once the player is prepared, this listener logs the duration and removes any queued message 9,
 * so MessageHandler's play-error handling does not run for this start.
 */
package com.cn.melritia.activity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.cn.common.log.Logger;

class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {
    VideoPreparedListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    // 视频缓冲完毕
    @Override
    public void onPrepared(IMediaPlayer imediaplayer) {
        Logger.logWithTag("mitao_video", new Object[]{"video==OnPrepared==", Long.valueOf(imediaplayer.getDuration())});
        // Skips the removal if the handler has not been created.
        if (activity.messageHandler != null)
            activity.messageHandler.removeMessages(9);
    }

    final LiveSuperBaseActivity activity;
}
