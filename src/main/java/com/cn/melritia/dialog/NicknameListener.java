package com.cn.melritia.dialog;

/**
 * Receives the trimmed, non-empty nickname from NicknameDialog on confirm.
 */
public abstract interface NicknameListener {
	public abstract void onNicknameChosen(String nickname);
}
