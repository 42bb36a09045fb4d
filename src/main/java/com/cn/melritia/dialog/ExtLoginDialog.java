/*
 * Bottom-anchored, full-width dialog offering register, login and three third-party login buttons;
 * each button's listener dismisses the dialog and then reports to an ExtLoginListener. The
 * constructor stores the listener, then initWindow sets the layout, then bindViews looks up the
 * views. That order matters because findViewById only finds the views once setContentView has run.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

public class ExtLoginDialog extends Dialog {
    /**
     * Package-private so the click listener classes can read it; it may be null, which every one
     * of them checks before calling.
     */
    ExtLoginListener listener;

    public ExtLoginDialog(Context context, int theme, ExtLoginListener extLoginListener) {
        super(context, theme);
        listener = extLoginListener;
        initWindow(context);
        bindViews();
    }

    private void bindViews() {
        TextView register = (TextView) this.findViewById(R.id.register);
        TextView loginBtn = (TextView) this.findViewById(R.id.loginBtn);
        register.setOnClickListener(new RegisterClickListener(this));
        loginBtn.setOnClickListener(new LoginClickListener(this));
        ImageView wechat = (ImageView) findViewById(R.id.extLogin_wechat);
        ImageView qq = (ImageView) this.findViewById(R.id.extLogin_qq);
        ImageView weibo = (ImageView) this.findViewById(R.id.extLogin_weibo);
        wechat.setOnClickListener(new WechatClickListener(this));
        qq.setOnClickListener(new QqClickListener(this));
        weibo.setOnClickListener(new WeiboClickListener(this));
    }

    private void initWindow(Context context) {
        setContentView(R.layout.dialog_ext_login);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The first value of the pair from ScreenUtil.getScreenSize becomes the window width, so
        // the dialog spans the whole screen.
        params.width = (Integer) ScreenUtil.getScreenSize(context).first;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

}
