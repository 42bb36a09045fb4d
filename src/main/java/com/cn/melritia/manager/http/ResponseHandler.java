/*
 * Runs on the Looper of the thread that created it and turns each message code posted by HttpTask
 * into one call on that task's ResponseListener. Code 88888 carries the response body in msg.obj
 * and is passed to HttpTask.deliver, which picks onData or onFinish.
 */
package com.cn.melritia.manager.http;

import android.os.Handler;
import android.os.Message;

import com.cn.common.log.Logger;

/**
 * 用于监听http回调，便于定位http方法获取响应使用
 *
 */
public class ResponseHandler extends Handler {

    HttpTask task;

    public ResponseHandler(HttpTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // task is set only by the constructor, so this catches a handler built with null; the
        // message is logged and dropped.
        if (task == null) {
            Logger.log("====MainSdkHttpRunnable==null", msg.what);
            return;
        }
        // Codes with no case here fall through and are ignored, so a new code sent by HttpTask
        // needs its own case to reach the listener.
        switch (msg.what) {
            case 1001:
                task.listener.onClientFail();
                break;
            case 1000:
                task.listener.onNoNetwork();
                break;
            case 1003:
                task.listener.onIOException();
                break;

            case 1004:
                task.listener.onComplete();
                break;
            case 1002:
                task.listener.onParserFail();
                break;
            case 204:
                task.listener.onNoContent();
                break;
            case 400:
                task.listener.onBadRequest();
                break;
            case 404:
                task.listener.onNotFound();
                break;
            case 408:
                task.listener.onRequestTimeout();
                break;
            case 500:
                task.listener.onInternalServerError();
                break;
            case 503:
                task.listener.onServiceUnavailable();
                break;
            case 504:
                task.listener.onGatewayTimeout();
                break;
            case 505:
                task.listener.onHttpVersionNotSupported();
                break;
            case 88888:
                byte[] response = null;
                if (msg.obj != null) {
                    response = (byte[]) msg.obj;
                }
                task.deliver(response);
                break;
        }
    }

}
