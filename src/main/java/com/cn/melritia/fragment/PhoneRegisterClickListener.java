/*
 * Forwards a click to the fragment's onGetCodeClick, holding nothing but the fragment reference.
 */
package com.cn.melritia.fragment;

import android.view.View;

class PhoneRegisterClickListener implements View.OnClickListener {
    final RegisterFragmentPhone fragment;

    PhoneRegisterClickListener(RegisterFragmentPhone registerfragmentphone) {
        this.fragment = registerfragmentphone;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onGetCodeClick();
    }
}
