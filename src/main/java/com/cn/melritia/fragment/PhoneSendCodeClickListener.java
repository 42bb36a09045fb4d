/*
 * Forwards a click to onComplete of the fragment's registerCallback, which is read at click time
 * rather than at construction.
 */
package com.cn.melritia.fragment;

import android.view.View;

class PhoneSendCodeClickListener implements View.OnClickListener {
    final RegisterFragmentPhone fragment;

    PhoneSendCodeClickListener(RegisterFragmentPhone fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.registerCallback.onComplete();
    }
}
