/*
 * Reads saved channel JSON on a background thread, then parses it into the activity's channelVo on
 * the UI thread. doInBackground hands off to fetchChannel and onPostExecute to onChannelLoaded, so
 * the view change runs on the UI thread. The live-registration layout is hidden when the parsed
 * record has channel_register false.
 */
package com.cn.melritia.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.util.SdCardFiles;
import com.cn.bravatix.util.StringUtils;

public class ChannelLoadTask2 extends AsyncTask<String, Void, String> {

    final ChannelRegisterActivity activity;

    public ChannelLoadTask2(ChannelRegisterActivity activity) {
        this.activity = activity;
    }

    protected String fetchChannel(String... params) {
        return SdCardFiles.readNineShowFile();
    }

    protected void onChannelLoaded(String json) {
        super.onPostExecute(json);
        // An empty read leaves channelVo and the layout as they were.
        if (!StringUtils.isEmpty(json)) {
            this.activity.channelVo = ((ChannelVo) JsonUtil.parseJSonObject(ChannelVo.class, json));
            try {
                // A parse that yields null keeps the layout visible, and so does a record whose
                // channel_register is true.
                if ((this.activity.channelVo != null) && (!this.activity.channelVo.channel_register)) {
                    this.activity.liveRegisterLayout.setVisibility(View.GONE);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchChannel(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onChannelLoaded(result);
    }
}
