/*
 * Stores index 1 as the chosen egg before starting the hit, so the again dialog and resetEggs
 * later act on the second egg.
 */
package com.cn.melritia.dialog;

import android.view.View;

class SecondEggClickListener implements View.OnClickListener{
    final HitEggDialog dialog;
    SecondEggClickListener(HitEggDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.selectedIndex = 1;
        dialog.onEggClicked(v);
    }
}
