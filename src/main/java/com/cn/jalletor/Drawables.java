/*
 * Holds the selected and unselected red-packet drawable ids, copied from this package's R under
 * the same names.
 */
package com.cn.jalletor;

/** Drawable ids of the red-packet year picker, taken from R. */
public final class Drawables {
    public static final int red_packets_select = R.drawable.red_packets_select;
    public static final int red_packets_unselect = R.drawable.red_packets_unselect;
}
