/*
 * An empty interface; YTopScrollPage stores an instance of it as its page-select listener.
 */
package com.cn.bravatix.custom.view;

public interface OnPageSelectListener {
}
