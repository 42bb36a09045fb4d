/*
 * Stores index 2 as the chosen egg before starting the hit, so the again dialog and resetEggs
 * later act on the third egg.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ThirdEggClickListener implements View.OnClickListener{
    final HitEggDialog dialog;
    ThirdEggClickListener(HitEggDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.selectedIndex = 2;
        dialog.onEggClicked(v);
    }
}
