/*
 * A target pose plus how to reach it: duration, easing, an optional end callback and an arc angle.
 */
package com.cn.welnetec.tween;

import com.cn.welnetec.TweenPose;
import com.cn.welnetec.callback.FrameCallback;
import com.cn.welnetec.easing.Ease;

class TweenKeyframe extends TweenPose {
    /**
     * Degrees swept along a circular arc; -9999 makes TweenTrack move in a straight line instead.
     */
    float arcAngle;
    long duration; // ms 距离上个动画开始点的时间，
    FrameCallback listener; // 动画结束回调
    Ease ease; // 插值方式

    public TweenKeyframe(float x, float y, int alpha, float scaleX, float scaleY, float rotation, long duration, Ease ease) {
        // Every keyframe TweenBuilder creates goes through here, so all of them take the
        // straight-line path.
        this(x, y, alpha, scaleX, scaleY, rotation, duration, ease, -9999.0F);
    }

    public TweenKeyframe(float x, float y, int alpha, float scaleX, float scaleY, float rotation, long duration, Ease ease, float arcAngle) {
        super(x, y, alpha, scaleX, scaleY, rotation);
        this.ease = Ease.NONE;
        this.arcAngle = -9999.0F;
        this.duration = duration;
        this.ease = ease;
        this.arcAngle = arcAngle;
    }

    @Override
    public String toString() {
        return "TweenParameter{animDuration=" + this.duration + ", ease=" + this.ease + "} " + super.toString();
    }

}
