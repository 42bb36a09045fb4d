/*
 * Handles the reply to a manager change for one viewer in Viewer2LiveFragment. Type 3 uses the
 * viewer_offer_manage label and, on status 0, puts the uid into managerMap. Any other type uses
 * viewer_takeDown_manage and removes the uid. After a successful change the adapter is refreshed
 * and a success toast names the action. A null parse result gives the failure toast, and a
 * non-zero status shows decr.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class ManageCallback implements MessageListener {

	final int type;
	final String uid;
	final Viewer2LiveFragment fragment;

	ManageCallback(Viewer2LiveFragment fragment, int type, String uid) {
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
			if (3 == type) {
				hint = fragment.getString(R.string.viewer_offer_manage);
			} else {
				hint = fragment.getString(R.string.viewer_takeDown_manage);
			}

			if (result == null) {
				fragment.showToast(String.format(
						fragment.getString(R.string.operateRoom_dialog_fail_toast), hint));
			} else {
				if (result.status == 0) {
					if (3 == type) {
						// managerMap maps each uid to itself, and in this code only its keys carry
						// meaning.
						fragment.managerMap.put(uid, uid);
						fragment.adapter.notifyDataSetChanged();
					} else {
						fragment.managerMap.remove(uid);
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
