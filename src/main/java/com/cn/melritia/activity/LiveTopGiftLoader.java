/*
 * Parses the medal list found under "list" and shows at most its first three entries. It then
 * wires the more button to a LiveTopGiftToggleListener, which switches between the short and full
 * list.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.DecoratePackageVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.manager.listener.MessageListener;

import java.util.List;

class LiveTopGiftLoader implements MessageListener {
    final LiveActivity activity;

    LiveTopGiftLoader(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onEvent(Object... params) {

        final List list = JsonUtil.parseJSonList(DecoratePackageVo.class, (String) params[0], "list");
        if (list != null) {
            if (list.size() > 3) {
                activity.setMedalList(list.subList(0, 3));
            } else {
                activity.setMedalList(list);
            }
        }

        // The listener is installed even when parsing returned null. In that case each click only
        // flips enabled2.
        activity.medalMoreButton.setOnClickListener(new LiveTopGiftToggleListener(this, list));

    }
}
