/*
 * Handles a pick in the user popup. It closes the popup, then passes the tapped row's position to
 * selectGiveUser so the dialog can select that user as the one to give to.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener2 implements AdapterView.OnItemClickListener {
    final GiftDialog dialog;

    UserItemClickListener2(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.userPopup.dismiss();
        dialog.selectGiveUser(position);
    }
}
