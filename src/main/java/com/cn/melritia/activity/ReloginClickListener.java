/*
 * On click, sends a broadcast with action com.cn.melritia.broadcast.login.state.change and the
 * extra reLogin set to true. The activity does nothing else.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

class ReloginClickListener implements View.OnClickListener {
    final HistoryActivity activity;

    ReloginClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent();
        intent1.setAction("com.cn.melritia.broadcast.login.state.change");
        intent1.putExtra("reLogin", true);
        activity.sendBroadcast(intent1);
    }
}
