/*
 * Starts the flip animation on the open dialog's open button. It disables the button first, so
 * further taps are ignored until OpenAnimatorListener enables it again.
 */
package com.cn.jalletor.dialog;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.cn.jalletor.style.RedpacketAnimations;

class OpenClickListener implements View.OnClickListener {

    final RedPacketOpenDialog dialog;

    final TextView view;

    OpenClickListener(RedPacketOpenDialog redPacketOpenDialog, TextView textView) {
        super();
        dialog = redPacketOpenDialog;
        view = textView;
    }

    @Override
    public void onClick(View view2) {
        view.setEnabled(false);
        // The set is kept on the dialog so that cancelOpenAnimator can stop it.
        dialog.openAnimator = RedpacketAnimations.createFlipAnimation(view);
        ((Animator) dialog.openAnimator.getChildAnimations().get(1)).addListener(new OpenAnimatorListener(this));
        dialog.openAnimator.start();
    }
}
