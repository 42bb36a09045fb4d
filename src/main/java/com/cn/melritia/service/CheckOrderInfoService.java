/*
 * Android service that checks an order's status through ApiClient, using the order id from the
 * starting or binding intent. Each reConnect call starts a CheckOrderTimer with a longer interval
 * until keepTime reaches twenty minutes, after which it broadcasts a failure instead.
 */
package com.cn.melritia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.cn.melritia.manager.ApiClient;

public class CheckOrderInfoService extends Service {
    Context context;
    int requestInterval;
    int keepTime;
    private String orderId;
    private CheckOrderBinder binder = new CheckOrderBinder(this);

    public void reConnect(){
        Log.d("cdebug","call reConnect");
        // The interval grows by ten seconds per call: from zero it becomes 10000, then 20000, then
        // 30000 ms.
        requestInterval = 10000 + requestInterval;
        Log.d("cdebug"," requestInterval -> " + requestInterval);

        // Twenty minutes is 1,200,000 ms, and at or above that no further timer is started.
        if(keepTime < 1000 * 60 * 20){
            Log.d("cdebug"," keepTime -> " + keepTime);
            new CheckOrderTimer(this, requestInterval, 1000L).start();
        }else{
            Intent intent = new Intent("checkorder.callback.acion");
            intent.putExtra("state", "faile");
            this.sendBroadcast(intent);
        }
    }
    public void queryOrder() {

        ApiClient.getInstance(this).checkOrderInfo(orderId, new CheckOrderCallback(this));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null intent still gets the binder but starts no query.
        if(null == intent){
            return binder;
        }
        orderId = intent.getStringExtra("orderid");
        queryOrder();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        Log.d("cdebug"," call onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(null != intent){
            orderId = intent.getStringExtra("orderid");
            queryOrder();
        }
        // The system does not restart the service after killing it unless start intents are
        // pending.
        return Service.START_NOT_STICKY;
    }
}
