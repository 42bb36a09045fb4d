/*
 * Holds the black and white guide dot drawable ids, each copied from the R field of the same name.
 */
package com.cn.bravatix;

import com.jj.mitao2.R;

/** Drawable ids of the base views, taken from R. */
public final class DrawableResIds {
	public static final int guide_dot_black = R.drawable.guide_dot_black;
	public static final int guide_dot_white = R.drawable.guide_dot_white;
}
