/*
 * Centered confirm/cancel dialog whose confirm button reports to an optional
 * BindingActionListener. The constructor sets the layout and sizes the window before it looks up
 * the buttons.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.jj.mitao2.R;

public class BindingDialog extends Dialog {
	BindingActionListener listener;

	public BindingDialog(Context context, int theme, BindingActionListener listener) {
		super(context, theme);
		this.listener = listener;

		// Must run before bindListeners, because findViewById returns null until setContentView
		// has inflated the layout.
		setupWindow(context);
		bindListeners();
	}

	private void bindListeners() {
		((TextView) findViewById(R.id.confirm)).setOnClickListener(new BindingConfirmClickListener(this));
		((TextView) findViewById(R.id.cancel)).setOnClickListener(new BindingCancelClickListener(this));
	}

	private void setupWindow(Context context) {
		setContentView(R.layout.dialog_binding);
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is 100 less than the first value of ScreenUtil.getScreenSize, so 1080 gives a
		// window 980 pixels wide.
		params.width = com.cn.common.util.ScreenUtil.getScreenSize(context).first - 100;
		getWindow().setAttributes(params);
		// Outside touches and the back key both close the dialog without calling the listener.
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}
}
