/*
 * Caches the text views of a sent-history row for reuse by SendHistoryAdapter.
 */
package com.cn.jalletor.adapter;

import android.widget.TextView;

class SendHistoryViewHolder {
    TextView nameView;
    TextView timeView;
    TextView moneyView;
    TextView totalView;
}
