/*
 * Shows a dialog that loads a verification image from the server, lets the user type its code, and
 * reports the code and its key together. Each image request creates a fresh codeKey, shows a
 * spinner and posts to createImgCode. ImageCodeLoadCallback then hides the spinner and puts the
 * returned bytes into codeImage. The refresh, confirm and cancel handlers all act on this dialog's
 * fields, and dismiss also hides the spinner.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.common.util.ToastUtil;
import com.cn.common.util.ScreenUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.http.HttpManager;
import com.cn.melritia.util.RequestKeyGenerator;
import com.jj.mitao2.R;

/**
 * 验证码输入框
 * 
 */
public class ImageCodeDialog extends Dialog {

	
	/** 验证码key */
	String codeKey;
	
	private String sessionToken;
	
	ImageCodeListener listener;
	
	/** 验证码图像 */
	ImageView codeImage;
	
	public ImageCodeDialog(Context context, int theme, String sessionToken, ImageCodeListener listener) {
		super(context, theme);
		
		this.sessionToken = sessionToken;
		
		this.listener = listener;
		
		// failMessage is filled before the first request, so a load failure can always show it.
		failMessage = getContext().getString(R.string.dialog_getImageCode_fail);
		
		configureWindow(context);
		
		bindButtons();
		
		// The spinner must exist before requestImageCode runs, because toggleProgress does nothing
		// while progressDialog is null.
		setupProgressDialog(context);
		
		requestImageCode();
	}
	
	private void configureWindow(Context context) {
		setContentView(R.layout.dialog_image_code);
		
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams wl =  getWindow().getAttributes();
		wl.width = ScreenUtil.getScreenSize(context).first - 100;
		getWindow().setAttributes(wl);
		
		// Unlike the other dialogs here, touching outside does not close this one, though the back
		// key still can.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
	}
	
	private void bindButtons() {
		// 输入框
		EditText input = (EditText) findViewById(R.id.dialog_imageCode_input);
		
		// 验证码图像
		codeImage = (ImageView) findViewById(R.id.dialog_imageCode_image);
		codeImage.setOnClickListener(new ImageCodeRefreshClickListener(this));
		
		// 确认
		((TextView) findViewById(R.id.confirm)).setOnClickListener(new ImageCodeConfirmClickListener(this, input));
		
		// 取消
		((TextView) findViewById(R.id.cancel)).setOnClickListener(new ImageCodeCancelClickListener(this));
	}
	
	/**
	 * Shows or hides the spinner and ignores calls made before setupProgressDialog has run.
	 */
	void toggleProgress(boolean on) {
		if(progressDialog != null) {
			if(on) {
				progressDialog.show();
			} else {
				progressDialog.dismiss();
			}
		}
	}
	
	private ProgressDialog progressDialog;
	
	private void setupProgressDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(context.getString(R.string.car_progressDialog_msg));
		// The user cannot cancel the spinner; it closes only through toggleProgress(false).
		progressDialog.setCancelable(false);
	}
	
	private String failMessage;
	
	final void showLoadFailure() {
		ToastUtil.show(getContext(), failMessage);
	}
	
	/**
	 * 获取验证码
	 */
	final void requestImageCode() {
		// Every request gets a new key, including refreshes, so confirm always pairs the typed
		// code with the key of the image last requested.
		codeKey = RequestKeyGenerator.generateKey();
		toggleProgress(true);
		HttpManager manager = new HttpManager();
		// The full URL is serviceBaseUrl plus the createImgCode path. The callback treats the
		// first event parameter as the image bytes.
		manager.post(getContext(), MelritiaApplication.getInstance().serviceBaseUrl + "/userCommonWeb/code/createImgCode", codeKey, false, new ImageCodeLoadCallback(this));
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Hiding the spinner here covers every way of closing, including confirm, cancel and the
		// back key, since Dialog.cancel ends in dismiss.
		toggleProgress(false);
	}
	
}
