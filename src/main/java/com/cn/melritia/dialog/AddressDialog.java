/*
 * Builds a centered region-picking dialog from the dialog_address layout. The constructor sizes
 * the window first, because that step installs the layout. Only then does initViews look up the
 * three wheels, bind them to one RegionPicker and wire the confirm and cancel buttons. The same
 * picker instance goes to AddressConfirmListener, which reads its selection when confirm is
 * pressed.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.melritia.custom.picker.RegionPicker;
import com.cn.bravatix.custom.wheel.WheelView;
import com.jj.mitao2.R;

public class AddressDialog extends Dialog {

	LoginSubmitListener listener;

	public AddressDialog(Context context, int theme,
			LoginSubmitListener listener) {
		super(context, theme);
		this.listener = listener;
		initWindow(context);
		initViews();
	}

	private void initViews() {
		WheelView province = (WheelView) findViewById(R.id.id_province);
		WheelView city = (WheelView) findViewById(R.id.id_city);
		WheelView ditrict = (WheelView) findViewById(R.id.id_district);
		RegionPicker picker = new RegionPicker(getContext());
		picker.bindWheels(province, city, ditrict);

		((TextView) findViewById(R.id.confirm)).setOnClickListener(
				new AddressConfirmListener(this, picker));
		((TextView) findViewById(R.id.cancel)).setOnClickListener(
				new DialogDismissListener(this));
	}

	private void initWindow(Context context) {
		setContentView(R.layout.dialog_address);
		Window mWindow = getWindow();
		mWindow.setGravity(Gravity.CENTER);

		android.view.WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Window width is the screen width minus 100 pixels, e.g. a 1080-pixel screen gives a
		// 980-pixel dialog.
		lp.width = ((Integer) ScreenUtil.getScreenSize(context).first).intValue() - 100;
		mWindow.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

	}

}
