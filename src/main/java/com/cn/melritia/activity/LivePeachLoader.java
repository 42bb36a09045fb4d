/*
 * Handles the peach-plan request. In onReady and in both branches of onEvent, message 102 is
 * cleared and sent again 60000 ms later, so showCustomerService runs a minute after the latest
 * call. Only a reply that parses with status 0 and a PeachVo also updates the peach plan.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.PeachVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

class LivePeachLoader implements MessageListener {
    final LiveActivity activity;

    LivePeachLoader(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        // Removing first leaves at most one pending 102 from these calls, so repeated calls
        // restart the minute instead of stacking messages.
        activity.handler.removeMessages(102);
        activity.handler.sendEmptyMessageDelayed(102, 60000);
    }

    @Override
    public void onEvent(Object... params) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        PeachVo vo = JsonUtil.parseJSonObject(PeachVo.class, (String) params[0]);
        if (result == null || result.status != 0 || vo == null) {
            activity.handler.removeMessages(102);
            activity.handler.sendEmptyMessageDelayed(102, 60000);
        } else {
            activity.handler.removeMessages(102);
            activity.handler.sendEmptyMessageDelayed(102, 60000);
            activity.updatePeachPlan(vo);
        }
    }
}
