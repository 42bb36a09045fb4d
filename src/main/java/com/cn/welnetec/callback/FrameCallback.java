/*
 * Callback fired when playback reaches the final frame of a keyframe segment.
 */
package com.cn.welnetec.callback;

/**
 * 单次动画的结束回调函数
 */
public interface FrameCallback {
    void onReached();
}
