/*
 * Extracts a host from the returned stream URL and reports it to checkRoomAccess. onReady, an
 * empty reply and a parse failure each report false with an empty host.
 */
package com.cn.melritia.activity;

import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

class RoomUrlCallback implements MessageListener {

    final LiveBaseActivity activity;

    RoomUrlCallback(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        activity.checkRoomAccess(false, "");
    }

    @Override
    public void onEvent(Object... data) {
        String content = (String) data[0];
        if (StringUtils.isEmpty(content)) {
            activity.checkRoomAccess(false, "");
            return;
        }
        try {
            // The host is the text after the first "//" up to the first "/live". If "/live" is
            // missing, indexOf gives -1, substring throws, and the catch reports false.
            String host = content.substring(content.indexOf("//") + 2, content.indexOf("/live"));
            activity.checkRoomAccess(true, host);
        } catch (Exception e) {
            e.printStackTrace();
            activity.checkRoomAccess(false, "");
        }
    }

}
