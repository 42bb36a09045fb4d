/*
 * Handles the reply to a follow or unfollow request. attentionType 0 means unfollow and any other
 * value means follow; this choice decides which failure or success toast is shown.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class PersonalAttentionCallback implements MessageListener {
	final PersonalInfoActivity activity;
	final int attentionType;

	PersonalAttentionCallback(PersonalInfoActivity PersonalInfoActivity1,
			int i) {
		activity = PersonalInfoActivity1;
		attentionType = i;
	}

	public void onEvent(Object aobj[]) {
		activity.showProgress(false);
		String s = (String) aobj[0];
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, s);
		if (result == null) {
			if (0 == attentionType) {
				activity.showToast(R.string.toast_unAttention_fail);
			} else {
				activity.showToast(R.string.toast_attention_fail);
			}
		} else if (result.status == 0) {
			// On success, isAttention is set to match the request, 0 after unfollow and 1 after
			// follow, and the like icon is redrawn; on failure, isAttention is left unchanged.
			if (0 == attentionType) {
				activity.showToast(R.string.toast_unAttention_succeed);
				activity.isAttention = 0;
			} else {
				activity.showToast(R.string.toast_attention_succeed);
				activity.isAttention = 1;
			}
			activity.updateLikeIcon();
		} else {
			activity.showToast(result.decr);
		}
	}

	public void onReady() {
		activity.showProgress(false);
	}
}
