/*
 * Writes a channel record with channel_register set to false to the saved channel file, on a
 * background thread. It reuses the activity's channelVo, or creates an empty one when none was
 * loaded, so the flag is written even if nothing was read before.
 */
package com.cn.melritia.activity;

import android.os.AsyncTask;

import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.util.SdCardFiles;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUnregisterTask extends AsyncTask<String, Void, Boolean> {

    final ChannelRegisterActivity activity;

    public ChannelUnregisterTask(ChannelRegisterActivity activity) {
        this.activity = activity;
    }

    protected Boolean unregisterChannel(String... params) {
        try {
            if (this.activity.channelVo == null) {
                this.activity.channelVo = new ChannelVo();
            }
            this.activity.channelVo.channel_register = false;
            JSONObject jsonObject = new JSONObject();
            // The record's JSON is not stored at the top level; it sits under a key taken from
            // getShortName.
            jsonObject.put(this.activity.channelVo.getShortName(), this.activity.channelVo.buildJson());
            SdCardFiles.saveToNineShowFile(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // TRUE comes back whether or not the JSONException branch ran, and onUnregistered does
        // nothing with it beyond the base call.
        return Boolean.TRUE;
    }

    protected void onUnregistered(Boolean result) {
        super.onPostExecute(result);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return unregisterChannel(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onUnregistered(result);
    }
}
