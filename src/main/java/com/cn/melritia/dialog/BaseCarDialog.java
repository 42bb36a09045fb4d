/*
 * Shared base for the car confirmation dialogs: each subclass supplies a layout and an onConfirm
 * action. This class sizes the window, wires the confirm button to onConfirm and the cancel button
 * to closeDialog, and owns a spinner shown while a request is pending. Subclasses call setContent
 * after the super constructor to fill in the message. Their result callbacks report back through
 * showProgress and showToast.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.common.util.ToastUtil;
import com.jj.mitao2.R;

public abstract class BaseCarDialog extends Dialog {
	private ProgressDialog progressDialog;
	private TextView contentView;

	public BaseCarDialog(Context context, int theme, int layoutId) {
		super(context, theme);
		// initWindow must run first because it sets the content view, without which the lookups in
		// initViews would find nothing.
		initWindow(context, layoutId);
		initViews();
		initProgress(context);
	}

	private void initProgress(Context context) {
		progressDialog = new ProgressDialog(context);

		// 设置进度条的形式为圆形转动的进度条
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		progressDialog.setMessage(context
				.getString(R.string.car_progressDialog_msg));
		// The spinner is not cancelable, so the user cannot close it; only showProgress(false) or
		// dismiss takes it down.
		progressDialog.setCancelable(false);
	}

	private void initWindow(Context context, int layoutId) {
		setContentView(layoutId);
		Window mWindow = getWindow();
		mWindow.setGravity(Gravity.CENTER);

		android.view.WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = ((Integer) ScreenUtil.getScreenSize(context).first).intValue() - 100;
		mWindow.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

	}

	private void initViews() {
		contentView = (TextView) findViewById(R.id.car_dialog_content);
		((TextView) findViewById(R.id.confirm)).setOnClickListener(
				new ConfirmClickListener(this));
		TextView cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new CancelClickListener(this));

		// 下划线
		cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cancel.getPaint().setAntiAlias(true);

	}

	public void closeDialog() {
		dismiss();
	}

	protected void showToast(int resId) {
		// Any failure here, such as an unknown resource id, is caught and printed rather than
		// thrown.
		try {
			ToastUtil.show(getContext(), getContext().getResources()
					.getString(resId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract void onConfirm();

	public void setContent(String text) {
		this.contentView.setText(text);
	}

	protected void showToast(String text) {
		try {
			ToastUtil.show(getContext(), text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showProgress(boolean show) {
		if (this.progressDialog != null) {
			if (show)
				this.progressDialog.show();
			else
				this.progressDialog.dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Closing the dialog also takes down the spinner.
		showProgress(false);
	}
}
