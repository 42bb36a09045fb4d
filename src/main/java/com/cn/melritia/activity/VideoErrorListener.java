/*
 * Player error listener that logs the duration together with the what and extra codes, then passes
 * control to the activity's onPlayError.
 */
package com.cn.melritia.activity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.cn.common.log.Logger;

class VideoErrorListener implements IMediaPlayer.OnErrorListener {
    VideoErrorListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    // 视频播放错误
    @Override
    public boolean onError(IMediaPlayer imediaplayer, int i, int j) {
        Logger.logWithTag("mitao_video", new Object[]{"video==OnError==", Long.valueOf(imediaplayer.getDuration()), "==what==", Integer.valueOf(i), "==extra==", Integer.valueOf(j)});
        activity.onPlayError();
        // Returning false tells the player the error was not handled here, so its completion
        // listener may also be called.
        return false;
    }

    final LiveSuperBaseActivity activity;
}
