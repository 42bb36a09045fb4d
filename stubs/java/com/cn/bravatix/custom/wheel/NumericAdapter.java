package com.cn.bravatix.custom.wheel;

import android.content.Context;

/**
 * Stand-in for the wheel picker: the whole numbers from min to max, each followed by the label.
 */
public class NumericAdapter extends WheelTextAdapter {
	private final int min;
	private final int max;
	private String label = "";

	public NumericAdapter(Context context, int min, int max) {
		super(context);
		this.min = min;
		this.max = max;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		return (min + index) + label;
	}
}
