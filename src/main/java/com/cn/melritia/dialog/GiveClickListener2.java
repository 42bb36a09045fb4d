/*
 * Handles the give button: when logged out it closes the dialog and notifies loginListener if one
 * is set; when logged in with cars it calls buyCar only when a car is stored for the current page.
 */
package com.cn.melritia.dialog;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class GiveClickListener2 implements View.OnClickListener {
    final CarGiftDialog dialog;

    GiveClickListener2(CarGiftDialog dialog){
		this.dialog = dialog;
	}
    
    public void onClick(View v) {
        if (!MemberPrefs.getInstance(dialog.getContext()).isIfUserLogin()) {
            dialog.dismiss();
            if(dialog.loginListener != null)
            	dialog.loginListener.onPurchased();
        } else {
            if (dialog.cars.size() > 0) {
                if(dialog.carsByPosition.get(dialog.currentPage) != null)
                    dialog.buyCar();
            }
        }
    }
}
