/*
 * TweenAnimator holds its track as this type and calls update and setFrameRate on it.
 */
package com.cn.welnetec;

import android.graphics.Canvas;

/**
 * A track that moves a pose one frame on each update.
 */
public interface UpdateChecker {
    TweenPose getStartPoint();

    void setFrameRate(long frameRate);

    void draw(Canvas canvas, float x, float y);

    void update(TweenPose pose);
}
