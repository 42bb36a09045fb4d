/*
 * Applies a year chosen in the picker. It stores the year on the owning dialog, rewrites the year
 * label with the same format initViews uses, shows the list in place of any reload view and loads
 * that year's data. The dialog and label are reached through the YearClickListener that created
 * this listener.
 */
package com.cn.jalletor.dialog;

import com.cn.jalletor.Strings;

class YearSelectListener implements YearSelectListener2 {
    final YearClickListener parentListener;

    YearSelectListener(YearClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onSelected(String year) {
        parentListener.dialog.year = year;
        parentListener.yearView.setText(String.format(parentListener.dialog.getContext().getString(Strings.red_packets_history_year), parentListener.dialog.year));
        parentListener.dialog.showListView();
        parentListener.dialog.loadData(parentListener.dialog.year);
    }
}
