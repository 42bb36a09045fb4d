package com.cn.melritia.fragment;

import android.view.View;

class BindingSubmitClickListener implements View.OnClickListener {
    final BindingFragmentStep2 step;
    BindingSubmitClickListener(BindingFragmentStep2 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        // The bind (onStringPair) is asked for only when checkInput accepts the fields.
        if (step.checkInput()) {
            step.callback.onStringPair(step.phone, step.securityCodeEdit.getText().toString().trim());
        }
    }
}
