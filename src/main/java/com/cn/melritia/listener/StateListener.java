package com.cn.melritia.listener;

/**
 * Callback for start and stop events plus a playing-state flag.
 */
public interface StateListener {
    void onStart();

    void onStop();

    void setPlaying(boolean playing);
}
