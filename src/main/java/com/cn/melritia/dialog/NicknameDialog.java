/*
 * Centered dialog for entering a new nickname. The constructor sizes the window and installs the
 * layout before initViews looks up the input and buttons. Confirm runs submit, which reports the
 * trimmed name through NicknameListener, and the clear button empties the field. A text watcher is
 * attached to the input.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

public class NicknameDialog extends Dialog {
	private NicknameListener listener;
	EditText nicknameInput;
	ImageView clearButton;

	public NicknameDialog(Context context, int theme, NicknameListener listener) {
		super(context, theme);
		this.listener = listener;
		initWindow(context);
		initViews();
	}

	private void initWindow(Context context) {
		setContentView(R.layout.dialog_change_nickname);
		Window mWindow = getWindow();
		mWindow.setGravity(Gravity.CENTER);

		android.view.WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = ((Integer) ScreenUtil.getScreenSize(context).first).intValue() - 100;
		mWindow.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	/**
	 * Cuts the text to maxLength and keeps the cursor where it was, clamped to the new end. For
	 * example, with maxLength 10 and 12 characters, a cursor at 12 ends at 10, while a cursor at 5
	 * stays at 5.
	 */
	final void limitLength(EditText editText, int maxLength) {
		Editable editable = editText.getText();
		int len = editable.length();

		if (len > maxLength) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();

			// 截取新字符串
			String newStr = str.substring(0, maxLength);
			editText.setText(newStr);
			// setText installs a new Editable, so the text is fetched again before the cursor is
			// placed.
			editable = editText.getText();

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

	private void initViews() {
		((TextView) findViewById(R.id.confirm)).setOnClickListener(
				new NicknameConfirmClickListener(this));
		nicknameInput = (EditText) findViewById(R.id.mission_nickname_input);
		clearButton = (ImageView) findViewById(R.id.mission_nickname_delete);
		nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));

		clearButton.setOnClickListener(new NicknameClearClickListener(this));

	}

	public void submit() {
		nicknameInput.setError(null);

		boolean cancel = false;
		View focusView = null;

		String nickname = nicknameInput.getText().toString().trim();

		// Whitespace-only input counts as empty: "   " shows the required-field error and keeps
		// the dialog open, while "  Tom " is delivered as "Tom".
		if (TextUtils.isEmpty(nickname)) {
			nicknameInput.setError(getContext().getString(
					R.string.error_field_required));
			focusView = nicknameInput;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		} else {
			dismiss();
			if (listener != null)
				listener.onNicknameChosen(nicknameInput.getText().toString()
						.trim());
		}
	}
}
