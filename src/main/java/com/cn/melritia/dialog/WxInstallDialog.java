/*
 * Centered tip dialog with one confirm button, handled by a WxInstallConfirmClickListener bound to
 * this dialog. openLink is package-visible and opens a URL in whatever activity handles
 * ACTION_VIEW for it.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.jj.mitao2.R;

public class WxInstallDialog extends Dialog {

	public WxInstallDialog(Context context, int theme) {
		super(context, theme);

		// Must run before bindListeners so findViewById can find the confirm button.
		setupWindow(context);
		bindListeners();
	}

	private void bindListeners() {
		((TextView) findViewById(R.id.confirm)).setOnClickListener(new WxInstallConfirmClickListener(this));
	}

	void openLink(String link) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The link is parsed as given, and startActivity throws ActivityNotFoundException if no
		// activity handles the resulting Uri.
		intent.setData(Uri.parse(link));
		getContext().startActivity(intent);
	}

	private void setupWindow(Context context) {
		setContentView(R.layout.dialog_wx_install_tip);
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is the first value of ScreenUtil.getScreenSize minus 100, so 1080 gives 980
		// pixels.
		params.width = com.cn.common.util.ScreenUtil.getScreenSize(context).first - 100;
		getWindow().setAttributes(params);
		setCanceledOnTouchOutside(true);
		// Outside touches and the back key both close the dialog.
		setCancelable(true);
	}
}
