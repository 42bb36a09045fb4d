/*
 * Stores index 0 as the chosen egg before starting the hit, so the again dialog and resetEggs
 * later act on the first egg.
 */
package com.cn.melritia.dialog;

import android.view.View;

class FirstEggClickListener implements View.OnClickListener{
    final HitEggDialog dialog;
    FirstEggClickListener(HitEggDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.selectedIndex = 0;
        dialog.onEggClicked(v);
    }
}
