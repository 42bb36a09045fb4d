/*
 * Click handler that only calls unregisterApp, without the register broadcast that the finish and
 * skip handlers send.
 */
package com.cn.melritia.activity;

import android.view.View;

class ChannelRegisterSaveClick implements View.OnClickListener {

    final ChannelRegisterActivity activity;

    ChannelRegisterSaveClick(ChannelRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.unregisterApp();
    }
}
