/*
 * Builds a centered, cancelable dialog shown when the IM connection fails, and wires its two
 * buttons to click handlers that read the shared listener field. The constructor stores listener
 * before bindButtons, so the confirm handler finds it when tapped. Only the confirm path notifies
 * the listener; cancel just closes.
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
 * 连接im失败的对话框
 */
public class ConnectFailImDialog extends Dialog {

    ConnectFailImListener listener;

    public ConnectFailImDialog(Context context, int theme, ConnectFailImListener listener) {
        super(context, theme);

        this.listener = listener;

        configureWindow(context);

        bindButtons();
    }

    private void configureWindow(Context context) {
        WindowManager.LayoutParams wl;
        setContentView(R.layout.dialog_connect_fail_im);
        getWindow().setGravity(Gravity.CENTER);
        wl = getWindow().getAttributes();
        // Width is the first value of ScreenUtil's screen size minus 100, so 1080 gives 980.
        wl.width = ScreenUtil.getScreenSize(context).first - 100;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        // Back press or an outside touch closes the dialog without calling the listener.
        setCancelable(true);
    }

    private void bindButtons() {
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new ConnectFailImConfirmClickListener(this));

        TextView cancel = ((TextView) findViewById(R.id.cancel));
        cancel.setOnClickListener(new ConnectFailImCancelClickListener(this));
    }

}
