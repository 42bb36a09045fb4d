/*
 * Closes the kicked-out-of-room notice on cancel without calling the listener.
 */
package com.cn.melritia.dialog;

import android.view.View;

class KickoutRoomCancelClickListener implements View.OnClickListener {

    final KickoutRoomDialog dialog;

    KickoutRoomCancelClickListener(KickoutRoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
