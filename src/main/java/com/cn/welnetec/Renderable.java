/*
 * Implemented by whatever a SpriteGroup draws; it receives the pose's fields as separate
 * arguments, with alpha from 0 to 255.
 */
package com.cn.welnetec;

import android.graphics.Canvas;

/**
 * Something that draws itself at a pose.
 */
public interface Renderable {
    void draw(Canvas canvas, float x, float y, int alpha, float scaleX, float scaleY, float rotation);

    float getWidth();

    float getHeight();
}
