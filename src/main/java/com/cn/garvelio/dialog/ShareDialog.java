/*
 * Shows a full-width dialog at the bottom of the screen that holds a grid of share items. The
 * constructor sets the content view and window first. It then stores the list, installs a
 * ShareHelper as the click listener and builds the grid, so ShareAdapter and ItemClickAdapter read
 * the same list.
 */
package com.cn.garvelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.GridView;

import com.cn.common.util.ScreenUtil;
import com.cn.garvelio.SocialSdkIds;
import com.cn.garvelio.SocialSdkLayouts;
import com.cn.garvelio.adapter.ShareAdapter;
import com.cn.garvelio.share.ShareHelper;

import java.util.List;

public class ShareDialog extends Dialog {

	List items;
	ShareItemListener listener;

	public ShareDialog(Context context, int theme, List items) {
		super(context, theme);

		// Must run before initGridView, because findViewById finds the grid only once the content
		// view is set.
		initWindow(context);

		this.items = items;
		// The listener is set before the grid is built, and it is the object ItemClickAdapter
		// reads on each click.
		listener = new ShareHelper(context);
		initGridView();
	}

	private void initGridView() {
		GridView gridView = (GridView) findViewById(SocialSdkIds.social_sdk_gridView);
		gridView.setAdapter(new ShareAdapter(getContext(), items));
		gridView.setOnItemClickListener(new ItemClickAdapter(this));
	}

	private void initWindow(Context context) {
		setContentView(SocialSdkLayouts.social_sdk_dialog_share);
		getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (Integer) ScreenUtil.getScreenSize(context).first;
		getWindow().setAttributes(params);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

}
