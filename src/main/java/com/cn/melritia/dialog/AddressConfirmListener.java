/*
 * Confirm-button handler for the address dialog: it closes the dialog, then, if a listener is set,
 * passes it the picker's current province, city and district.
 */
package com.cn.melritia.dialog;

import android.view.View;

import com.cn.melritia.custom.picker.RegionPicker;

class AddressConfirmListener implements View.OnClickListener {

	final AddressDialog dialog;
	final RegionPicker picker;

	AddressConfirmListener(AddressDialog dialog, RegionPicker picker) {
		this.dialog = dialog;
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
		if (this.dialog.listener != null)
			this.dialog.listener.onSubmit(this.picker.getCurrentProvince(),
					this.picker.getCurrentCity(),
					this.picker.getCurrentDistrict());
	}
}
