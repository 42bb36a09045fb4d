package com.cn.melritia.fragment;

import android.view.View;

import com.cn.common.log.Logger;
import com.jj.mitao2.R;

/**
 * Handles a tap on the chat text input: the input frame turns orange, the emoticon host expands to
 * match parent, dispatchRestoreState runs and the list callback gets onNext.
 */
class ChatEditTextClickListener implements View.OnClickListener {

    final ChatFragment fragment;

    ChatEditTextClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.log("mEditTextContent===onClick");
        fragment.inputLayout.setBackgroundResource(R.drawable.frame_orange_r10);
        // Both callbacks are optional; a null one is skipped.
        if (fragment.emoticonCallback != null) {
            fragment.emoticonCallback.onFragmentMatchParent();
        }
        fragment.dispatchRestoreState();

        if (fragment.listCallback != null) {
            fragment.listCallback.onNext();
        }
    }
}
