package com.cn.melritia.listener;

/**
 * Callback of the room's input panels: a panel or the keyboard opens (the fragment fills the
 * screen) or closes (it goes back to its place), and the input's focus changes.
 */
public interface StateListener {
    void onFragmentMatchParent();

    void onFragmentWrapContent();

    void setPlaying(boolean playing);
}
