/*
 * Click handler for recharging. A logged-out user gets the dialog closed and a login request sent
 * to the listener, if one is set. A logged-in user gets RechargeActivity started, with the current
 * newGold passed as the "gold" extra.
 */
package com.cn.melritia.dialog;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.RechargeActivity;
import com.cn.melritia.util.MemberPrefs;

class RechargeClickListener implements View.OnClickListener {
    final GiftDialog dialog;

    RechargeClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!MemberPrefs.getInstance(dialog.getContext())
                .isIfUserLogin()) {
            dialog.dismiss();
            if (dialog.listener != null) dialog.listener.onLoginRequired();
        } else {
            Intent intent = new Intent(dialog.getContext(), RechargeActivity.class);
            intent.putExtra("gold", dialog.newGold);
            dialog.getContext().startActivity(intent);
        }
    }
}
