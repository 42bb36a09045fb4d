/*
 * Turns a start pose and a list of keyframes into one flat list of per-frame poses, then plays
 * them back one pose per update. setFrameRate must run first. It splits each keyframe's duration
 * into frame steps, builds the poses through interpolateSegment, and maps the last pose of every
 * segment that has a listener to that listener. update copies the pose from nextFrame into the
 * caller's pose and fires any listener keyed to it. Until frames exist, nextFrame returns
 * startPoint.
 */
package com.cn.welnetec.tween;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.cn.welnetec.TweenAnimator;
import com.cn.welnetec.TweenPose;
import com.cn.welnetec.UpdateChecker;
import com.cn.welnetec.callback.FrameCallback;
import com.cn.welnetec.easing.Easings;
import com.cn.welnetec.shape.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TweenTrack implements UpdateChecker {
    private static final String TAG = TweenTrack.class.getSimpleName();
    private boolean looping = false; // true 循环播放，false 单次播放
    private boolean paused = false; // true 启动时暂停，false 启动时播放
    /**
     * Keyframes as TweenKeyframe objects, the same list the builder filled; entry i-1 is the
     * origin of segment i.
     */
    protected final List tweenParams;
    protected long frameDuration = 33L; // 每帧毫秒数 ，对应30fps: 1000/30
    protected final List frames; // 关键帧之间的插值
    /**
     * Index in frames of the pose last returned. It starts at -1 so that the first increment
     * yields 0.
     */
    private int currentIndex = TweenMarker.INIT_CURRENT_FRAME_INDEX;
    /**
     * Maps the final pose object of a segment to that keyframe's callback; lookups use the pose
     * instance that nextFrame returns.
     */
    private final Map listeners; // 事件
    private TweenPose startPoint; // 起始关键帧

    /**
     * Package-private and built by TweenBuilder.start; frames stays empty until setFrameRate runs.
     */
    TweenTrack(boolean looping, TweenPose startPoint, List tweenParams) {
        this.looping = looping;
        this.startPoint = startPoint;
        this.tweenParams = tweenParams;
        this.frames = new ArrayList();
        this.listeners = new HashMap();
    }

    /**
     * Entry point for building a track; the builder's start adds the finished track to the given
     * animator.
     */
    public static TweenBuilder createBuilder(TweenAnimator tweenAnimator) {
        return new TweenBuilder(tweenAnimator);
    }

    /**
     * Produces `steps` poses, moving from the previous keyframe (startPoint for index 0) toward
     * keyFrame. The straight-line loop runs i = 1 to steps, so its last pose is the keyframe's own.
     */
    private List interpolateSegment(TweenKeyframe keyFrame, int index) {
        List frames = new ArrayList();
        // Whole frames in this segment, truncated: 500 ms at 33 ms per frame gives 15. A duration
        // shorter than one frame, such as the 0 ms keyframes from addPoint, is raised to one step,
        // so the segment still jumps to its target.
        long steps = keyFrame.duration / this.frameDuration;
        if (steps < 1L) {
            steps = 1L;
        }

        TweenPose lastKeyframe;
        if (index == 0) {
            lastKeyframe = this.startPoint;
        } else {
            lastKeyframe = (TweenPose) this.tweenParams.get(index - 1);
        }

        // Per-step deltas for each property; for example, x going from 0 to 100 over 4 steps gives
        // an xStep of 25.
        float xStep = (keyFrame.x - lastKeyframe.x) / (float) steps;
        float yStep = (keyFrame.y - lastKeyframe.y) / (float) steps;
        // Alpha is an int, so the per-step change is truncated toward zero: going from 255 to 0
        // over 4 steps gives -63.
        int alphaStep = (int) ((keyFrame.alpha - lastKeyframe.alpha) / steps);
        float rotateStep = (keyFrame.rotation - lastKeyframe.rotation) / (float) steps;
        float scaleXStep = (keyFrame.scaleX - lastKeyframe.scaleX) / (float) steps;
        float scaleYStep = (keyFrame.scaleY - lastKeyframe.scaleY) / (float) steps;
        // The sentinel -9999 selects straight-line interpolation; any other arcAngle bends the
        // path into an arc.
        if (keyFrame.arcAngle == -9999.0f) {
            for (int i = 1; i <= steps; i++) {
                // Each pose offsets the origin by step * i, scaled by the ease factor k. With an
                // xStep of 25, i = 2 gives x = 0 + 50 * k.
                float k = Easings.interpolate(keyFrame.ease, i / (float) steps);
                frames.add(new TweenPose(lastKeyframe.x + (xStep * i * k), lastKeyframe.y + (yStep * i * k),
                        (int) (lastKeyframe.alpha + (alphaStep * i * k)), lastKeyframe.scaleX + (scaleXStep * i * k),
                        lastKeyframe.scaleY + (scaleYStep * i * k), lastKeyframe.rotation + (rotateStep * i * k)));
            }

        } else {
            // Arc path: the move is a chord of a circle, and chordSize is half its length. The
            // radius is half the chord divided by sin(arcAngle / 2), written here as cos(90 -
            // arcAngle / 2).
            float xDiff = keyFrame.x - lastKeyframe.x;
            float yDiff = keyFrame.y - lastKeyframe.y;
            float halfXDiff = xDiff / 2.0f;
            float halfYDiff = yDiff / 2.0f;
            float chordSize = (float) Math.sqrt((double) (halfXDiff * halfXDiff + halfYDiff * halfYDiff));
            double chordAngle = Math.toDegrees(Math.atan2((double) yDiff, (double) xDiff));
            double arcRadius = (double) chordSize / Math.cos(Math.toRadians(90.0F - keyFrame.arcAngle / 2.0F));
            float startAngle;
            // startAngle is the polar angle of the origin on the circle, picked by the move's
            // direction. The cases are: target left or level with a target y at or below greater,
            // target left with a smaller y, target right with a y greater or equal, and target
            // right with a smaller y.
            if (lastKeyframe.x >= keyFrame.x && lastKeyframe.y <= keyFrame.y) {
                startAngle = (float) (0.0f + (90.0f - keyFrame.arcAngle) / 2.0f + chordAngle - 90.0D - 45.0D);
            } else if (lastKeyframe.x >= keyFrame.x && lastKeyframe.y > keyFrame.y) {
                startAngle = (float) (90.0f + (90.0f - keyFrame.arcAngle) / 2.0f + -(-180.0D - chordAngle) - 45.0D);
            } else if (lastKeyframe.x >= keyFrame.x || lastKeyframe.y <= keyFrame.y) {
                if (lastKeyframe.x < keyFrame.x && lastKeyframe.y <= keyFrame.y) {
                    startAngle = (float) (270.0f + (90.0f - keyFrame.arcAngle) / 2.0f + chordAngle - 45.0D);
                } else {
                    startAngle = 0.0f;
                }
            } else {
                startAngle = (float) (180.0f + (90.0f - keyFrame.arcAngle) / 2.0f + -(-90.0D - chordAngle) - 45.0D);
            }

            // Shifting by this offset makes the polar point at startAngle land exactly on the
            // origin pose, so the arc starts there.
            PointF pPoint = DisplayUtils.polarToPoint(arcRadius, startAngle);
            float offsetX = lastKeyframe.x - pPoint.x;
            float offsetY = lastKeyframe.y - pPoint.y;
            // The path sweeps arcAngle in total, one equal share per step, with each share scaled
            // by the ease factor.
            float angleStep = keyFrame.arcAngle / (float) steps;
            for (int i = 0; i < steps; i++) {
                float k = Easings.interpolate(keyFrame.ease, i / (float) steps);
                // Uses i + 1, so the first arc frame is already one step along the arc, as in the
                // straight-line branch.
                PointF pPoint2 = DisplayUtils.polarToPoint(arcRadius, startAngle + angleStep * (i + 1) * k);
                frames.add(new TweenPose(pPoint2.x + offsetX, pPoint2.y + offsetY,
                        (int) (lastKeyframe.alpha + (alphaStep * i * k)), lastKeyframe.scaleX + (scaleXStep * i * k),
                        lastKeyframe.scaleY + (scaleYStep * i * k), lastKeyframe.rotation + (rotateStep * i * k)));
            }
        }

        return frames;
    }

    @Override
    public TweenPose getStartPoint() {
        return this.startPoint;
    }

    @Override
    public void setFrameRate(long frameRate) {
        // Integer division: 30 fps gives 33 ms and 60 gives 16. A rate of 0 throws
        // ArithmeticException here; a rate above 1000 gives 0, which then throws in
        // interpolateSegment.
        this.frameDuration = 1000L / frameRate;
        // Rebuilds everything from scratch, so calling this again with another rate replaces the
        // poses and listener map instead of adding to them; currentIndex is left unchanged.
        this.frames.clear();
        this.listeners.clear();
        int size = this.tweenParams.size();
        for (int i = 0; i < size; ++i) {
            TweenKeyframe keyFrame = (TweenKeyframe) this.tweenParams.get(i);
            // Segments are appended in keyframe order, so frames forms one continuous timeline.
            this.frames.addAll(this.interpolateSegment(keyFrame, i));
            if (keyFrame.listener != null) {
                // The listener is keyed by the last interpolated frame of this segment.
                this.listeners.put(this.frames.get(this.frames.size() - 1), keyFrame.listener);
            }
        }

    }

    /**
     * Draws nothing; the track only supplies poses.
     */
    @Override
    public void draw(Canvas canvas, float x, float y) {

    }

    @Override
    public void update(TweenPose pose) {
        // Advances the playhead; the caller's pose is overwritten field by field rather than
        // replaced.
        TweenPose tweenPose = this.nextFrame();
        pose.x = tweenPose.x;
        pose.y = tweenPose.y;
        pose.alpha = tweenPose.alpha;
        pose.scaleX = tweenPose.scaleX;
        pose.scaleY = tweenPose.scaleY;
        pose.rotation = tweenPose.rotation;
        FrameCallback listener;
        // Lookup and removal happen under the track's lock. In single play the listener is removed
        // so it fires once, even though nextFrame keeps returning the final pose after the end. In
        // looping mode it stays and fires on every pass.
        synchronized (this) {
            listener = (FrameCallback) this.listeners.get(tweenPose);
            if (!this.looping) {
                this.listeners.remove(tweenPose);
            }
        }
        // The callback runs outside the lock.
        if (listener != null) {
            listener.onReached();
        }

    }

    protected TweenPose nextFrame() {
        TweenPose pose;
        // With no frames yet, because setFrameRate has not run or there are no keyframes, the
        // start pose is held.
        if (this.frames.size() == 0) {
            pose = this.startPoint;
        } else if (this.paused) {
            // Paused: stay on the current frame; before the first frame, show frame 0 without
            // advancing.
            if (this.currentIndex == TweenMarker.INIT_CURRENT_FRAME_INDEX) {
                this.currentIndex = 0;
            }
            pose = (TweenPose) this.frames.get(this.currentIndex);
        } else {
            ++this.currentIndex;
            // Past the end, looping wraps to 0. Single play pins currentIndex at size and returns
            // the last pose on every later call. With 10 frames, the 11th call returns index 9.
            if (this.frames.size() <= this.currentIndex) {
                if (this.looping) {
                    this.currentIndex = 0;
                } else {
                    this.currentIndex = this.frames.size();
                    return (TweenPose) this.frames.get(this.currentIndex - 1);
                }
            }

            pose = (TweenPose) this.frames.get(this.currentIndex);
        }

        return pose;
    }
}
