/*
 * Holds the layout ids of the share dialog and of its rows, copied from R under the same names.
 */
package com.cn.garvelio;

import com.jj.mitao2.R;

/** Layout ids of the share dialog, taken from R. */
public final class SocialSdkLayouts {
	public static final int social_sdk_dialog_share = R.layout.social_sdk_dialog_share;
	public static final int social_sdk_item_share = R.layout.social_sdk_item_share;
}
