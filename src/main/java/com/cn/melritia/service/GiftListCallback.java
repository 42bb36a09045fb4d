/*
 * Handles the gift-list reply: on success it prepends a free gift, writes per-gift counts into
 * MemberPrefs under key, then saves the whole list with GiftSaveTask, whose completion reports
 * sendGiftSucceed. A null Result, a nonzero status or a null list reports sendGiftFail instead.
 */
package com.cn.melritia.service;

import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.util.List;

class GiftListCallback implements MessageListener {
    final TimerUpdateService service;
    final String key;

    GiftListCallback(TimerUpdateService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void onReady() {
        service.sendGiftFail();
    }

    @Override
    public void onEvent(Object... data) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) data[0]);
        List<Gift> gifts = JsonUtil.parseJSonList(Gift.class, (String) data[0], "data");
        if (result != null && result.status == 0 && gifts != null) {
            // The free gift has an empty id, so the loop below writes no count for it, yet it is
            // still saved with the rest.
            Gift free = new Gift("", service.getResources().getString(R.string.gift_free_name), "", "", 0, 0L, 0, 0, 0L, 0L, 0L, 0L);
            gifts.add(0, free);
            for (Gift gift : gifts) {
                // Counts are written only when key is non-empty and does not contain "pesudo";
                // gift 137 stores its count under key itself, other gifts per id via setGiftCount.
                if ("137".equals(gift.getGiftId()) && !StringUtils.isEmpty(key) && !key.contains("pesudo")) {
                    MemberPrefs.getInstance(service.context).setInt(key, gift.getNum());
                } else if (!StringUtils.isEmpty(gift.getGiftId()) && !StringUtils.isEmpty(key) && !key.contains("pesudo")) {
                    MemberPrefs.getInstance(service.context).setGiftCount(key, gift.getGiftId(), gift.getNum());
                }
            }
            new GiftSaveTask(this, service.context).saveGifts(gifts);
        } else {
            service.sendGiftFail();
        }
    }
}
