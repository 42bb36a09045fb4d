/*
 * Closes the first egg-smash prompt on cancel, calling neither the login requester nor the
 * listener.
 */
package com.cn.melritia.dialog;

import android.view.View;

class FirstHitEggCancelClickListener implements View.OnClickListener {

    final FirstHitEggDialog dialog;

    FirstHitEggCancelClickListener(FirstHitEggDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
