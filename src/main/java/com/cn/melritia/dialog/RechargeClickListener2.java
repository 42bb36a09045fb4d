/*
 * Handles the recharge link: when logged out it closes the dialog and notifies loginListener if
 * one is set; otherwise it opens RechargeActivity with the current balance as the "gold" extra.
 */
package com.cn.melritia.dialog;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.RechargeActivity;
import com.cn.melritia.util.MemberPrefs;

class RechargeClickListener2 implements View.OnClickListener {
    final CarGiftDialog dialog;

    RechargeClickListener2(CarGiftDialog dialog){
		this.dialog = dialog;
	}
    
    public void onClick(View v) {
        if (!MemberPrefs.getInstance(dialog.getContext()).isIfUserLogin()) {
            dialog.dismiss();
            if(dialog.loginListener != null)
            	dialog.loginListener.onPurchased();
        } else {
        	Intent intent = new Intent(dialog.getContext(), RechargeActivity.class);
        	// This is the in-memory balance, so it includes any addGold changes made since the
        	// last show.
        	intent.putExtra("gold", dialog.gold);
        	dialog.getContext().startActivity(intent);
        }
    }
}
