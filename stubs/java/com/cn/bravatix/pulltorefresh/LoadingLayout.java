package com.cn.bravatix.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library: the header or footer row showing the pull state and
 * the last-updated label; zero high while idle.
 */
public class LoadingLayout extends TextView {
	private final CharSequence pullText;
	private CharSequence state;
	private CharSequence lastUpdated = "";

	LoadingLayout(Context context, CharSequence pullText) {
		super(context);
		this.pullText = pullText;
		setGravity(Gravity.CENTER);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label;
		show(getLayoutParams() == null ? 0 : getLayoutParams().height, state);
	}

	/**
	 * state null shows the pull hint.
	 */
	void show(int height, CharSequence state) {
		this.state = state;
		setText((state == null ? pullText : state) + (lastUpdated.length() == 0 ? "" : "\n" + lastUpdated));
		if (getLayoutParams() != null && getLayoutParams().height != height) {
			getLayoutParams().height = height;
			requestLayout();
		}
	}
}
