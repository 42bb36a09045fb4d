/*
 * Binder that carries a CheckOrderInfoService so a bound client can reach it through
 * checkOrderService.
 */
package com.cn.melritia.service;

import android.os.Binder;

public class CheckOrderBinder extends Binder {
    final CheckOrderInfoService checkOrderService;

    public CheckOrderBinder(CheckOrderInfoService checkOrderService) {
        this.checkOrderService = checkOrderService;
    }
}
