/*
 * Passes the second step's phone to its callback with the flag false; the first step's submit
 * passes true.
 */
package com.cn.melritia.fragment;

import android.view.View;

class BindingSendCodeClickListener implements View.OnClickListener {
    final BindingFragmentStep2 step;
    BindingSendCodeClickListener(BindingFragmentStep2 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        step.callback.onStringFlag(step.phone, false);
    }
}
