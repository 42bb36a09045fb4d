/*
 * Runs the service's periodic jobs on a Handler: each message code starts the matching refresh of
 * video URLs, car list or download zip list. The service is held by a WeakReference, so a queued
 * message does not keep it alive, and a message that arrives after it is collected does nothing.
 */
package com.cn.melritia.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TimerHandler extends Handler {
    static final int MSG_VIDEO_URLS = 0;
    static final int MSG_CAR_LIST = 1;
    static final int MSG_DOWNLOAD_ZIP_LIST = 2;

    private WeakReference serviceRef;

    public TimerHandler(TimerUpdateService service) {
        serviceRef = new WeakReference(service);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //直播房间拉流地址轮询
        TimerUpdateService service = (TimerUpdateService) serviceRef.get();
        // Unknown codes are ignored.
        switch (msg.what) {
            case MSG_VIDEO_URLS:
                if (service != null) {
                    service.refreshVideoUrls();
                }
                break;
            case MSG_CAR_LIST:
                if (service != null) {
                    service.requestCarInfo();
                }
                break;
            case MSG_DOWNLOAD_ZIP_LIST:
                if (service != null) {
                    service.requestDownloadZipList();
                }
                break;
        }
    }
}
