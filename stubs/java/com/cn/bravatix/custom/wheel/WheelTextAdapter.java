package com.cn.bravatix.custom.wheel;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the wheel picker: the items of a wheel, each shown as text in a TextView.
 */
public abstract class WheelTextAdapter {
	protected final Context context;
	private int textSize = 18;

	protected WheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(0xFF333333);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
	}

	/**
	 * An index outside the items leaves the view blank.
	 */
	void bindItem(int index, TextView view) {
		view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
		configureTextView(view);
	}
}
