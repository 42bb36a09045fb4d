/*
 * Holds the fade-in animation id, copied from R under the same name.
 */
package com.cn.bravatix;

import com.jj.mitao2.R;

/** Animation ids of the base views, taken from R. */
public final class AnimResIds {
	public static final int y_fade_in = R.anim.y_fade_in;
}
