/*
 * Click handler that calls openMessageInfo(false); InboxTrueClickListener is the same but passes
 * true.
 */
package com.cn.melritia.activity;

import android.view.View;

class InboxFalseClickListener implements View.OnClickListener {
    final InboxActivity activity;

    InboxFalseClickListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMessageInfo(false);
    }
}
