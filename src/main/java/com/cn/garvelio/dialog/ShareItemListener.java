package com.cn.garvelio.dialog;

import com.cn.garvelio.model.ShareItem;

public interface ShareItemListener {
	void onItemSelected(ShareItem item);
}
