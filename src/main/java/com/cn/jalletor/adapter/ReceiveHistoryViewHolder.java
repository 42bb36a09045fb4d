/*
 * Caches the three text views of a received-history row for reuse in ReceiveHistoryAdapter.
 */
package com.cn.jalletor.adapter;

import android.widget.TextView;

class ReceiveHistoryViewHolder {
    TextView nameView;
    TextView timeView;
    TextView moneyView;
}
