/*
 * Shows dialog_gootheranchor at the first screen-size value less 100 px wide, and Back or an
 * outside tap closes it. The close icon only dismisses the dialog, while the go-to link calls the
 * listener's onGoToAnchor and leaves the dialog open. The listener is stored before the buttons
 * are bound.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

public class GoToOtherAnchorDialog extends Dialog {
    GoToOtherAnchorListener listener;

    public GoToOtherAnchorDialog(Context context, int themeResId, GoToOtherAnchorListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // initWindow runs first, since the findViewById calls in bindButtons need the content
        // view.
        initWindow();
        bindButtons();
    }

    public void initWindow() {
        setContentView(R.layout.dialog_gootheranchor);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (((Integer) ScreenUtil.getScreenSize(getContext()).first).intValue() - 100);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void bindButtons() {
        ImageView imvDelete = (ImageView) findViewById(R.id.imv_delete_OtherAnchor);
        TextView gotoanchor = (TextView) findViewById(R.id.tv_goToOtherAncho);
        imvDelete.setOnClickListener(new CloseClickListener2(this));
        gotoanchor.setOnClickListener(new GoToAnchorClickListener(this));
    }
}
