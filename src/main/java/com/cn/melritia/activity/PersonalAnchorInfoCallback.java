/*
 * Handles the anchor info reply on the personal info screen. It stops the progress indicator, then
 * shows a failure toast for an unparsable reply or the server's decr text for a non-zero status.
 * On status 0 it parses the anchor info from the same JSON and passes it to showAnchorInfo.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class PersonalAnchorInfoCallback implements MessageListener {
	final PersonalInfoActivity activity;

	PersonalAnchorInfoCallback(PersonalInfoActivity PersonalInfoActivity1) {
		activity = PersonalInfoActivity1;
	}

	public void onEvent(Object aobj[]) {
		activity.showProgress(false);
		String s = (String) aobj[0];
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, s);
		if (result == null) {
			activity.showToast(R.string.toast_getAnchorinfo_fail);
		} else if (result.status == 0) {
			Anchorinfo anchorinfo = (Anchorinfo) JsonUtil.parseJSonObject(
					Anchorinfo.class, s);
			activity.showAnchorInfo(anchorinfo);
		} else {
			activity.showToast(result.decr);
		}
	}

	public void onReady() {
		activity.showProgress(false);
	}
}
