/*
 * Caps the chat input at 40 characters as the user types. When a change makes the text longer, it
 * keeps the first 40 characters, renders the smileys again through SmileUtils and puts the cursor
 * back. The cursor is moved to the new end if it would fall past it.
 */
package com.cn.melritia.fragment;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.cn.melritia.util.SmileUtils;

class InputLengthWatcher implements TextWatcher {
	final ChatFragment fragment;
	
	InputLengthWatcher(ChatFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = fragment.inputEdit.getText();
		int len = editable.length();

		if (len > 40) {
			// The cursor end is saved before setText so that it can be restored after the text is
			// replaced.
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串  
			String newStr = str.substring(0, 40);
			Spannable spannableString = SmileUtils.getSmiledText(fragment.getActivity(), newStr);
			fragment.inputEdit.setText(spannableString, TextView.BufferType.SPANNABLE);
			// The text is read again after setText, and that new length is the limit for the
			// cursor. For example, a paste that leaves 45 characters with the cursor at 45 ends
			// with 40 characters and the cursor at 40.
			editable = fragment.inputEdit.getText();

			// 新字符串的长度  
			int newLen = editable.length();
			// 旧光标位置超过字符串长度  
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置  
			Selection.setSelection(editable, selEndIndex);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}

}
