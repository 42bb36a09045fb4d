/*
 * Handles a reload tap on a receive dialog: it hides the reload button, shows the list again and
 * starts the loading indicator.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {

    final RedPacketReceiveDialog dialog;

    ReloadClickListener2(RedPacketReceiveDialog redpacketreceivedialog) {
        super();
        dialog = redpacketreceivedialog;
    }

    @Override
    public void onClick(View view) {
        dialog.showListView();
        dialog.showLoading();
    }
}
