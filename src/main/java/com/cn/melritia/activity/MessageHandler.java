/*
 * Receives messages for the live screen and maps each what code to one LiveSuperBaseActivity
 * method. It holds the activity only through a weak reference, so queued messages do not keep a
 * finished activity alive. Each case skips its call once the activity has been collected.
 */
package com.cn.melritia.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MessageHandler extends Handler {
    public MessageHandler(LiveSuperBaseActivity newpersonalinfoactivity) {
        // The weak reference lets the activity be garbage collected while messages are still
        // queued.
        activityRef = new WeakReference(newpersonalinfoactivity);
    }

    @Override
    public void handleMessage(Message message) {
        // This may be null if the activity was already collected, so every case checks it before
        // calling.
        LiveSuperBaseActivity newpersonalinfoactivity = (LiveSuperBaseActivity) activityRef.get();
        switch (message.what) {


            case 1: // '\001'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.hideControls();
                break;

            // Code 2 has no break, so it resets the viewer timer and then falls through to
            // hideTip, as code 3 does.
            case 2: // '\002'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.resetViewerTimer();
            case 3: // '\003'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.hideTip();
                break;

            // A pending code 9 is removed from the queue when buffering ends or the video is
            // prepared.
            case 9: // '\t'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.onPlayError();
                break;


            case 6: // '\006'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.showMarquee();
                break;

            case 7: // '\007'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.hideMarquee();
                break;

            case 14: // '\016'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.showTipBubble();
                break;

            case 15: // '\017'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.hideTipBubble();
                break;

            case 16: // '\020'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.refreshTipBubble();
                break;

            case 17: // '\021'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.resetTipBubble();
                break;

            case 12: // '\f'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.startPeachAnimation();
                break;

            case 13: // '\r'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.showPeachTip();
                break;

            // ToggleVisibilityClickListener removes code 11 from the queue when it hides the
            // details itself.
            case 11: // '\013'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.hideMitaoPlanDetails();
                break;

            case 10: // '\n'
                if (newpersonalinfoactivity != null)
                    newpersonalinfoactivity.showMin5Tip();
                break;

            case 8: // '\b'
                if (newpersonalinfoactivity != null)//跳过视频画面
                    newpersonalinfoactivity.skipVideoFrame();
                break;

            // Unknown codes are ignored.
            default:
                break;
        }

    }

    WeakReference activityRef;
}
