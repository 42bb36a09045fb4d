/*
 * Click handler that closes the AskNoChestDialog it was built with when its view is tapped.
 */
package com.cn.melritia.dialog;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final AskNoChestDialog dialog;

    DismissClickListener2(AskNoChestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
