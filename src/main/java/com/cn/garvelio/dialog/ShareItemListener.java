/*
 * Called with the ShareItem the user tapped in a ShareDialog.
 */
package com.cn.garvelio.dialog;

import com.cn.garvelio.share.ShareItem;

public interface ShareItemListener {
	void onItemSelected(ShareItem item);
}
