/*
 * Collects a chain of keyframes through a fluent API and hands them to a TweenAnimator as a
 * TweenTrack. Each call reads the latest keyframe, or the start pose when none exists, and copies
 * over the properties it does not change, so the calls build on each other in order. addPoint or
 * lineTo before any keyframe sets the start pose instead of adding one. setListener marks the
 * latest keyframe, and start ends the chain.
 */
package com.cn.welnetec.tween;

import com.cn.welnetec.TweenAnimator;
import com.cn.welnetec.TweenPose;
import com.cn.welnetec.callback.FrameCallback;
import com.cn.welnetec.easing.Ease;
import com.cn.welnetec.shape.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TweenBuilder {
    private final TweenAnimator animator;
    /**
     * Raw list holding TweenKeyframe objects in play order; read back as TweenPose to copy the
     * latest values.
     */
    protected List keyframes;
    private boolean looping;
    /**
     * Pose before the first keyframe; replaced by addPoint or lineTo while the list is still
     * empty.
     */
    private TweenPose startPoint;

    /**
     * Package-private; obtained through TweenTrack.createBuilder.
     */
    TweenBuilder(TweenAnimator tweenAnim) {
        this.looping = false;
        this.startPoint = new TweenPose(0.0F, 0.0F);
        this.keyframes = new ArrayList();
        this.animator = tweenAnim;
    }

    /**
     * Keeps alpha, scale and rotation from the latest keyframe, or from startPoint when there is
     * none, and changes only the position.
     */
    public TweenBuilder lineTo(float x, float y) {
        TweenPose pose;
        if (this.keyframes.size() > 0) {
            pose = (TweenPose) this.keyframes.get(this.keyframes.size() - 1);
        } else {
            pose = this.startPoint;
        }

        return this.addPoint(x, y, pose.alpha, pose.scaleX, pose.scaleY, pose.rotation);
    }

    /**
     * Once keyframes exist, this adds a 0 ms keyframe with Ease.NONE, which the track turns into a
     * single-step jump.
     */
    public TweenBuilder addPoint(float x, float y, int alpha, float scaleX, float scaleY, float rotation) {
        if (this.keyframes.size() > 0) {
            this.addTween(0L, x, y, alpha, scaleX, scaleY, rotation, Ease.NONE);
        } else {
            this.startPoint = new TweenPose(x, y, alpha, scaleX, scaleY, rotation);
        }

        return this;
    }

    public TweenBuilder fadeTo(long duration, float alpha) {
        return this.fadeTo(duration, alpha, Ease.LINEAR);
    }

    public TweenBuilder moveTo(long duration, float x, float y) {
        return this.moveTo(duration, x, y, Ease.LINEAR);
    }

    public TweenBuilder addTween(long duration, float x, float y, int alpha, float scaleX, float scaleY, float rotation, Ease ease) {
        this.keyframes.add(new TweenKeyframe(x, y, alpha, scaleX, scaleY, rotation, duration, ease));
        return this;
    }

    /**
     * Animates position over duration ms; the other properties come from the latest keyframe, or
     * from startPoint when none exists.
     */
    public TweenBuilder moveTo(long duration, float x, float y, Ease ease) {
        TweenPose pose;
        if (this.keyframes.size() > 0) {
            pose = (TweenPose) this.keyframes.get(this.keyframes.size() - 1);
        } else {
            pose = this.startPoint;
        }

        return this.addTween(duration, x, y, pose.alpha, pose.scaleX, pose.scaleY, pose.rotation, ease);
    }

    public TweenBuilder fadeTo(long duration, float alpha, Ease ease) {
        TweenPose pose;
        if (this.keyframes.size() > 0) {
            pose = (TweenPose) this.keyframes.get(this.keyframes.size() - 1);
        } else {
            pose = this.startPoint;
        }

        // Alpha arrives as a float and is converted with DisplayUtils.floatToAlpha; position, scale
        // and rotation are carried over.
        this.keyframes.add(new TweenKeyframe(pose.x, pose.y, DisplayUtils.floatToAlpha(alpha), pose.scaleX, pose.scaleY, pose.rotation, duration, ease));
        return this;
    }

    /**
     * Attaches the callback to the most recent keyframe only and replaces any earlier one. With no
     * keyframes it is ignored, so call it after the move it belongs to.
     */
    public TweenBuilder setListener(FrameCallback listener) {
        if (!this.keyframes.isEmpty()) {
            TweenKeyframe pe = (TweenKeyframe) this.keyframes.get(this.keyframes.size() - 1);
            pe.listener = listener;
        }

        return this;
    }

    /**
     * The track receives this same keyframe list, not a copy; looping stays false because nothing
     * here changes it.
     */
    public void start() {
        this.animator.add(new TweenTrack(this.looping, this.startPoint, this.keyframes));
    }
}
