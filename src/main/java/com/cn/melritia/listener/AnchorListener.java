/*
 * Callback for a received chest, anchor information from the IM layer, and a reset with no data.
 */
package com.cn.melritia.listener;

import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.im.AnchorInfo2IM;

public interface AnchorListener {
    void onChestReceived(Chest chest);
    void onAnchorInfo(AnchorInfo2IM anchor);
    void onReset();
}
