package com.cn.garvelio.share;

import android.content.Context;
import android.widget.Toast;

import com.cn.garvelio.SocialSdkStrings;
import com.cn.garvelio.dialog.ShareItemListener;

/**
 * Plain stand-in for the share SDKs (WeChat, Weibo, QQ), which are not available here: every share
 * ends as cancelled (the "authorisation cancelled" toast).
 */
public class ShareHelper implements ShareItemListener {
	private final Context context;

	public ShareHelper(Context context) {
		this.context = context;
	}

	@Override
	public void onItemSelected(ShareItem item) {
		Toast.makeText(context, SocialSdkStrings.social_sdk_toast_auth_canceled, Toast.LENGTH_LONG).show();
	}
}
