/*
 * Opens an OperateRoomDialog from a viewer row's gag button. The dialog mode depends on whether
 * the user's uid is already in the fragment's viewerMap: mode 1 when it is, mode 0 when it is not.
 * This is the same test ViewerListAdapter uses to label the button cancelGagText or gagText.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.dialog.OperateRoomDialog;
import com.cn.melritia.entity.OnlineUserInfo;
import com.jj.mitao2.R;

class ViewerGagClickListener implements View.OnClickListener{
    final ViewerListAdapter adapter;
    final OnlineUserInfo user ;
    ViewerGagClickListener(ViewerListAdapter adapter,OnlineUserInfo user)
    {
        super();
        this.adapter = adapter;
        this.user = user;
    }
    @Override
    public void onClick(View v) {
        if (adapter.fragment.viewerMap.containsKey(user.getUid()))
            new OperateRoomDialog(adapter.fragment.getActivity(), R.style.Theme_dialog, user.getUid(), user.getNickname(), 1, adapter.fragment).show();
        else
            new OperateRoomDialog(adapter.fragment.getActivity(), R.style.Theme_dialog, user.getUid(), user.getNickname(), 0, adapter.fragment).show();
    }
}
