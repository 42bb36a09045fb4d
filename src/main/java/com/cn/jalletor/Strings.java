/*
 * Holds string resource ids for the red-packet dialogs, each copied from the R field of the same
 * name. Several of them share their names with fields in Ids, such as red_packets_history_year and
 * red_packets_item_money, but these refer to strings, not views, so take care not to mix the two
 * classes up when passing ids.
 */
package com.cn.jalletor;

/** String ids of the red-packet dialogs, taken from R. */
public final class Strings {
    public static final int red_packets_back_title = R.string.red_packets_back_title;
    public static final int red_packets_balance = R.string.red_packets_balance;
    public static final int red_packets_history_sendName_hint = R.string.red_packets_history_sendName_hint;
    public static final int red_packets_history_send_count = R.string.red_packets_history_send_count;
    public static final int red_packets_history_year = R.string.red_packets_history_year;
    public static final int red_packets_item_money = R.string.red_packets_item_money;
    public static final int red_packets_item_total = R.string.red_packets_item_total;
    public static final int red_packets_send_balance_hint = R.string.red_packets_send_balance_hint;
    public static final int red_packets_send_count_hint = R.string.red_packets_send_count_hint;
    public static final int red_packets_send_count_hint2 = R.string.red_packets_send_count_hint2;
    public static final int red_packets_send_money_hint = R.string.red_packets_send_money_hint;
}
