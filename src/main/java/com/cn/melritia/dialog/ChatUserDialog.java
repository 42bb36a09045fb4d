/*
 * Bottom-corner popup that lists the given users with NicknameAdapter and hands row taps to
 * UserItemClickListener. The users and callback fields are package-visible.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ListView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

import java.util.List;

public class ChatUserDialog extends Dialog {
	List users;
	UserSelectListener callback;

	public ChatUserDialog(Context context, int theme, List users,
			UserSelectListener callback) {
		super(context, theme);
		this.users = users;
		this.callback = callback;
		initWindow(context);
		initViews();
	}

	private void initViews() {
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new NicknameAdapter(this, getContext(), users,
				R.layout.lv_item_chat2user));
		listView.setOnItemClickListener(new UserItemClickListener(this));
	}

	private void initWindow(Context context) {
		setContentView(R.layout.dialog_chat2user);
		Window mWindow = getWindow();
		// START | BOTTOM anchors the window to the bottom leading corner, and with x set to 0 it
		// sits flush against that edge.
		mWindow.setGravity(Gravity.START | Gravity.BOTTOM);

		android.view.WindowManager.LayoutParams lp = mWindow.getAttributes();
		ScreenUtil.getScreenSize(context);
		// The width is a fixed 250 pixels, regardless of screen size.
		lp.width = 250;
		lp.x = 0;
		mWindow.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

	}

}
