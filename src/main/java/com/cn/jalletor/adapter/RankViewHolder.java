/*
 * Caches a rank row's five child views so RankListAdapter finds them only once per inflated row.
 */
package com.cn.jalletor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {
    TextView nameView;
    TextView timeView;
    TextView moneyView;
    TextView goodView;
    ImageView avatarView;
}
