/*
 * Gives the StrokeTextView attribute array from R and the indexes of its innnerColor and
 * outerColor attributes within that array.
 */
package com.cn.bravatix;

import com.jj.mitao2.R;

/** Styleable ids of the base views, taken from R. */
public final class Styleables {
	public static final int[] StrokeTextView = R.styleable.StrokeTextView;
	public static final int StrokeTextView_innnerColor = R.styleable.StrokeTextView_innnerColor;
	public static final int StrokeTextView_outerColor = R.styleable.StrokeTextView_outerColor;
}
