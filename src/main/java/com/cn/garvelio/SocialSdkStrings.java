/*
 * Holds string resource ids, each copied from the R field of the same name. The
 * social_sdk_toast_auth_* ids belong to authorisation and the social_sdk_toast_pay_* ids to the
 * payment outcomes; if any of these strings is removed from the resources, this class stops
 * compiling.
 */
package com.cn.garvelio;

import com.jj.mitao2.R;

/** String ids of the login, share and payment helpers, taken from R. */
public final class SocialSdkStrings {
	public static final int social_sdk_extLogin_channel_loging = R.string.social_sdk_extLogin_channel_loging;
	public static final int social_sdk_pay_prompt = R.string.social_sdk_pay_prompt;
	public static final int social_sdk_toast_auth_canceled = R.string.social_sdk_toast_auth_canceled;
	public static final int social_sdk_toast_auth_failed = R.string.social_sdk_toast_auth_failed;
	public static final int social_sdk_toast_pay_cancel = R.string.social_sdk_toast_pay_cancel;
	public static final int social_sdk_toast_pay_fail = R.string.social_sdk_toast_pay_fail;
	public static final int social_sdk_toast_pay_inConfirmation = R.string.social_sdk_toast_pay_inConfirmation;
	public static final int social_sdk_toast_pay_networkFail = R.string.social_sdk_toast_pay_networkFail;
	public static final int social_sdk_toast_pay_succeed = R.string.social_sdk_toast_pay_succeed;
}
