/*
 * Callback pair for an open event and its matching close event.
 */
package com.cn.melritia.listener;

public interface ActionListener {
    void onOpen();
    void onClose();
}
