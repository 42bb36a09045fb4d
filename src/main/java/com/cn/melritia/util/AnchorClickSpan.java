/*
 * ClickableSpan that carries one AnchorInfo2IM and, when tapped, hands it to an
 * AnchorActionListener; SpanBuilder.anchorLinkText lays it across a whole message.
 */
package com.cn.melritia.util;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.chat.AnchorActionListener;

final class AnchorClickSpan extends ClickableSpan {
    final AnchorActionListener listener;
    final AnchorInfo2IM anchorInfo;

    AnchorClickSpan(AnchorActionListener listener, AnchorInfo2IM anchorInfo) {
        this.listener = listener;
        this.anchorInfo = anchorInfo;
    }

    @Override
    public void onClick(View widget) {
        listener.onAnchorSelected(anchorInfo);
    }
}
