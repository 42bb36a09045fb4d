/*
 * Receives the date string chosen in BirthdayDialog when confirm is pressed.
 */
package com.cn.melritia.dialog;

public interface BirthdayListener {
	public void onBirthdaySelected(String birthday);
}
