/*
 * Callback that receives the expression string a user picked from the face grid.
 */
package com.cn.melritia.fragment;

public interface FaceSelectListener {
    void onSelect(String expression);
}
