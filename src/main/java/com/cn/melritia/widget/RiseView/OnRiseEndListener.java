/*
 * Declares an empty listener type that RiseNumberTextView stores as its end callback.
 */
package com.cn.melritia.widget.RiseView;

public interface OnRiseEndListener {

}
