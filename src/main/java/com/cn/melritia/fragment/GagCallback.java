/*
 * Handles the server's JSON reply to a viewer_gag, viewer_kick or viewer_cancelGag action on a
 * user in Viewer2LiveFragment. onEvent parses a Result and picks a label string from type. On
 * status 0 it updates the fragment's viewerMap for that uid, refreshes the adapter and toasts
 * success. A null parse result gives the failure toast, and any other status shows the server's
 * decr text.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class GagCallback implements MessageListener {

	final int type;
	final String uid;
	final Viewer2LiveFragment fragment;

	GagCallback(Viewer2LiveFragment fragment, int type, String uid) {
		this.fragment = fragment;
		this.type = type;
		this.uid = uid;
	}

	@Override
	public void onReady() {
		fragment.showProgress(false);
	}

	@Override
	public void onEvent(Object... objects) {
		fragment.showProgress(false);
		String json = (String) objects[0];
		Result result = JsonUtil.parseJSonObject(Result.class, json);

		try {
			String hint;
			// Type 0 also puts the uid into viewerMap on success and type 2 removes it. Type 1
			// changes no map and only produces the toast.
			if (type == 0) {
				hint = fragment.getString(R.string.viewer_gag);
			} else if (1 == type) {
				hint = fragment.getString(R.string.viewer_kick);
			} else {
				hint = fragment.getString(R.string.viewer_cancelGag);
			}

			// The fail and succeed templates are formatted with hint, so the toast names the
			// action that was attempted.
			if (result == null) {
				fragment.showToast(String.format(
						fragment.getString(R.string.operateRoom_dialog_fail_toast), hint));
			} else {
				if (result.status == 0) {
					if (type == 0) {
						fragment.viewerMap.put(uid, uid);
						fragment.adapter.notifyDataSetChanged();
					} else if (2 == type) {
						fragment.viewerMap.remove(uid);
						fragment.adapter.notifyDataSetChanged();
					}
					fragment.showToast(String.format(
							fragment.getString(R.string.operateRoom_dialog_succeed_toast), hint));
				} else {
					fragment.showToast(result.decr);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
