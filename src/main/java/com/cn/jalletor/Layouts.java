/*
 * Holds the layout ids of the red-packet send dialog, the send-history dialog and the list rows,
 * each copied from the R field of the same name. A layout removed from the resources stops this
 * class from compiling.
 */
package com.cn.jalletor;

/** Layout ids of the red-packet dialogs and rows, taken from R. */
public final class Layouts {
    public static final int red_packets_dialog_send = R.layout.red_packets_dialog_send;
    public static final int red_packets_dialog_send_history = R.layout.red_packets_dialog_send_history;
    public static final int red_packets_lv_item_rank = R.layout.red_packets_lv_item_rank;
    public static final int red_packets_lv_item_rhistory = R.layout.red_packets_lv_item_rhistory;
    public static final int red_packets_lv_item_shistory = R.layout.red_packets_lv_item_shistory;
    public static final int red_packets_lv_item_time = R.layout.red_packets_lv_item_time;
}
