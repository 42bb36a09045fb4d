/*
 * Twin of PrimaryActionSpan that calls onSecondaryAction instead; actionableText lays it over the
 * text from index 11 to the end.
 */
package com.cn.melritia.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class SecondaryActionSpan extends ClickableSpan {
    final SpanActionListener listener;

    SecondaryActionSpan(SpanActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSecondaryAction();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Must come before the overrides below, which replace the link color and underline it
        // applies.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#F05A28"));
        ds.setUnderlineText(false);
    }
}
