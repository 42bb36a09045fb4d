/*
 * Background task that writes the fragment's channel flags to a file. It creates channelVo if it
 * is missing, sets channel_me_mission to false, and saves a JSON object keyed by the channel's
 * short name. It runs off the main thread, and its Boolean result has no effect on completion.
 */
package com.cn.melritia.fragment;

import android.os.AsyncTask;

import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.util.SdCardFiles;

import org.json.JSONException;
import org.json.JSONObject;

public class MeTabChannelSaveTask extends AsyncTask<String, Void, Boolean> {
    final MeTabFragment fragment;
    public MeTabChannelSaveTask(MeTabFragment fragment) {
        this.fragment = fragment;
    }

    protected Boolean saveChannelConfig(String... params) {
        JSONObject json;
        try {
            if (this.fragment.channelVo == null) {
                this.fragment.channelVo = new ChannelVo();
            }
            this.fragment.channelVo.channel_me_mission = false;
            json = new JSONObject();
            json.put(this.fragment.channelVo.getShortName(), this.fragment.channelVo.buildJson());
            SdCardFiles.saveToNineShowFile(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    protected void onChannelSaved(Boolean result) {
        // This calls AsyncTask's empty default, so completion does nothing.
        super.onPostExecute(result);
    }

    @Override
    protected Boolean doInBackground(String[] params) {
        return saveChannelConfig(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onChannelSaved(result);
    }
}
