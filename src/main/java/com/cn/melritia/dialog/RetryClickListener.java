/*
 * On a tap of the load-failure text, shows the progress bar only while the dialog has no cars; it
 * starts no reload by itself.
 */
package com.cn.melritia.dialog;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CarGiftDialog dialog;

	RetryClickListener(CarGiftDialog dialog){
		this.dialog = dialog;
	}
	
    public void onClick(View view) {
        if(dialog.noCars)
        	dialog.showLoading();
    }
}
