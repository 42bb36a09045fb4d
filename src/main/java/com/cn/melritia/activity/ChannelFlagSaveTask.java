/*
 * Clears one channel flag in the mission activity's ChannelVo and writes the whole object back to
 * the SD card file, keyed by its short name. Argument 0 clears channel_mission_item, and any other
 * value clears channel_mission_done.
 */
package com.cn.melritia.activity;

import android.os.AsyncTask;

import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.util.SdCardFiles;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFlagSaveTask extends AsyncTask {
	final MissionActivity activity;

	public ChannelFlagSaveTask(MissionActivity missionActivity) {
		super();
		activity = missionActivity;
	}

	protected Boolean saveChannelFlag(Integer ainteger[]) {
		try {
			// Creates an empty ChannelVo when none was loaded, so the first dismissal still
			// produces a file.
			if (activity.channelVo == null)
				activity.channelVo = new ChannelVo();
			if (ainteger[0].intValue() == 0)
				activity.channelVo.channel_mission_item = false;
			else
				activity.channelVo.channel_mission_done = false;
			JSONObject jsonobject = new JSONObject();
			jsonobject.put(activity.channelVo.getShortName(),
					activity.channelVo.buildJson());
			SdCardFiles.saveToNineShowFile(jsonobject.toString());
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		// True only for argument 0, which makes onPostExecute reload the config through
		// ChannelConfigTask; a JSON failure above still returns this value.
		return ainteger[0] == 0;
	}

	protected void handleSaveResult(Boolean boolean1) {
		super.onPostExecute(boolean1);
		if (boolean1.booleanValue())
			(new ChannelConfigTask(activity)).execute(new String[0]);
	}

	protected Object doInBackground(Object aobj[]) {
		return saveChannelFlag((Integer[]) aobj);
	}

	protected void onPostExecute(Object obj) {
		handleSaveResult((Boolean) obj);
	}
}
