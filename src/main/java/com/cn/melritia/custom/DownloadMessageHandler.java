/*
 * Turns the numeric failure codes sent by the download task into toasts on this handler's thread,
 * after hiding the host's progress indicator.
 */
package com.cn.melritia.custom;

import android.os.Handler;
import android.os.Message;

import com.jj.mitao2.R;

import java.lang.ref.WeakReference;

class DownloadMessageHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the downloader alive. Once the downloader is
     * collected, messages are still consumed but show nothing.
     */
    WeakReference hostRef;

    public DownloadMessageHandler(ApkDownloader host) {
        this.hostRef = new WeakReference(host);
    }

    @Override
    public void handleMessage(Message message) {
        ApkDownloader host = (ApkDownloader)this.hostRef.get();
        if(host != null) {
            host.showProgress(false);
        }

        // Codes 100 to 103 match the connect, timeout, unknown-host and other-failure branches of
        // the download task. Any other code only hides progress.
        switch(message.what) {
            case 100:
                if(host != null) {
                    host.showToast(R.string.toast_connect_Exception);
                }
                break;
            case 101:
                if(host != null) {
                    host.showToast(R.string.toast_Connection_TimeOut);
                }
                break;
            case 102:
                if(host != null) {
                    host.showToast(R.string.toast_unknownHost_Exception);
                }
                break;
            case 103:
                if(host != null) {
                    host.showToast(R.string.toast_clientError_Exception);
                }
                break;
            default:
                break;
        }

    }
}
