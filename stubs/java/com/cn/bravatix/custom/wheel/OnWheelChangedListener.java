package com.cn.bravatix.custom.wheel;

/**
 * Stand-in for the wheel picker: told when the current item of a wheel changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
