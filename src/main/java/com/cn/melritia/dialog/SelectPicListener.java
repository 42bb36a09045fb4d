/*
 * The choice made in SelectPicDialog: take a new picture or pick an existing one.
 */
package com.cn.melritia.dialog;

public interface SelectPicListener {
    void onTakePic();

    void onPickPic();
}
