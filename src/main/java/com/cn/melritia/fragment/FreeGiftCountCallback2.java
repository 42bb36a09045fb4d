/*
 * Handles the server reply to a free-gift count update. Status 0 increments freeGiftCount,
 * rebuilds the state and passes the new count to listCallback if one is set. Status 3022 reloads
 * chat data while the count is below 8, so at 8 or more nothing happens. Any other status, or a
 * reply that cannot be parsed, is only logged.
 */
package com.cn.melritia.fragment;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

class FreeGiftCountCallback2 implements MessageListener {
	final ChatFragment fragment;
	
	FreeGiftCountCallback2(ChatFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onReady() {
		// onReady only writes a failure log line and changes no state.
		Logger.log("更新免费礼物个数失败===onFail");
	}

	@Override
	public void onEvent(Object... args) {
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String)args[0]);
		if (result==null) {
			Logger.log("更新免费礼物个数失败===null");
			return;
		}
		if (result.status==0) {
			fragment.freeGiftCount++;
			//更新礼物个数
			fragment.buildState();
			
			if (fragment.listCallback!=null) {
				fragment.listCallback.setIndex(fragment.freeGiftCount);
			}
		} else {
			if (result.status==3022) {
				if (fragment.freeGiftCount<8) {
					fragment.loadChatData(true);
				}
			} else {
				Logger.log("更新免费礼物个数失败", result.decr);
			}
		}
	}

}
