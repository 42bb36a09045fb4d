/*
 * Shows a centered prompt before the first egg smash, with a confirm button routed by login state
 * and an underlined cancel link. It holds two callbacks: listener, for users who are logged in,
 * and loginRequester, taken from the Context, for users who are not. The confirm and cancel
 * handlers read these fields from the dialog when tapped.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.melritia.listener.ExitListener;
import com.jj.mitao2.R;

/**
 * 首次砸蛋提示对话框
 */
public class FirstHitEggDialog extends Dialog {

    FirstHitEggListener listener;
    ExitListener loginRequester;

    public FirstHitEggDialog(Context context, int theme, FirstHitEggListener listener) {
        super(context, theme);

        this.listener = listener;

        configureWindow(context);

        // The Context must implement ExitListener, or this cast throws ClassCastException and
        // construction fails.
        loginRequester = (ExitListener) context;

        bindButtons();
    }

    private void configureWindow(Context context) {
        WindowManager.LayoutParams wl;
        setContentView(R.layout.dialog_first_hitegg);
        getWindow().setGravity(Gravity.CENTER);
        wl = getWindow().getAttributes();
        wl.width = ScreenUtil.getScreenSize(context).first - 100;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void bindButtons() {
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new FirstHitEggConfirmClickListener(this));

        TextView cancel = ((TextView) findViewById(R.id.cancel));
        cancel.setOnClickListener(new FirstHitEggCancelClickListener(this));
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing has to be
        // turned back on by the next line.
        cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancel.getPaint().setAntiAlias(true);
    }

}
