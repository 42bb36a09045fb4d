/*
 * Callback pair for a second pause event and its matching resume.
 */
package com.cn.melritia.listener;

public interface DualActionListener {
    void onPause2();

    void onResume2();
}
