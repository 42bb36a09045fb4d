/*
 * Receives the again dialog's choice. Cancel does nothing, so the eggs stay locked; confirm
 * unlocks them and resets the egg at the given index.
 */
package com.cn.melritia.dialog;

class HitEggResultListener implements AgainResultListener {
    final HitEggDialog dialog;
    HitEggResultListener(HitEggDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(int seletedIndex) {
        dialog.setEggsClickable(true);
        dialog.resetEggs(seletedIndex);
    }
}
