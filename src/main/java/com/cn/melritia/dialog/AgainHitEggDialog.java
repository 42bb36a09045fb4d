/*
 * Builds a centred confirm/cancel dialog that remembers an egg index and reports the user's choice
 * through an AgainResultListener. The constructor sets the content view first, so initButtons can
 * find the confirm and cancel views. Each button's listener dismisses the dialog before calling
 * the listener.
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

public class AgainHitEggDialog extends Dialog {
    AgainResultListener listener;
    int selectedIndex;
    public AgainHitEggDialog(Context context, int theme, int selectedIndex, AgainResultListener listener) {
        super(context, theme);
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        setupWindow(context);

        initButtons();
    }

    private void initButtons() {
        TextView confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(new AgainConfirmClickListener(this));
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new AgainCancelClickListener(this));
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing is
        // switched back on in the next line.
        cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancel.getPaint().setAntiAlias(true);
    }

    private void setupWindow(Context context) {
        setContentView(R.layout.dialog_again_hitegg);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        // Uses the first value of ScreenUtil's screen size, less 100 px: 1080 gives a 980 px
        // window.
        mParams.width = (Integer) ScreenUtil.getScreenSize(context).first - 100;
        getWindow().setAttributes(mParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}
