package com.cn.melritia.dialog;

/**
 * Callbacks from room dialogs to their host.
 */
public interface RoomActionListener {
    void onRefresh();

    void onReset();

    /**
     * Passes a sign string and a type code.
     */
    void onUpdate(String sign, int type);

    void onClose();
}
