package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.dialog.ChatUserDialog;
import com.jj.mitao2.R;

/**
 * Opens the chat user picker: the keyboard is hidden, the emoticon area shrinks to wrap content
 * and dispatchRestoreState runs before the dialog shows the fragment's chatUsers.
 */
class ChatDialogClickListener implements View.OnClickListener {

    final ChatFragment fragment;
    ChatDialogClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 隐藏软件盘
        fragment.hideKeyboard();

        if (fragment.emoticonCallback != null) {
            fragment.emoticonCallback.onFragmentWrapContent();
        }

        fragment.dispatchRestoreState();

        // The choice comes back through a ChatDialogCallback that holds this listener and reaches
        // the fragment through its fragment field.
        ChatUserDialog chatUserDialog = new ChatUserDialog(fragment.getActivity(), R.style.Theme_dialog, fragment.chatUsers, new ChatDialogCallback(this));
        chatUserDialog.show();
    }
}
