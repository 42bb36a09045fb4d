/*
 * Shows a centered, cancelable notice that the user was removed from a room. Confirm reports to
 * the listener, and cancel only closes the notice. The listener is stored before bindButtons, and
 * the handlers read it from this dialog when tapped.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

/**
 * 被踢出房间提示对话框
 */
public class KickoutRoomDialog extends Dialog {

    KickoutRoomListener listener;

    public KickoutRoomDialog(Context context, int theme, KickoutRoomListener listener) {
        super(context, theme);

        this.listener = listener;

        configureWindow(context);

        bindButtons();
    }

    private void configureWindow(Context context) {
        WindowManager.LayoutParams wl;
        setContentView(R.layout.dialog_kickout_room);
        getWindow().setGravity(Gravity.CENTER);
        wl = getWindow().getAttributes();
        wl.width = ScreenUtil.getScreenSize(context).first - 100;
        getWindow().setAttributes(wl);
        // Back press or an outside touch closes the notice without calling the listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void bindButtons() {
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new KickoutRoomConfirmClickListener(this));

        TextView cancel = ((TextView) findViewById(R.id.cancel));
        cancel.setOnClickListener(new KickoutRoomCancelClickListener(this));
    }

}
