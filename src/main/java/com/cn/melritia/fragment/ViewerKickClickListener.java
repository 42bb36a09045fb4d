/*
 * Opens an OperateRoomDialog in mode 2 for the row's viewer when its kick button is clicked. It
 * passes the viewer's uid and nickname, with Viewer2LiveFragment, reached through the adapter, as
 * the last argument.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.dialog.OperateRoomDialog;
import com.cn.melritia.entity.OnlineUserInfo;
import com.jj.mitao2.R;

class ViewerKickClickListener implements View.OnClickListener{
    final ViewerListAdapter adapter;
    final OnlineUserInfo user ;
    ViewerKickClickListener(ViewerListAdapter adapter,OnlineUserInfo user)
    {
        super();
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        new OperateRoomDialog(adapter.fragment.getActivity(), R.style.Theme_dialog, user.getUid(), user.getNickname(), 2, adapter.fragment).show();
    }
}
