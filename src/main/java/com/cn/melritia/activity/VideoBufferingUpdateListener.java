/*
 * Receives the player's buffering-percentage updates and takes no action on them; it holds the
 * live activity like the other player listeners.
 */
package com.cn.melritia.activity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoBufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
    VideoBufferingUpdateListener(LiveSuperBaseActivity liveSuperbaseactivity) {
        activity = liveSuperbaseactivity;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer imediaplayer, int i) {
    }

    final LiveSuperBaseActivity activity;
}
