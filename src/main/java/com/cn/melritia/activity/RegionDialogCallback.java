/*
 * Takes the region chosen in the address dialog, stores province, city and district separately on
 * the edit-profile activity, and shows them joined with no separator, so A, B and C display as
 * ABC.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.LoginSubmitListener;

class RegionDialogCallback implements LoginSubmitListener {
    final RegionDialogClickListener clickListener;

    RegionDialogCallback(RegionDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSubmit(String province, String city, String district) {
        // choose address success
        // show address on city text
        this.clickListener.activity.province = province;
        this.clickListener.activity.city = city;
        this.clickListener.activity.district = district;
        this.clickListener.activity.addressView.setText(province + city + district);
    }
}
