/*
 * On fail-dialog confirm, opens RechargeActivity from the egg dialog's context, passing the cached
 * gold balance as a long extra named gold.
 */
package com.cn.melritia.dialog;

import android.content.Intent;

import com.cn.melritia.activity.RechargeActivity;

class RechargeDialogListener implements FailConfirmListener {
    final HitEggDialog dialog;
    RechargeDialogListener(HitEggDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onConfirm() {
        Intent intent = new Intent(dialog.getContext(), RechargeActivity.class);
        intent.putExtra("gold",
                dialog.getLocalGold());
        dialog.getContext().startActivity(intent);
    }
}
