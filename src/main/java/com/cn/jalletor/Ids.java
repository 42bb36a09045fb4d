/*
 * Holds the view ids of the red-packet screens, each copied from the field of the same name in
 * this package's R, so the rest of the code reads them through one class. The names match the R
 * names exactly. If an id is removed from the layouts, this class stops compiling, and a renamed
 * id has to be changed both in its R reference here and in every use of the field.
 */
package com.cn.jalletor;

/** View ids of the red-packet layouts, taken from R. */
public final class Ids {
    public static final int red_packets_avatar = R.id.red_packets_avatar;
    public static final int red_packets_back = R.id.red_packets_back;
    public static final int red_packets_delete = R.id.red_packets_delete;
    public static final int red_packets_history_send_count = R.id.red_packets_history_send_count;
    public static final int red_packets_history_year = R.id.red_packets_history_year;
    public static final int red_packets_item_avatar = R.id.red_packets_item_avatar;
    public static final int red_packets_item_good = R.id.red_packets_item_good;
    public static final int red_packets_item_money = R.id.red_packets_item_money;
    public static final int red_packets_item_name = R.id.red_packets_item_name;
    public static final int red_packets_item_select = R.id.red_packets_item_select;
    public static final int red_packets_item_time = R.id.red_packets_item_time;
    public static final int red_packets_item_total = R.id.red_packets_item_total;
    public static final int red_packets_listView = R.id.red_packets_listView;
    public static final int red_packets_mProgressBar = R.id.red_packets_mProgressBar;
    public static final int red_packets_name = R.id.red_packets_name;
    public static final int red_packets_receive_history = R.id.red_packets_receive_history;
    public static final int red_packets_recharge = R.id.red_packets_recharge;
    public static final int red_packets_reload = R.id.red_packets_reload;
    public static final int red_packets_send_btn = R.id.red_packets_send_btn;
    public static final int red_packets_send_count = R.id.red_packets_send_count;
    public static final int red_packets_send_history = R.id.red_packets_send_history;
    public static final int red_packets_send_money = R.id.red_packets_send_money;
    public static final int red_packets_title = R.id.red_packets_title;
    public static final int red_packets_totalMoney = R.id.red_packets_totalMoney;
}
