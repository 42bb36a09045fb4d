/*
 * Forwards a click to the fragment's attemptRegister; the listener keeps no state beyond the
 * fragment reference.
 */
package com.cn.melritia.fragment;

import android.view.View;

class EmailRegisterClickListener implements View.OnClickListener {
    final RegisterFragmentEmail fragment;

    EmailRegisterClickListener(RegisterFragmentEmail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.attemptRegister();
    }
}
