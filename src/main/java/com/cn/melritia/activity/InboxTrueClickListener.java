/*
 * Click handler that calls openMessageInfo(true); InboxFalseClickListener is the same but passes
 * false.
 */
package com.cn.melritia.activity;

import android.view.View;

class InboxTrueClickListener implements View.OnClickListener {
    final InboxActivity activity;

    InboxTrueClickListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMessageInfo(true);
    }
}
