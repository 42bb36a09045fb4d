/*
 * Waits out one interval and then triggers the next order query; onTick does nothing.
 */
package com.cn.melritia.service;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * 延迟处理计时器
 *      倒计时结束后累加等待时间并重新查询订单
 */
class CheckOrderTimer extends CountDownTimer {
    final CheckOrderInfoService checkOrderService;

    public CheckOrderTimer(CheckOrderInfoService checkOrderService, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.checkOrderService = checkOrderService;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Log.d("cdebug", "倒计时结束，请求");
        // keepTime grows by one interval per firing, e.g. from 3000 to 6000 with a requestInterval
        // of 3000, before the query runs.
        checkOrderService.keepTime += checkOrderService.requestInterval;
        checkOrderService.queryOrder();
    }
}
