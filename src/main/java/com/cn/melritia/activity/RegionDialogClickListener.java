/*
 * Shows a fresh AddressDialog on each click, passing a RegionDialogCallback bound to this listener
 * so the chosen province, city and district reach its activity.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.dialog.AddressDialog;
import com.jj.mitao2.R;

// region choose dialog on click listener
// 选择地区
class RegionDialogClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    RegionDialogClickListener(EditUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        AddressDialog dialog = new AddressDialog(
                (this.activity), R.style.Theme_dialog, new RegionDialogCallback(this));

        dialog.show();
    }
}
