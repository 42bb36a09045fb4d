/*
 * Shows a centred, cancellable prompt that has only a confirm button, which dismisses it. The
 * constructor must set the content view (in setupWindow) before setupButtons looks up the button.
 * The width is the screen width minus 100 px.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

/**
 * 只有确认按钮的提示对话框
 */

public class AskNoChestDialog extends Dialog {
	@SuppressWarnings("deprecation")
	public AskNoChestDialog(Context context, int themeResId) {
		super(context, themeResId);
		setupWindow(context);
		setupButtons();
	}

	private void setupButtons() {
		TextView confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnClickListener(new DismissClickListener2(this));
	}

    private void setupWindow(Context context) {
        setContentView(R.layout.dialog_ask_no_chest);

		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The first value of the screen-size pair is the screen width. For example, a 1080 px
        // screen gives a dialog 980 px wide.
        params.width = ((Integer) ScreenUtil.getScreenSize(context).first) - 100;
        getWindow().setAttributes(params);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
    }
}
