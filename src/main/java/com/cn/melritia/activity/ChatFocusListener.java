/*
 * Hides the emoticon panel whenever the view gains focus; losing focus leaves the panel as it is.
 */
package com.cn.melritia.activity;

import android.view.View;

class ChatFocusListener implements View.OnFocusChangeListener {

    final ChatActivity activity;

    ChatFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view,
                              boolean hasFocus) {
        if (hasFocus) {
            activity.hideEmoticonPanel();
        }
    }
}
