/*
 * Click handler that only dismisses the AddressDialog it was built with; no other callback
 * follows.
 */
package com.cn.melritia.dialog;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final AddressDialog dialog;
    DialogDismissListener(AddressDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
