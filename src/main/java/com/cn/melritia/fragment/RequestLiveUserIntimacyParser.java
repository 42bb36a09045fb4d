/*
 * Reads the answer twice: the base class reads the status, then the same text is read as an
 * OnlineUserInfo for the uid and the gold.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.OnlineUserInfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;

import org.json.JSONException;

/**
 * The room contribution answer: the user and the gold given in the room (its love grade).
 */
public class RequestLiveUserIntimacyParser extends ResultParser {
	public String userId;
	public long currentLoveGrade;
	public boolean isOnTheList;

	@Override
	public void parse(String json) throws JSONException {
		super.parse(json);
		OnlineUserInfo info = JsonUtil.parseJSonObject(OnlineUserInfo.class, json);
		if (info != null) {
			userId = info.getUid();
			currentLoveGrade = info.getTotalGold();
			// Any gold above zero counts as being on the list. Missing gold defaults to 0, which
			// gives false, and a null info leaves all three fields at their defaults.
			isOnTheList = currentLoveGrade > 0;
		}
	}
}
