/*
 * Displays a centered, cancelable prompt for a horn failure. The confirm button reports to the
 * listener, and an underlined cancel link only closes the prompt. The listener field is set before
 * the buttons are bound and is read by the confirm handler at tap time.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

/**
 * 喇叭失败提示对话框
 */
public class HornFailDialog extends Dialog {

    HornFailListener listener;

    public HornFailDialog(Context context, int theme, HornFailListener listener) {
        super(context, theme);

        this.listener = listener;

        configureWindow(context);

        bindButtons();
    }

    private void configureWindow(Context context) {
        WindowManager.LayoutParams wl;
        setContentView(R.layout.dialog_horn_fail);
        getWindow().setGravity(Gravity.CENTER);
        wl = getWindow().getAttributes();
        // Width is ScreenUtil's first screen dimension minus 100, so 720 becomes 620.
        wl.width = ScreenUtil.getScreenSize(context).first - 100;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void bindButtons() {
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new HornFailConfirmClickListener(this));

        TextView cancel = ((TextView) findViewById(R.id.cancel));
        cancel.setOnClickListener(new HornFailCancelClickListener(this));
        // setFlags overwrites every paint flag, so anti-aliasing is restored after it.
        cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancel.getPaint().setAntiAlias(true);
    }

}
