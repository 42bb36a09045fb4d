/*
 * Writes the activity's channel settings to storage on a background thread, creating a default
 * ChannelVo first if none was loaded. The stored text is one JSON object keyed by the channel's
 * short name, whose value is the ChannelVo's buildJson output.
 */
package com.cn.melritia.activity;

import android.os.AsyncTask;

import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.util.SdCardFiles;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSaveTask extends AsyncTask {
    final LiveActivity activity;

    public ChannelSaveTask(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    protected Boolean saveChannel(String... params) {
        try {
            if (activity.channelVo == null) {
                activity.channelVo = new ChannelVo();
            }
            JSONObject object = new JSONObject();
            object.put(activity.channelVo.getShortName(), activity.channelVo.buildJson());
            SdCardFiles.saveToNineShowFile(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns true even when a JSONException skips the write; the exception is only printed.
        return true;
    }

    protected void onSaved(Boolean result) {
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return saveChannel();
    }

    @Override
    protected void onPostExecute(Object o) {
        onSaved((Boolean) o);
    }
}
