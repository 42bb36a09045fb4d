/*
 * Reads a JSON file from SD card storage on a background thread. Back on the UI thread, it parses
 * the file into the mission activity's ChannelVo and hides the channel mission item and done views
 * whose flags are false. ChannelFlagSaveTask starts this task again after saving a flag.
 */
package com.cn.melritia.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.util.SdCardFiles;
import com.cn.bravatix.util.StringUtils;

public class ChannelConfigTask extends AsyncTask {
	final MissionActivity activity;

	public ChannelConfigTask(MissionActivity MissionActivity1) {
		super();
		activity = MissionActivity1;
	}

	/**
	 * Runs on the worker thread through doInBackground; the string arguments are ignored.
	 */
	protected String fetchChannelConfig(String as[]) {
		return SdCardFiles.readNineShowFile();
	}

	protected void handleChannelConfig(String s) {
		super.onPostExecute(s);
		// A null or empty file leaves channelVo and both views unchanged.
		if (!StringUtils.isEmpty(s)) {
			activity.channelVo = (ChannelVo) JsonUtil.parseJSonObject(
					ChannelVo.class, s);
			try {
				if (activity.channelVo != null) {
					Logger.log(new Object[] { activity.channelVo.toString() });
					// A false flag hides its view; a true flag leaves the view's current
					// visibility as it is.
					if (!activity.channelVo.channel_mission_item)
						activity.channelMissionItemView
								.setVisibility(View.GONE);
					if (!activity.channelVo.channel_mission_done)
						activity.channelMissionDoneView
								.setVisibility(View.GONE);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	protected Object doInBackground(Object aobj[]) {
		return fetchChannelConfig((String[]) aobj);
	}

	protected void onPostExecute(Object obj) {
		handleChannelConfig((String) obj);
	}
}
