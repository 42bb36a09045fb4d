package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.entity.OnlineUserInfo;

/**
 * Starts a chat with the row's viewer through the fragment's progressListener (the host activity).
 */
class ViewerPrivateChatClickListener implements View.OnClickListener{
    final ViewerListAdapter adapter;
    final OnlineUserInfo user;
    ViewerPrivateChatClickListener(ViewerListAdapter adapter,OnlineUserInfo user)
    {
        super();
        this.adapter = adapter;
        this.user = user;
    }
    @Override
    public void onClick(View v) {
        adapter.fragment.progressListener.onNameValue(user.getUid(), user.getNickname());
    }
}
