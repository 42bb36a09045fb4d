/*
 * Clickable span that, on tap, gives a non-null SpanActionListener the very builder it was
 * attached to, so the callback sees the whole styled text.
 */
package com.cn.melritia.util;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

final class TextActionSpan extends ClickableSpan {
    final SpanActionListener listener;
    final SpannableStringBuilder builder;

    TextActionSpan(SpanActionListener listener, SpannableStringBuilder builder) {
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onTextAction(builder);
        }
    }
}
