/*
 * Shows the result of a room-operation request in the chat fragment. Both onReady and onEvent hide
 * the progress indicator. onEvent then picks the action label from operateType: 0 is gag, 1 is
 * kick, and any other value is cancel gag. It shows a fail toast when the reply cannot be parsed,
 * a success toast for status 0, and the server's decr text otherwise.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class OperateRoomCallback implements MessageListener {
	final ChatFragment fragment;
	final int operateType;
	
	OperateRoomCallback(ChatFragment fragment, int operateType) {
		this.fragment=fragment;
		this.operateType=operateType;
	}

	@Override
	public void onReady() {
		fragment.showProgress(false);
	}

	@Override
	public void onEvent(Object... args) {
		fragment.showProgress(false);
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String)args[0]);
		// Exceptions in building the toast, such as getString on a fragment no longer attached,
		// are printed and swallowed.
		try {
			String gagText;
			if (operateType == 0) {
				gagText = fragment.getString(R.string.viewer_gag);
			}else if(1 == operateType){
				gagText = fragment.getString(R.string.viewer_kick);
			}else{
				gagText = fragment.getString(R.string.viewer_cancelGag);
			}
			if (result == null) {
				fragment.showToast(String.format(fragment.getString(R.string.operateRoom_dialog_fail_toast), gagText));
			} else {
				if (result.status == 0) {
					fragment.showToast(String.format(fragment.getString(R.string.operateRoom_dialog_succeed_toast), gagText));
				} else {
					fragment.showToast(result.decr);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

}
