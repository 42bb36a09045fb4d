/*
 * Holds the index value meaning no frame of a track has played yet.
 */
package com.cn.welnetec.tween;

class TweenMarker {
    static final int INIT_CURRENT_FRAME_INDEX = -1;
}
