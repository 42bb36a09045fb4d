/*
 * A callback that receives a user's uid, nickname and user type when an anchor is acted on.
 */
package com.cn.melritia.chat;

public interface OnAnchorClickListener {
    void onAnchorAction(String uid, String nickname, int userType);
}
