/*
 * Checks the new password and submits it, locking the input and the clicked view first;
 * NewPasswordCallback later re-enables the input and submitButton.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class NewPasswordClickListener implements View.OnClickListener {
    final RetrievePasswordFragment3NewPW fragment;

    NewPasswordClickListener(RetrievePasswordFragment3NewPW retrievepasswordfragment3newpw) {
        this.fragment = retrievepasswordfragment3newpw;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed first, so a password of only spaces is rejected as empty and the
        // form stays unlocked.
        String newPw = this.fragment.newPasswordInput.getText().toString().trim();
        if (StringUtils.isEmpty(newPw)) {
            this.fragment.showToast((int) R.string.retrievePW_set_newPW_erro);
        } else {
            this.fragment.newPasswordInput.setEnabled(false);
            // Disabling before the request keeps a second tap from sending the password twice.
            view.setEnabled(false);
            this.fragment.submitNewPassword(newPw);
        }
    }
}
