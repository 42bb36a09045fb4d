/*
 * Callback that receives the year string the user taps in YearPickerDialog.
 */
package com.cn.jalletor.dialog;

public interface YearSelectListener2 {

    void onSelected(String year);
}
