/*
 * The level notice's only button closes it, and nothing is reported back.
 */
package com.cn.melritia.dialog;

import android.view.View;

class LevelAskConfirmClickListener implements View.OnClickListener {
	
	final LevelAskDialog dialog;
	
	LevelAskConfirmClickListener(LevelAskDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
