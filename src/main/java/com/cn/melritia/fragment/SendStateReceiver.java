/*
 * Turns the state code of a "socket.send.msg" broadcast into feedback in the chat fragment. Codes
 * 5001, 5002, 5004 and 5008 open the tip dialog. 5000 and 5012 show a toast, and 5005 shows the
 * visitor send hint. Each of these codes is also logged.
 */
package com.cn.melritia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.common.log.Logger;
import com.jj.mitao2.R;

class SendStateReceiver extends BroadcastReceiver {
	final ChatFragment fragment;
	
	SendStateReceiver(ChatFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("socket.send.msg".equals(intent.getAction())) {
			// A missing state reads as 0, which matches no case, so that broadcast does nothing.
			int state = intent.getIntExtra("state", 0);
			switch (state) {
			case 5000:
				Logger.log("IM===服务器未知错误");
				fragment.showToast("服务器未知错误");
				break;
			case 5001:
				Logger.log("IM==用户标识未验证或验证失败");
				fragment.showTipDialog();
				break;
			case 5002:
				Logger.log("IM==参数缺失");
				fragment.showTipDialog();
				break;
			case 5004:
				Logger.log("IM==会话失效");
				fragment.showTipDialog();
				break;
			case 5005:
				Logger.log("IM==非法数据");
				fragment.showToast(R.string.chat_visitorSend_hint);
				break;
			case 5008:
				Logger.log("IM==用户未登录");
				fragment.showTipDialog();
				break;
			case 5012:
				Logger.log("IM==用户被禁言");
				fragment.showToast(R.string.toast_gag);
				break;

			default:
				break;
			}
		}
		
	}

}
