/*
 * Passes the image code dialog's token and code to submitReset on the fragment, reached through
 * the click listener that opened the dialog.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.dialog.ImageCodeListener;

class RetrieveVerifyCallback implements ImageCodeListener {

    final RetrieveNextClickListener listener;

    RetrieveVerifyCallback(RetrieveNextClickListener retrievenextclicklistener) {
        this.listener = retrievenextclicklistener;
    }

    @Override
    public void onCodeEntered(String token, String code) {
        this.listener.fragment.submitReset(token, code);
    }
}
