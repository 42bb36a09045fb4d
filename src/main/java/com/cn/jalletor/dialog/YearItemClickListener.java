/*
 * Applies a tap in the year picker. It marks and redraws the tapped row, stores that year string,
 * closes the dialog, and only then passes the year to the listener if one is set.
 */
package com.cn.jalletor.dialog;

import android.view.View;
import android.widget.AdapterView;

class YearItemClickListener implements AdapterView.OnItemClickListener {

    final YearPickerDialog dialog;

    YearItemClickListener(YearPickerDialog yearPickerDialog) {
        super();
        dialog = yearPickerDialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long n) {
        dialog.adapter.setSelectedIndex(position);
        dialog.adapter.notifyDataSetInvalidated();

        // The position indexes years because the adapter was built from that same list.
        dialog.selected = (String) dialog.years.get(position);
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSelected(dialog.selected);
        }
    }
}
