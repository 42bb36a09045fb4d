/*
 * Stores the user's tool counts from a tool list reply in MemberPrefs under the given uid: type 3
 * sets the chest horn count and type 4 sets the chest key count. Other types, error statuses and
 * empty lists are ignored, and onReady does nothing.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.ToolVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;

import java.util.Iterator;
import java.util.List;

class MissionToolCallback implements MessageListener {
	final MissionActivity activity;
	final String uid;

	MissionToolCallback(MissionActivity activity1, String uid) {
		activity = activity1;
		this.uid = uid;
	}

	@SuppressWarnings("unchecked")
	public void onEvent(Object... aobj) {
		String s = (String) aobj[0];
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, s);
		if (result != null && result.status == 0) {
			List list = JsonUtil.parseJSonList(ToolVo.class, s, "list");
			if (list != null && list.size() > 0)
				try {
					Iterator iterator = list.iterator();
					// Loops until the iterator is exhausted; the continue after type 3 skips the
					// type 4 check. If several entries share a type, the last one wins.
					do {
						if (!iterator.hasNext())
							break;
						ToolVo toolvo = (ToolVo) iterator.next();
						if (3 == toolvo.getType()) {
							MemberPrefs.getInstance(activity).setChestHornCount(
									uid, toolvo.getNumber());
							continue;
						}
						if (4 == toolvo.getType())
							MemberPrefs.getInstance(activity).setChestKeyCount(
									uid, toolvo.getNumber());
					} while (true);
				} catch (Exception exception) {
					// An exception stops the remaining entries from being processed, but counts
					// already written stay saved.
					exception.printStackTrace();
				}
		}
	}

	public void onReady() {
	}
}
