/*
 * Limits the fragment's messageInput to 50 characters and shows how many remain in view, using
 * format. When the text grows past 50, it is cut to its first 50 characters and re-rendered with
 * smileys through SmileUtils. The cursor is then restored to its old position, clamped to the new
 * length.
 */
package com.cn.melritia.fragment;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.cn.melritia.util.SmileUtils;

class MessageLengthWatcher implements TextWatcher {

	final String format;
	final TextView view;
	final Act2LiveFragment fragment;

	MessageLengthWatcher(Act2LiveFragment fragment, TextView view,
			String format) {
		super();
		this.fragment = fragment;
		this.view = view;
		this.format = format;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = fragment.messageInput.getText();
		int len = editable.length();

		// Only over-limit text is rewritten. In that branch the counter is not updated here.
		if (len > 50) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, 50);
			Spannable text = SmileUtils.getSmiledText(fragment.getActivity(), newStr);
			fragment.messageInput.setText(text, TextView.BufferType.SPANNABLE);
			editable = fragment.messageInput.getText();

			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				// Example: a cursor at 55 after a paste moves to the end of the shortened text.
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);

		} else {
			// Example: 12 characters show 38, and exactly 50 show 0.
			int canInputLimit = 50 - len;
			view.setText(String.format(format, canInputLimit));
		}
	}
}
