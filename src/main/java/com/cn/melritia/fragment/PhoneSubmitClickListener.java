/*
 * Forwards a click to the fragment's submitRegister; it holds only the fragment reference.
 */
package com.cn.melritia.fragment;

import android.view.View;

class PhoneSubmitClickListener implements View.OnClickListener {
    final RegisterFragmentPhone fragment;

    PhoneSubmitClickListener(RegisterFragmentPhone fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.submitRegister();
    }
}
