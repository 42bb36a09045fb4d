/*
 * Shows a centered prompt when the user's login has become invalid and offers two ways out, both
 * of which reset locally stored login state. The confirm and cancel handlers share clearLoginData.
 * Cancel also disconnects the socket and clears the ifUserLogin flag, while confirm hands control
 * to the listener.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

/**
 * 用户登录失效对话框
 */
public class ImInvalidDialog extends Dialog {

    ImInvalidListener listener;

    public ImInvalidDialog(Context context, int theme, ImInvalidListener listener) {
        super(context, theme);

        this.listener = listener;

        configureWindow(context);

        bindButtons();
    }

    private void configureWindow(Context context) {
        WindowManager.LayoutParams wl;
        setContentView(R.layout.dialog_im_invalid);
        getWindow().setGravity(Gravity.CENTER);
        wl = getWindow().getAttributes();
        wl.width = ScreenUtil.getScreenSize(context).first - 100;
        getWindow().setAttributes(wl);
        // Back press or an outside touch closes the dialog without running either handler, so
        // stored login data is left untouched.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void bindButtons() {
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new ImInvalidConfirmClickListener(this));

        TextView cancel = ((TextView) findViewById(R.id.cancel));
        cancel.setOnClickListener(new ImInvalidCancelClickListener(this));
    }

    /**
     * Marks the member as logged out in MemberPrefs. In UserInfoPrefs it resets uid and icon to
     * empty strings, newGold to 0 and level to 0.
     */
    final void clearLoginData() {
        MemberPrefs.getInstance(getContext()).setLogin(false);
        UserInfoPrefs.getInstance(getContext()).setString("uid", "");
        UserInfoPrefs.getInstance(getContext()).setString("icon", "");
        UserInfoPrefs.getInstance(getContext()).setLong("newGold", 0L);
        UserInfoPrefs.getInstance(getContext()).setInt("level", 0);
    }

}
