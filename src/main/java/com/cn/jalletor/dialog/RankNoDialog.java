/*
 * Receive dialog shown with the no-packet layout; all of its behaviour comes from
 * RedPacketReceiveDialog.
 */
package com.cn.jalletor.dialog;

import android.content.Context;

import com.cn.jalletor.R;

/**
 * 没有红包
 */
public class RankNoDialog extends RedPacketReceiveDialog {

    public RankNoDialog(Context context, int theme, String userName) {
        super(context, R.layout.red_packets_dialog_rank_no, theme, userName);
    }
}
