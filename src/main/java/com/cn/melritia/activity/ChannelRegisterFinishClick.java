/*
 * Finish click handler that calls unregisterApp on the activity and then sends the register
 * broadcast, in that order.
 */
package com.cn.melritia.activity;

import android.view.View;

class ChannelRegisterFinishClick implements View.OnClickListener {

    final ChannelRegisterActivity activity;

    ChannelRegisterFinishClick(ChannelRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.unregisterApp();
        activity.sendRegisterBroadcast();
    }
}
