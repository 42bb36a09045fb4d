/*
 * Sends the input text as a message when Enter is pressed. Every Enter event is consumed by
 * returning true, and any other key is passed on by returning false.
 */
package com.cn.melritia.activity;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class ChatEnterKeyListener implements View.OnKeyListener {

    final ChatActivity activity;

    ChatEnterKeyListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 回车键按下时
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // 获得文本
            Editable editable = activity.messageInput.getText();
            int length = editable.length();
            // The length must be 1 to 49. A text of exactly 50 characters, the most the text
            // watcher keeps, is not sent, yet Enter is still consumed.
            if (length > 0 && length < 50) {
                String message = editable.toString();
                if (StringUtils.isEmpty(message.trim())) {
                    activity.showToast(R.string.chat_send_isEmptyStr_prompt);
                    return true;
                }
                activity.sendMessage(message, null, 1,
                        1, activity.userId);
            }
            return true;
        } else {
            return false;
        }
    }
}
