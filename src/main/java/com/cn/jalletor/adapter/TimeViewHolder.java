/*
 * Caches a time row's text and selection image for TimeSelectAdapter.
 */
package com.cn.jalletor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TimeViewHolder {
    TextView timeView;
    ImageView selectView;
}
