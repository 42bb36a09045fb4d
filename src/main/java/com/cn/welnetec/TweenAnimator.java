/*
 * Keeps the current pose and one track, and update() lets the track move the pose by one frame.
 * The frame rate reaches the track in either order: if it is set before add(), it is copied into
 * the new track; if set after, it is passed on.
 */
package com.cn.welnetec;

import com.cn.welnetec.tween.TweenTrack;

/**
 * Holds a pose and the track that moves it, one frame per update() at the frame rate it is given.
 */
public class TweenAnimator {
    /**
     * The pose starts at (0, 0), opaque, unscaled and unrotated.
     */
    final TweenPose pose = new TweenPose(0.0F, 0.0F);
    private UpdateChecker track;
    private long frameRate;

    /**
     * Replaces the running track; it starts from its first frame on the next update.
     */
    public void add(TweenTrack track) {
        // A frame rate of 0 means none has been set yet.
        if (frameRate > 0) {
            track.setFrameRate(frameRate);
        }
        this.track = track;
    }

    void setFrameRate(long frameRate) {
        this.frameRate = frameRate;
        if (track != null) {
            track.setFrameRate(frameRate);
        }
    }

    void update() {
        if (track != null) {
            track.update(pose);
        }
    }
}
