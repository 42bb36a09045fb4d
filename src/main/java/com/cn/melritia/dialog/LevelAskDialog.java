/*
 * Shows a centered notice of the level needed, using the fixed Theme_dialog style and a single
 * confirm button that closes it. The message is formatted from levelAsk_msg with neededLevel after
 * setContentView has run, because the text view lookup depends on the layout being set.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

/**
 * 等级提示对话框
 */
public class LevelAskDialog extends Dialog {

	public LevelAskDialog(Context context, int neededLevel) {
		super(context, R.style.Theme_dialog);

		configureWindow(context);
		
		bindButtons();
		
		((TextView) findViewById(R.id.textView)).setText(String.format(getContext().getString(R.string.levelAsk_msg), neededLevel));
	}

	private void configureWindow(Context context) {
		setContentView(R.layout.dialog_level_ask);
		
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams wl =  getWindow().getAttributes();
		// Width is ScreenUtil's first screen value minus 100, so 1080 gives 980.
		wl.width = ScreenUtil.getScreenSize(context).first - 100;
		getWindow().setAttributes(wl);
		
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	private void bindButtons() {
		((TextView) findViewById(R.id.confirm)).setOnClickListener(new LevelAskConfirmClickListener(this));
	}
	
}
