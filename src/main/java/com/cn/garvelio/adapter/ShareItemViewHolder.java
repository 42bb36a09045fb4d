/*
 * Caches the icon and label views of one share cell, so ShareAdapter can rebind a recycled cell
 * without looking them up again.
 */
package com.cn.garvelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemViewHolder {
	ImageView icon;
	TextView text;
}
