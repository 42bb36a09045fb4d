/*
 * Closes the receiver popup and makes the tapped list position the current receiver through
 * showReceiver.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final CarGiftDialog dialog;

	PopupItemClickListener(CarGiftDialog dialog){
		this.dialog = dialog;
	}
	
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        dialog.popupWindow.dismiss();
        dialog.showReceiver(position);
    }
}
