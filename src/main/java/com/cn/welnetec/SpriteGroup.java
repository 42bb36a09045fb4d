/*
 * Ties one Renderable to the pose of its inherited TweenAnimator. FPSSurfaceView updates the pose
 * first, then calls draw, which hands every pose field to the sprite.
 */
package com.cn.welnetec;

import android.graphics.Canvas;

import com.cn.welnetec.tween.TweenBuilder;
import com.cn.welnetec.tween.TweenTrack;

/**
 * An element of FPSSurfaceView: one sprite drawn at the pose its tween gives.
 */
public class SpriteGroup extends TweenAnimator {
    private Renderable sprite;

    public SpriteGroup setSprite(Renderable sprite) {
        this.sprite = sprite;
        return this;
    }

    /**
     * The builder's start() hands its track to this group.
     */
    public TweenBuilder animate() {
        return TweenTrack.createBuilder(this);
    }

    void draw(Canvas canvas) {
        // Without a sprite, the group still moves but draws nothing.
        if (sprite != null) {
            sprite.draw(canvas, pose.x, pose.y, pose.alpha, pose.scaleX, pose.scaleY, pose.rotation);
        }
    }
}
