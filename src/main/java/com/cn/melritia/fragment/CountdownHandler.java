/*
 * Drives the get-code countdown of the second binding step on the handler's thread. Each message
 * with what 1 lowers countdownSeconds and shows it on the button through the getCodeHint format. A
 * tick that finds zero resets the count to 60, cancels the countdown and restores the button's
 * white text, label, orange background and enabled state. The step is held through a
 * WeakReference, so queued messages do not keep it from being collected.
 */
package com.cn.melritia.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.jj.mitao2.R;

import java.lang.ref.WeakReference;

/**
 * 更新时间句柄
 */
class CountdownHandler extends Handler {

    WeakReference stepRef;

    public CountdownHandler(BindingFragmentStep2 step) {
        stepRef = new WeakReference(step);
    }

    @Override
    public void handleMessage(Message msg) {
        // get() returns null once the fragment is collected; the tick is then dropped.
        BindingFragmentStep2 step = (BindingFragmentStep2) stepRef.get();
        if (step == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                // Trace from 1: this tick drops it to 0 and shows 0; only the next tick finds 0
                // and takes the reset branch, so the button shows 0 for one tick.
                if (step.countdownSeconds > 0) {
                    step.countdownSeconds--;
                    step.getCodeButton.setText(String.format(step.getCodeHint, step.countdownSeconds));
                } else {
                    // Reset to 60 here so the next countdown starts from the full count.
                    step.countdownSeconds = 60;
                    step.cancelCountdown();
                    step.getCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
                    step.getCodeButton.setText(step.getString(R.string.binding_getCode_hint4));
                    step.getCodeButton.setBackgroundResource(R.drawable.selector_circularbead_orange_bg_r5);
                    step.getCodeButton.setEnabled(true);
                }
                break;
            // Messages with any other what value change nothing.
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
