/*
 * Handles taps on a backpack grid cell by mapping the cell position to an index in the full tool
 * list. Only type 5 tools react: with stock left the backpack is reloaded, and otherwise an
 * AskNoChestDialog opens.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jj.mitao2.R;

class ToolItemClickListener implements AdapterView.OnItemClickListener {
    final GiftDialog dialog;

    ToolItemClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // For example, page 2 with pageSize 8 and cell 3 gives tool index 19.
            int pos = position + dialog.backpackSelectedIndex * dialog.pageSize;
            if (5 == dialog.tools.get(pos).getType()) {
                if (dialog.tools.get(pos).getNumber() > 0) {
                    dialog.loadBackpack();
                } else {
                    new AskNoChestDialog(dialog.getContext(), R.style.Theme_dialog).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
