/*
 * Centered confirm-or-cancel dialog from dialog_switch_account, as wide as the first screen-size
 * value less 100 px, that Back or an outside tap can close. Both buttons dismiss it; then confirm
 * calls onConfirm and cancel calls onCancel, each only when a listener is set. Closing by Back or
 * an outside tap calls neither.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

public class SwitchAccountDialog extends Dialog {
    SwitchAccountListener listener;

    public SwitchAccountDialog(Context context, int themeResId, SwitchAccountListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // The content view is set before bindButtons looks up the buttons.
        initWindow(context);
        bindButtons();
    }

    private void bindButtons() {
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new ConfirmSwitchClickListener(this));
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(new CancelSwitchClickListener(this));
    }

    private void initWindow(Context context) {
        setContentView(R.layout.dialog_switch_account);
        getWindow().setGravity(17);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (((Integer) ScreenUtil.getScreenSize(context).first).intValue() - 100);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}
