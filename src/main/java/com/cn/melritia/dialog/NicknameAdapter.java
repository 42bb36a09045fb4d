package com.cn.melritia.dialog;

import android.content.Context;

import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.util.List;

/**
 * Shows each user's nickname in the list row, falling back to the uid when the nickname is empty.
 */
class NicknameAdapter extends BaseListAdapter<MsgData> {
    final ChatUserDialog owner;

    /**
     * The users list is handed to BaseListAdapter; the owner dialog is kept for access to its state.
     */
    NicknameAdapter(ChatUserDialog dialog, Context context, List users, int layoutId) {
        super(context, users, layoutId);
        this.owner = dialog;
    }

    @Override
    public void convert(ViewHolder holder, MsgData data) {
        // Fall back to the user id when no nickname is set
        if (StringUtils.isEmpty(data.getNickname())) {
            holder.setText(R.id.textView, data.getUid());
        } else {
            holder.setText(R.id.textView, data.getNickname());
        }
    }
}
