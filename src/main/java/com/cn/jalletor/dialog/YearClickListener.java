/*
 * Opens a new YearPickerDialog on each click of the year label, themed like the history dialog and
 * starting from its current year. The picker is stored in the dialog's yearPicker field so that
 * dismissing the dialog also closes it. The label is kept here for YearSelectListener to update.
 */
package com.cn.jalletor.dialog;

import android.view.View;
import android.widget.TextView;

class YearClickListener implements View.OnClickListener {
    final BaseRedpacketDialog dialog;
    final TextView yearView;

    YearClickListener(BaseRedpacketDialog dialog, TextView yearView) {
        this.dialog = dialog;
        this.yearView = yearView;
    }

    @Override
    public void onClick(View v) {
        dialog.yearPicker = new YearPickerDialog(dialog.getContext(), dialog.themeId, dialog.year, new YearSelectListener(this));
        dialog.yearPicker.show();
    }
}
