/*
 * Runs the egg dialog's delayed steps on the looper of the thread that built it, keyed by message
 * number. Messages 1 to 3 show a broken egg, 4 opens the again dialog, 5 to 7 shake one egg, and
 * any other number is ignored. The dialog is held only through a weak reference, so delayed
 * messages still in the queue do not keep a closed dialog reachable.
 */
package com.cn.melritia.dialog;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class EggHandler extends Handler {
    /**
     * Raw type, so handleMessage casts what get returns to HitEggDialog; get returns null once the
     * dialog has been collected.
     */
    WeakReference dialogRef;
    public EggHandler(HitEggDialog dialog){
        this.dialogRef = new WeakReference<>(dialog);
    }
    @Override
    public void handleMessage(Message msg) {
        HitEggDialog dialog = (HitEggDialog) dialogRef.get();
        switch (msg.what) {
            case 1:// 第一个蛋
                if(dialog!=null){
                    dialog.showFirstBrokenEgg();
                }
                break;
            case 2:// 第二个蛋
                if(dialog!=null){
                    dialog.showSecondBrokenEgg();
                }
                break;
            case 3:// 第三个蛋
                if(dialog!=null){
                    dialog.showThirdBrokenEgg();
                }
                break;
            case 4:
                if(dialog!=null){
                    dialog.showAgainDialog();
                }
                break;
            // Like cases 1 to 4, 5 to 7 do nothing if the dialog is gone.
            case 5:
                if(dialog!=null){
                    dialog.shakeView(dialog.egg1View);
                }
                break;
            case 6:
                if(dialog!=null){
                    dialog.shakeView(dialog.egg2View);
                }
                break;
            case 7:
                if(dialog!=null){
                    dialog.shakeView(dialog.egg3View);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
