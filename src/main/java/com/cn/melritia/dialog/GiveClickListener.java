/*
 * Give button handler that parses the count text, at most four digits, and passes the number to
 * sendGift.
 */
package com.cn.melritia.dialog;

import android.view.View;

class GiveClickListener implements View.OnClickListener {
    final GiftInputDialog dialog;

    GiveClickListener(GiftInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.sendGift(Integer.parseInt(dialog.countInput.getText().toString()));
    }
}
