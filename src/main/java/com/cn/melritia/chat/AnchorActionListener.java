/*
 * Callbacks for a reset, for picking an anchor given as AnchorInfo2IM, and for picking a text
 * string.
 */
package com.cn.melritia.chat;

import com.cn.melritia.entity.im.AnchorInfo2IM;

public interface AnchorActionListener {
    void onReset();

    void onAnchorSelected(AnchorInfo2IM anchorInfo);

    void onTextSelected(String text);
}
