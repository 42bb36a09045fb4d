package com.cn.melritia.dialog;

/**
 * 被踢出房间对话框监听
 */
public interface KickoutRoomListener {
    /**
     * 点击了确认
     */
    void onConfirmed();
}
