/*
 * Drives the get-code button countdown on the handler's thread. Each message with what 1 takes one
 * second off the fragment's countdownSeconds and rewrites the button label. When the count is
 * already 0, the button is restored for a new request.
 */
package com.cn.melritia.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.jj.mitao2.R;

import java.lang.ref.WeakReference;

class CountdownHandler2 extends Handler {
    /**
     * The reference is weak, so queued tick messages do not keep a closed RegisterFragmentPhone
     * alive; once it is collected, ticks return early.
     */
    WeakReference fragment;

    public CountdownHandler2(RegisterFragmentPhone registerfragmentphone) {
        this.fragment = new WeakReference(registerfragmentphone);
    }

    @Override
    public void handleMessage(Message message) {
        RegisterFragmentPhone registerfragmentphone = (RegisterFragmentPhone) this.fragment.get();
        if (registerfragmentphone == null) {
            return;
        }
        switch (message.what) {
            case 1:
                if (registerfragmentphone.countdownSeconds > 0) {
                    registerfragmentphone.countdownSeconds--;
                    // Keeps the first five characters of codeHintText and replaces the rest with
                    // the new count. For example, with 60 left the count drops to 59 and the tail
                    // reads "(59s)", so the first label shown is one below the starting value.
                    registerfragmentphone.codeHintText.replace(5, registerfragmentphone.codeHintText.length(), String.format("(%1$ss)", registerfragmentphone.countdownSeconds));
                    registerfragmentphone.getCodeButton.setText(registerfragmentphone.codeHintText);
                    break;
                } else {
                    // countdown finished: reset and re-enable the button
                    registerfragmentphone.countdownSeconds = 60;
                    registerfragmentphone.stopCountdown();
                    registerfragmentphone.getCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
                    registerfragmentphone.getCodeButton.setText(registerfragmentphone.getString(R.string.register_get_code));
                    registerfragmentphone.getCodeButton.setBackgroundResource(R.drawable.selector_orange_bg);
                    registerfragmentphone.getCodeButton.setEnabled(true);
                    break;
                }
        }
        // Reached for every message, including any what value other than 1, which the switch
        // ignores.
        super.handleMessage(message);
    }
}
