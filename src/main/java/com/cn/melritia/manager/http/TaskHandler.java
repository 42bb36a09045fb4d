/*
 * Receives the integer codes that HttpTask3 posts from its background thread and, on the thread
 * that created this handler, calls the matching method of that task's listener. Codes below 1000
 * share a number with the HTTP status whose method they call; the 1000-series are HttpTask3's own
 * failure kinds.
 */
package com.cn.melritia.manager.http;

import android.os.Handler;
import android.os.Message;

import com.cn.common.log.Logger;

public class TaskHandler extends Handler {
    /**
     * The listener is read from this task when each message arrives, not stored here.
     */
    HttpTask3 t;

    public TaskHandler(HttpTask3 task)
    {
        this.t = task;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A null task only logs the code; no listener is called.
        if(t==null)
        {
            Logger.debug(new Object[]{"====MainSdkHttpTask==null", msg.what});
        }
        else
        {
            // 按结果代码回调监听器
            switch (msg.what) {
                case 1002:
                    t.listener.onParserFail();
                    break;

                case 1001:
                    t.listener.onClientFail();
                    break;

                case 1004:
                    t.listener.onProtocolException();
                    break;

                case 408:
                    t.listener.onRequestTimeout();
                    break;

                case 1000:
                    t.listener.onNoNetwork();
                    break;

                case 404:
                    t.listener.onNotFound();
                    break;

                case 500:
                    t.listener.onInternalServerError();
                    break;
                // HttpTask3 posts none of 400, 204, 504, 505 or 503.
                case 400:
                    t.listener.onBadRequest();
                    break;
                case 204:
                    t.listener.onNoContent();
                    break;
                case 504:
                    t.listener.onGatewayTimeout();
                    break;
                case 505:
                    t.listener.onHttpVersionNotSupported();
                    break;
                case 503:
                    t.listener.onServiceUnavailable();
                    break;
                case 1003:
                    t.listener.onIOException();
                    break;
                // Unknown codes are dropped without any callback.
                default:
                    break;
            }
        }
    }
}
