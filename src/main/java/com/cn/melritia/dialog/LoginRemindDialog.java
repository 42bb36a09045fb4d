/*
 * Shows a full-width reminder at the bottom of the screen for users who are not logged in, and its
 * single text view reports taps to the listener. Tapping does not close the sheet; the listener,
 * the back key or an outside touch must do that.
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
 * 未登录提示对话框
 */
public class LoginRemindDialog extends Dialog {
    LoginRemindListener listener;
    public LoginRemindDialog(Context context, int theme,LoginRemindListener listener) {
        super(context, theme);
        this.listener = listener;

        configureWindow();

        bindButtons();
    }

    public void configureWindow(){
        setContentView(R.layout.dialog_login_remind);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Width is the full first screen dimension, read from getContext() because configureWindow
        // takes no parameter.
        wl.width=ScreenUtil.getScreenSize(getContext()).first;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void bindButtons() {
        ((TextView) findViewById(R.id.tv_login_remind)).setOnClickListener(new LoginRemindClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
