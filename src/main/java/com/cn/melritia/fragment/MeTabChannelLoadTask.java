/*
 * Background task that reads the channel configuration file through SdCardFiles off the main
 * thread, then, back on the main thread, parses it into the fragment's channelVo and hides the
 * mission layout when channel_me_mission is false.
 */
package com.cn.melritia.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.util.SdCardFiles;
import com.cn.bravatix.util.StringUtils;

public class MeTabChannelLoadTask extends AsyncTask<String, Void, String> {
    final MeTabFragment fragment;
    public MeTabChannelLoadTask(MeTabFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadChannelConfig(String... params) {
        return SdCardFiles.readNineShowFile();
    }

    protected void onChannelLoaded(String data) {
        // This calls AsyncTask's own empty onPostExecute rather than the override below, so it
        // does not recurse.
        super.onPostExecute(data);
        // An empty read leaves channelVo as it was.
        if (!StringUtils.isEmpty(data)) {
            this.fragment.channelVo = ((ChannelVo) JsonUtil.parseJSonObject(ChannelVo.class, data));
            try {
                // A null channelVo, for example after unparseable JSON, keeps the mission layout
                // visible.
                if ((this.fragment.channelVo != null)
                        && (!this.fragment.channelVo.channel_me_mission)) {
                    this.fragment.missionLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String doInBackground(String[] params) {
        return loadChannelConfig(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onChannelLoaded(result);
    }
}
