/*
 * Skip click handler that stores channel_register as true in the channel preferences and starts
 * ChannelUnregisterTask to write a record with channel_register false. It then unregisters and
 * sends the register broadcast.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.util.MemberPrefs;

class ChannelRegisterSkipClick implements View.OnClickListener {

    final ChannelRegisterActivity activity;

    ChannelRegisterSkipClick(ChannelRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MemberPrefs.setChannelBoolean(activity, "channel_register", true);
        new ChannelUnregisterTask(activity).execute(new String[0]);
        activity.unregisterApp();
        activity.sendRegisterBroadcast();
    }
}
