/*
 * Builds a centered confirm-or-cancel dialog from dialog_ask_open_chest that Back and outside taps
 * cannot close, so one of its two buttons must be used to leave it. Each button gets a listener
 * that holds this dialog.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

public class AskOpenChestDialog extends Dialog {
    DialogActionListener listener;

    public AskOpenChestDialog(Context context, int themeResId, DialogActionListener listener) {
        super(context, themeResId);
        // The content view must be set before bindButtons runs, because findViewById finds nothing
        // until then.
        initWindow(context);
        bindButtons();
        this.listener = listener;
    }

    private void bindButtons() {
        TextView confirmView = (TextView) findViewById(R.id.confirm);
        TextView cancelView = (TextView) findViewById(R.id.cancel);
        confirmView.setOnClickListener(new OkClickListener(this));
        cancelView.setOnClickListener(new CancelClickListener4(this));
        // Flag 8 is Paint's underline flag, and setFlags replaces all flags, so anti-aliasing is
        // switched back on afterwards.
        cancelView.getPaint().setFlags(8);
        cancelView.getPaint().setAntiAlias(true);
    }

    private void initWindow(Context context) {
        setContentView(R.layout.dialog_ask_open_chest);
        getWindow().setGravity(17);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (((Integer) ScreenUtil.getScreenSize(context).first).intValue() - 100);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
