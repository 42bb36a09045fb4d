/*
 * Hides the emoticon panel every time the view it is set on is clicked, even if the view already
 * has focus.
 */
package com.cn.melritia.activity;

import android.view.View;

class ChatInputClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatInputClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideEmoticonPanel();
    }
}
