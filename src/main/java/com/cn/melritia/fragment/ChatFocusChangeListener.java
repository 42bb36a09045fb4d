package com.cn.melritia.fragment;

import android.view.View;

import com.cn.common.log.Logger;
import com.jj.mitao2.R;

/**
 * Tracks focus on the chat input: on gaining focus the frame turns orange, dispatchRestoreState
 * runs and the emoticon host expands to match parent; on losing focus the frame turns gray.
 */
class ChatFocusChangeListener implements View.OnFocusChangeListener {

    final ChatFragment fragment;
    ChatFocusChangeListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.log("mEditTextContent==onFocusChange", hasFocus);
        if (hasFocus) {
            fragment.inputLayout.setBackgroundResource(R.drawable.frame_orange_r10);
            fragment.dispatchRestoreState();

            if (fragment.emoticonCallback != null) {
                fragment.emoticonCallback.onFragmentMatchParent();
            }
        } else {
            fragment.inputLayout.setBackgroundResource(R.drawable.frame_gray_r10);
        }

        // Runs for both gain and loss, so while an emoticon callback is set, setPlaying mirrors
        // focus: true while focused, false after.
        if (fragment.emoticonCallback != null) {
            fragment.emoticonCallback.setPlaying(hasFocus);
        }
    }
}
