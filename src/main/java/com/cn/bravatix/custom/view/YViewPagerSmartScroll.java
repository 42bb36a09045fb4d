/*
 * A ViewPager inside a vertically scrolling view that gives horizontal drags to any nested
 * ViewPager of another type.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 智能区分竖直滑动的scrollview中嵌套使用的ViewPager和其他包含viewpage滑动部件，优化提高用户体验
 * 
 */
public class YViewPagerSmartScroll extends ViewPager {
	

	public YViewPagerSmartScroll(Context context) {
		super(context);
	}
	
	public YViewPagerSmartScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
			// Claiming that such a child can scroll makes this pager leave the drag to it. Other
			// views get the default check.
			return (v instanceof ViewPager && 
					!(v instanceof YViewPagerSmartScroll))?
					true: super.canScroll(v, checkV, dx, x, y);
	}

}
