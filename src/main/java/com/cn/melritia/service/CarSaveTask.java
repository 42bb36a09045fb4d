/*
 * Saves cars through CarDao and, after the DAO's own change handling runs, tells the
 * TimerUpdateService reached through the callback that the car list succeeded.
 */
package com.cn.melritia.service;

import android.content.Context;

import com.cn.common.log.Logger;
import com.cn.melritia.database.CarDao;

class CarSaveTask extends CarDao {
    final CarListCallback callback;

    CarSaveTask(CarListCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        Logger.log("座驾插入数据库完成");
        callback.service.sendCarSucceed();
    }
}
