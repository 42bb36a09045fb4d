/*
 * Actions requested from UserInfoDialog, each carrying the user's id and either the name or the
 * loaded Anchorinfo.
 */
package com.cn.melritia.dialog;

import com.cn.melritia.entity.Anchorinfo;

public interface UserInfoActionListener {
    public void onDetailClick(String userId, Anchorinfo anchorInfo);

    public void onGagClick(String userId, String userName);

    public void onCancelGagClick(String userid, String userName);

    public void onKillClick(String userId, String userName);

    public void onChatClick(String userId, String userName);
}
