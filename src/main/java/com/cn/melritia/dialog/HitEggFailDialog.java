/*
 * Builds the centred confirm/cancel dialog that HitEggDialog opens on reply status 3006. The
 * content view is set before the buttons are looked up. Confirm dismisses the dialog and then
 * calls the FailConfirmListener; cancel only dismisses.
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

public class HitEggFailDialog extends Dialog {
    FailConfirmListener listener;
    public HitEggFailDialog(Context context, int theme, FailConfirmListener listener) {
        super(context, theme);
        this.listener = listener;
        setupWindow(context);

        initButtons();
    }

    private void initButtons() {
        TextView confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(new FailConfirmClickListener(this));
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new FailCancelClickListener(this));
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing is
        // turned back on in the next line.
        cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancel.getPaint().setAntiAlias(true);
    }

    private void setupWindow(Context context) {
        setContentView(R.layout.dialog_hitegg_fail);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        // First value of ScreenUtil's screen size less 100 px: 1080 gives 980.
        mParams.width = (Integer) ScreenUtil.getScreenSize(context).first - 100;
        getWindow().setAttributes(mParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}
