/*
 * List item handler for the user-picking dialog that dismisses it, then reports the tapped user's
 * id and nickname.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.entity.im.forsocket.MsgData;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final ChatUserDialog owner;

    UserItemClickListener(ChatUserDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView view, View itemView, int position, long id) {
        owner.dismiss();
        if (owner.callback != null) {
            // position indexes owner.users directly, so that list must match the order of the rows
            // shown; the nickname passed may be empty.
            owner.callback.onUserSelected(((MsgData) owner.users.get(position)).getUid(), ((MsgData) owner.users.get(position)).getNickname());
        }
    }
}
