/*
 * Centered date-selection dialog in which three WheelViews for year, month and day are handed to a
 * DatePicker seeded with the caller's current birthday. The confirm button reports the picker's
 * date to an optional BirthdayListener. The window and layout are set up before any view lookup.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.melritia.custom.picker.DatePicker;
import com.cn.bravatix.custom.wheel.WheelView;
import com.jj.mitao2.R;

public class BirthdayDialog extends Dialog {

	private String birthday = "";
	BirthdayListener listener;

	public BirthdayDialog(Context context, String currentBirth, int theme, BirthdayListener listener) {
		super(context, theme);
		this.listener = listener;
		// Overwrites the empty default; a null currentBirth is passed to initDate unchanged.
		birthday = currentBirth;

		setupWindow(context);
		bindViews();
	}

	private void bindViews() {
		WheelView year = (WheelView) findViewById(R.id.year);
		WheelView month = (WheelView) findViewById(R.id.month);
		WheelView day = (WheelView) findViewById(R.id.day);
		// A new picker is made for each dialog and shared with the confirm listener, which reads
		// its date later.
		DatePicker picker = new DatePicker(getContext());
		picker.initDate(year, month, day, birthday);

		((TextView) findViewById(R.id.confirm)).setOnClickListener(new BirthdayConfirmClickListener(this, picker));
		((TextView) findViewById(R.id.cancel)).setOnClickListener(new BirthdayCancelClickListener(this));
	}

	private void setupWindow(Context context) {
		setContentView(R.layout.dialog_birthday);
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is the first value of ScreenUtil.getScreenSize minus 100, so 1080 gives 980
		// pixels.
		params.width = com.cn.common.util.ScreenUtil.getScreenSize(context).first - 100;
		getWindow().setAttributes(params);
		// Outside touches and the back key close the dialog without any callback.
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}
}
