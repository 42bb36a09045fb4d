/*
 * A GridView that measures its full content height, so a parent scroll view can show every row
 * without the grid scrolling by itself.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 禁止滚动的gridview重写
 * 
 */
public class YNoScrollGridView extends GridView {
	public YNoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YNoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YNoScrollGridView(Context context) {
		super(context);	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest value the size bits of a MeasureSpec hold. With
		// AT_MOST, the grid asks for as much height as all of its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(
		Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
