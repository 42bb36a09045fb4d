/*
 * Checks the phone number typed in the first binding step and, when it passes, hands the trimmed
 * number to the step's callback with the flag true. An empty or invalid entry instead puts an
 * error on the field and moves focus back to it.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.EditText;

import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class BindingPhoneClickListener implements View.OnClickListener {

    final BindingFragmentStep1 step;
    final EditText editText;

    BindingPhoneClickListener(BindingFragmentStep1 step, EditText editText) {
        this.step = step;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {

        // Clearing first means an error from an earlier click does not stay after a corrected
        // entry passes.
        editText.setError(null);
        String phone = editText.getText().toString().trim();
        boolean isOk = true;
        // The empty check runs before isPhoneValid, so a blank field gets the required-field
        // message rather than the format message.
        if (StringUtils.isEmpty(phone)) {
            editText.setError(step.getString(R.string.error_field_required));
            isOk = false;
        } else if (!step.isPhoneValid(phone)) {
            editText.setError(step.getString(R.string.binding_phone_fail));
            isOk = false;
        }

        if (!isOk) {
            editText.requestFocus();
        } else {
            step.callback.onStringFlag(phone, true);
        }

    }
}
