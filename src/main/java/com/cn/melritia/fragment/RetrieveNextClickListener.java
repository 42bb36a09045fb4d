/*
 * Starts the retrieval request once validateAccount passes, disabling the inputs first. Phone
 * accounts go through ImageCodeDialog, whose RetrieveVerifyCallback calls submitReset; other
 * accounts call requestPhoneCode directly.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.cn.melritia.dialog.ImageCodeDialog;
import com.jj.mitao2.R;

class RetrieveNextClickListener implements View.OnClickListener {
    final RetrievePasswordFragment1 fragment;

    RetrieveNextClickListener(RetrievePasswordFragment1 retrievepasswordfragment1) {
        this.fragment = retrievepasswordfragment1;
    }

    @Override
    public void onClick(View view) {
        // A failed validation leaves the inputs enabled and sends nothing.
        if (this.fragment.validateAccount()) {
            this.fragment.setInputEnabled(false);
            if (this.fragment.isPhone) {
                new ImageCodeDialog(this.fragment.getActivity(), R.style.Theme_dialog, this.fragment.userNameInput.getText().toString(), new RetrieveVerifyCallback(this)).show();
            } else {
                this.fragment.requestPhoneCode();
            }
        }
    }
}
