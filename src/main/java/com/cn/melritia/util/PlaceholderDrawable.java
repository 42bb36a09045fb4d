/*
 * Stands in for an HTML image in the TextView. It first shows a fixed resource icon sized by
 * getFitBounds, and after setDrawable it draws the loaded image sized by getScaledBounds, moving
 * its own bounds to match.
 */
package com.cn.melritia.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jj.mitao2.R;

public class PlaceholderDrawable extends BitmapDrawable {
	final HtmlImageGetter owner;
	protected Drawable currentDrawable;

	public PlaceholderDrawable(HtmlImageGetter owner) {
		super();
		this.owner = owner;
		currentDrawable =  owner.activity.getResources().getDrawable(R.drawable.icon_chattype_add);
		currentDrawable.setBounds(owner.getFitBounds(currentDrawable));
		// The outer bounds are what the text layout reserves space for, so they are kept equal to
		// the inner drawable's bounds.
		setBounds(owner.getFitBounds(currentDrawable));
	}

	public void setDrawable(Drawable drawable) {
		currentDrawable = drawable;
		currentDrawable.setBounds(owner.getScaledBounds(currentDrawable));
		setBounds(owner.getScaledBounds(currentDrawable));
	}

	@Override
	public void draw(Canvas canvas) {
		// The inner drawable is painted after the base class, on top of whatever it draws.
		super.draw(canvas);
		if (currentDrawable != null)
			currentDrawable.draw(canvas);
	}
}
