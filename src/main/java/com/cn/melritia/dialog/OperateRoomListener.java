/*
 * Actions confirmed in OperateRoomDialog; each one receives the target's userName, not the
 * nickname.
 */
package com.cn.melritia.dialog;

public interface OperateRoomListener
{
    void onGag(String userName);

    void onCancelGag(String userName);

    void onKick(String userName);
    void onOfferManage(String userName);

    void onTakeDown(String userName);
}
