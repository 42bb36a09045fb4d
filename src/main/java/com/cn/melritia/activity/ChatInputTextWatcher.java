/*
 * Caps the message input at 50 characters. After any change that leaves it longer, the text is cut
 * to its first 50 characters and rebuilt as a spannable through SmileUtils. The cursor is then put
 * back where it was, or at the new end if that is nearer.
 */
package com.cn.melritia.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.cn.melritia.util.SmileUtils;

class ChatInputTextWatcher implements TextWatcher {

    final ChatActivity activity;

    ChatInputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        Editable editable = activity.messageInput.getText();
        int len = editable.length();

        if (len > 50) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str
                    .substring(0, 50);

            // The cut string goes back through SmileUtils.getSmiledText because toString drops any
            // spans the text had.
            Spannable spanStr = SmileUtils.getSmiledText(
                    activity, newStr);
            activity.messageInput.setText(spanStr, TextView.BufferType.SPANNABLE);
            Editable newEditable = activity.messageInput.getText();

            int newLen = newEditable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = newLen;
            }
            // 设置新光标所在的位置
            Selection.setSelection(newEditable, selEndIndex);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
