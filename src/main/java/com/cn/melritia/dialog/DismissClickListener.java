/*
 * Click handler that only dismisses the HitEggDialog; HitEggDialog attaches it to its outer
 * layout.
 */
package com.cn.melritia.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HitEggDialog dialog;
    DismissClickListener(HitEggDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
