/*
 * An empty interface; YTopScrollPage stores an instance of it as its click listener.
 */
package com.cn.bravatix.custom.view;

public interface OnClickViewPagerListener {
}
