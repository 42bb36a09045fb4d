/*
 * A mutable pose that tracks change in place and that SpriteGroup reads on each frame.
 */
package com.cn.welnetec;

/**
 * Position, alpha (0-255), scale and rotation of a sprite at one moment.
 */
public class TweenPose {
    public float x;
    public float y;
    public int alpha;
    public float scaleX;
    public float scaleY;
    public float rotation;

    /**
     * The defaults give a pose at the point that is opaque, unscaled and unrotated.
     */
    public TweenPose(float x, float y) {
        this(x, y, 255, 1.0F, 1.0F, 0.0F);
    }

    public TweenPose(float x, float y, int alpha, float scaleX, float scaleY, float rotation) {
        this.x = x;
        this.y = y;
        this.alpha = alpha;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }
}
