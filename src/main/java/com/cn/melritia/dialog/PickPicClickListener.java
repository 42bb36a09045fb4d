/*
 * Pick-picture button of SelectPicDialog: it dismisses the dialog, then calls onPickPic only when
 * a listener is set.
 */
package com.cn.melritia.dialog;

import android.view.View;

class PickPicClickListener implements android.view.View.OnClickListener {
    final SelectPicDialog dialog;

    PickPicClickListener(SelectPicDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.dialog.listener != null)
            this.dialog.listener.onPickPic();
    }
}
