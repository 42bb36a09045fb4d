/*
 * Reads the saved channel settings on a background thread. Back on the UI thread, it parses them
 * into the activity's channelVo and hides each tip layout whose flag is false. doInBackground
 * delegates to loadChannel, and onPostExecute casts the String result to applyChannel, so the
 * activity fields are only written on the UI thread.
 */
package com.cn.melritia.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.util.SdCardFiles;
import com.cn.bravatix.util.StringUtils;

public class ChannelLoadTask extends AsyncTask {
    final LiveActivity activity;

    public ChannelLoadTask(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    protected String loadChannel(String... params) {
        // Runs in the background; the params are ignored (execute() passes none).
        return SdCardFiles.readNineShowFile();
    }


    /**
     * An empty or unparsable result leaves every layout as it was.
     */
    protected void applyChannel(String result) {
        super.onPostExecute(result);
        if (!StringUtils.isEmpty(result)) {
            activity.channelVo = JsonUtil.parseJSonObject(ChannelVo.class, result);
            if (activity.channelVo != null) {
                // The checks share one try block, so the first exception stops the rest. For
                // example, a null giftLayout throws and leaves the attention and red-packet
                // layouts visible.
                try {
                    if (!activity.channelVo.channel_live_chat) {
                        activity.chatLayout.setVisibility(View.GONE);
                    }
                    if (!activity.channelVo.channel_live_gift) {
                        activity.giftLayout.setVisibility(View.GONE);
                    }
                    if (!activity.channelVo.channel_live_attention) {
                        activity.attentionLayout.setVisibility(View.GONE);
                    }
                    if (!activity.channelVo.channel_live_redpackets) {
                        activity.redPacketLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadChannel();
    }

    @Override
    protected void onPostExecute(Object o) {
        applyChannel((String) o);
    }
}
