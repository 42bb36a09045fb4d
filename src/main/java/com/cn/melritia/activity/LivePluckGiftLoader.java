/*
 * Handles the reply to plucking a matured peach. onEvent always hides the progress and the peach
 * images. It then shows a failure toast for an unparsable reply, the server's decr text for a
 * non-zero status, or a success toast. On success it also stops the peach animation and shows the
 * gift dialog. It then stores the remaining package count and calls startTimerService(false, true)
 * on the chat fragment.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.PlanMatureResultDialog;
import com.cn.melritia.entity.PeachVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

class LivePluckGiftLoader implements MessageListener {
    final LiveActivity activity;
    /**
     * Prefs key under which the backpack seed count is stored after a successful pluck.
     */
    final String key;

    LivePluckGiftLoader(LiveActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onReady() {
        activity.hidePeachImages();
        activity.showProgress(false);
    }

    @Override
    public void onEvent(Object... params) {
        activity.showProgress(false);
        activity.hidePeachImages();
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        PeachVo vo = JsonUtil.parseJSonObject(PeachVo.class, (String) params[0]);
        if (result == null) {
            activity.showToast(R.string.mitao_plan_mature_fail);
        } else if (result.status == 0) {
            activity.showToast(R.string.mitao_plan_mature_succeed);
            activity.stopPeachAnimation();
            if (vo != null) {
                // If the dialog throws, the prefs write is skipped and the exception is printed.
                // The timer call below still runs either way.
                try {
                    new PlanMatureResultDialog(activity, R.style.Theme_dialog, vo.getPluckGiftName(), vo.getPluckGiftNum()).show();
                    MemberPrefs.getInstance(activity).setBackpackSeedCount(key, vo.getRemainPackage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (activity.chatFragment != null) {
                activity.chatFragment.startTimerService(false, true);
            }
        } else {
            activity.showToast(result.decr);
        }
    }
}
