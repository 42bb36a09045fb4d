/*
 * Clickable span with an empty click handler, used by clickableUnderlineText.
 */
package com.cn.melritia.util;

import android.text.style.ClickableSpan;
import android.view.View;

final class NoOpClickSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        // no-op
    }
}
