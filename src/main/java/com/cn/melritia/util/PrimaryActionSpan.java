/*
 * Span that forwards a tap to onPrimaryAction of a possibly null listener and draws its text in a
 * fixed color without underline.
 */
package com.cn.melritia.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class PrimaryActionSpan extends ClickableSpan {
    final SpanActionListener listener;

    PrimaryActionSpan(SpanActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onPrimaryAction();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs first so the color and underline settings below override the link styling it
        // applies.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#F05A28"));
        ds.setUnderlineText(false);
    }
}
