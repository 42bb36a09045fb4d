package com.cn.bravatix.custom.wheel;

import android.content.Context;

/**
 * Stand-in for the wheel picker: the given strings.
 */
public class ArrayWheelAdapter extends WheelTextAdapter {
	private final String[] items;

	public ArrayWheelAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// A bad index throws here; the library returns null.
		return items[index];
	}
}
