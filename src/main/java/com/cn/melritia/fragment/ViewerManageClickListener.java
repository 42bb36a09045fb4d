/*
 * Opens an OperateRoomDialog for the row's viewer from the manage button. It uses mode 4 when the
 * uid is already in Viewer2LiveFragment's managerMap and mode 3 when it is not. ViewerListAdapter
 * labels the same button takeDownText or offerManageText by that same test.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.dialog.OperateRoomDialog;
import com.cn.melritia.entity.OnlineUserInfo;
import com.jj.mitao2.R;

class ViewerManageClickListener implements View.OnClickListener{
    final ViewerListAdapter adapter;
    final OnlineUserInfo user;
    ViewerManageClickListener(ViewerListAdapter adapter,OnlineUserInfo user)
    {
        super();
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.fragment.managerMap.containsKey(user.getUid()))
            new OperateRoomDialog(adapter.fragment.getActivity(), R.style.Theme_dialog, user.getUid(), user.getNickname(), 4, adapter.fragment).show();
        else
            new OperateRoomDialog(adapter.fragment.getActivity(), R.style.Theme_dialog, user.getUid(), user.getNickname(), 3, adapter.fragment).show();
    }
}
