/*
 * Callbacks fired by the three clickable regions SpanBuilder.actionableText creates.
 */
package com.cn.melritia.util;

import android.text.SpannableStringBuilder;

/**
 * span点击监听回调
 */

public interface SpanActionListener {
    void onPrimaryAction();

    void onSecondaryAction();

    void onTextAction(SpannableStringBuilder builder);
}
