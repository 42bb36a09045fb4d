/*
 * Applies a peach-list reply to Act2LiveFragment. onReady and onEvent both end the refresh and
 * progress UI and set needRefresh. On status 0 the entries under "list" replace peachUsers and are
 * pushed to peachAdapter, while a null list keeps the old data. Other statuses toast decr, and a
 * null parse result is ignored.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.GamePeachUserVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

import java.util.List;

class PeachListCallback implements MessageListener {

	final Act2LiveFragment fragment;

	PeachListCallback(Act2LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReady() {
		fragment.onRefreshViewComplete();
		fragment.showProgress(false);

		fragment.needRefresh = true;
	}

	@Override
	public void onEvent(Object... objects) {
		fragment.needRefresh = true;
		fragment.onRefreshViewComplete();
		fragment.showProgress(false);

		String json = (String) objects[0];
		Result result = JsonUtil.parseJSonObject(Result.class, json);

		if (result != null) {
			if (result.status == 0) {
				try {
					List<GamePeachUserVo> data = JsonUtil.parseJSonList(
							GamePeachUserVo.class, json, "list");
					if (data != null) {
						fragment.peachUsers = data;
						fragment.peachAdapter.setData(fragment.peachUsers);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				fragment.showToast(result.decr);
			}
		}
	}
}
