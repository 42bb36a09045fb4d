/*
 * Closes a receive dialog when its title is tapped, in the same way the back icon's listener does.
 */
package com.cn.jalletor.dialog;

import android.view.View;

class TitleClickListener2 implements View.OnClickListener {

    final RedPacketReceiveDialog dialog;


    TitleClickListener2(RedPacketReceiveDialog redPacketReceiveDialog) {
        super();
        dialog = redPacketReceiveDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
