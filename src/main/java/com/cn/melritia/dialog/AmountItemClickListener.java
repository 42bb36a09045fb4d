/*
 * Handles a pick in the count popup. It closes the popup, copies the chosen amount into the
 * dialog's count label and giveCount, and clears the sending flag. When unusedTextView exists, it
 * is greyed out with the gray frame and text color.
 */
package com.cn.melritia.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.jj.mitao2.R;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
    final GiftDialog dialog;

    AmountItemClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.countPopup.dismiss();
        int amount = ((Tagged) parent.getItemAtPosition(position)).id;
        dialog.selectCountView.setText("" + amount);
        dialog.giveCount = amount;
        dialog.sending = false;
        if (dialog.unusedTextView != null) {
            dialog.unusedTextView.setBackgroundResource(R.drawable.frame_gray2_r2);
            dialog.unusedTextView.setTextColor(Color.parseColor("#B1B5B6"));
        }
    }
}
