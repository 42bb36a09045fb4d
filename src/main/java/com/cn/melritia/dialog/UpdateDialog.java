/*
 * Centered message dialog with two layouts chosen by showConfirm. When true, it shows a title and
 * the message in one text view and confirm calls the UpdateListener. When false, it shows only the
 * message in another view and confirm just dismisses. All settings are fixed at construction, and
 * the window and layout are set up before any view is looked up.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jj.mitao2.R;

public class UpdateDialog extends Dialog {

	/**
	 * Package-visible because UpdateConfirmClickListener reads it to decide whether confirm
	 * notifies the listener.
	 */
	boolean showConfirm;
	private String message, title;

	UpdateListener listener;

	public UpdateDialog(Context context, int theme, boolean showConfirm, String title, String message, UpdateListener listener) {
		super(context, theme);
		this.showConfirm = showConfirm;
		this.title = title;
		this.message = message;
		this.listener = listener;

		setupWindow(context);
		bindViews();
	}

	private void bindViews() {
		TextView setting_update_title_view = (TextView) findViewById(R.id.setting_update_title);
		TextView setting_update_msg_view = (TextView) findViewById(R.id.setting_update_no_msg);
		TextView setting_update_nomsg_view = (TextView) findViewById(R.id.setting_update_yes_msg);

		// Variables are used by their names: the message goes to setting_update_nomsg_view, which
		// is found by the setting_update_yes_msg id.
		if (showConfirm) {
			setting_update_title_view.setVisibility(View.VISIBLE);
			setting_update_nomsg_view.setVisibility(View.VISIBLE);
			setting_update_msg_view.setVisibility(View.GONE);
			setting_update_title_view.setText(title);
			setting_update_nomsg_view.setText(message);
		} else {
			setting_update_title_view.setVisibility(View.GONE);
			setting_update_nomsg_view.setVisibility(View.GONE);
			setting_update_msg_view.setVisibility(View.VISIBLE);
			setting_update_msg_view.setText(message);
		}
		((TextView) findViewById(R.id.confirm)).setOnClickListener(new UpdateConfirmClickListener(this));
		((TextView) findViewById(R.id.cancel)).setOnClickListener(new UpdateCancelClickListener(this));
	}

	private void setupWindow(Context context) {
		setContentView(R.layout.dialog_update);
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is the first value of ScreenUtil.getScreenSize minus 100, so 720 gives 620
		// pixels.
		params.width = com.cn.common.util.ScreenUtil.getScreenSize(context).first - 100;
		getWindow().setAttributes(params);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

}
