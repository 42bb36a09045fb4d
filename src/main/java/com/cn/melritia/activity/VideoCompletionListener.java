/*
 * When the player reports that playback is complete, this listener logs the media duration under
 * the mitao_video tag and then calls the activity's resumePlayback.
 */
package com.cn.melritia.activity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.cn.common.log.Logger;

class VideoCompletionListener implements IMediaPlayer.OnCompletionListener {
    VideoCompletionListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    // 视频播放完成
    @Override
    public void onCompletion(IMediaPlayer imediaplayer) {
        Logger.logWithTag("mitao_video", new Object[]{"video==OnCompletion==", Long.valueOf(imediaplayer.getDuration())});
        // Playback is resumed rather than left stopped when the player reports completion.
        activity.resumePlayback();
    }

    final LiveSuperBaseActivity activity;
}
