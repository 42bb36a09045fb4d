/*
 * Reacts to the live-URL reply by recording its host as the application's currentChannel, then
 * always hands the stored anchor list on to service.collectChangedAnchors, whether the reply
 * succeeded, was empty or failed.
 */
package com.cn.melritia.service;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

import java.util.List;

class LiveUrlCallback implements MessageListener {
    final TimerUpdateService service;
    @SuppressWarnings("rawtypes")
    final List list;

    @SuppressWarnings("rawtypes")
    LiveUrlCallback(TimerUpdateService service, List list) {
        this.service = service;
        this.list = list;
    }

    @Override
    public void onReady() {
        service.collectChangedAnchors(list);
    }

    @Override
    public void onEvent(Object... response) {
        final String url = (String) response[0];

        if (StringUtils.isEmpty(url)) {
            service.collectChangedAnchors(list);
        } else {
            try {
                // Stores the text between the first "//" and the first "/live"; if "/live" is
                // missing, substring throws and the catch still forwards the list.
                MelritiaApplication.getInstance().currentChannel = url.substring(url.indexOf("//") + 2, url.indexOf("/live"));
                service.collectChangedAnchors(list);
            } catch (Exception e) {
                e.printStackTrace();
                service.collectChangedAnchors(list);
            }
        }
    }
}
