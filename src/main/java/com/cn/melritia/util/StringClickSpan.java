/*
 * Clickable span holding a string that is passed to AnchorActionListener.onTextSelected on tap;
 * linkText uses it to tie msg to the appended url text.
 */
package com.cn.melritia.util;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cn.melritia.chat.AnchorActionListener;

final class StringClickSpan extends ClickableSpan {
    final AnchorActionListener listener;
    final String text;

    StringClickSpan(AnchorActionListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        listener.onTextSelected(text);
    }
}
