/*
 * Shows a centered, cancelable result message for a plan that has reached maturity, with one
 * confirm button that only closes it. The message is set after the layout and button are in place,
 * formatting result and then name into mitao_plan_mature_result_msg. The resource's placeholders
 * must therefore take an int and a string in that order.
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
 * 计划到期后的结果对话框
 */
public class PlanMatureResultDialog extends Dialog {

    public PlanMatureResultDialog(Context context, int theme, String name, int result) {
        super(context, theme);

        configureWindow(context);

        bindButtons();

        ((TextView) findViewById(R.id.mitao_plan_mature_result_msg)).setText(String.format(getContext().getString(R.string.mitao_plan_mature_result_msg),result, name));
    }

    private void configureWindow(Context context) {
        WindowManager.LayoutParams wl;
        setContentView(R.layout.dialog_mature_mitao_result);
        getWindow().setGravity(Gravity.CENTER);
        wl = getWindow().getAttributes();
        // Width is the first screen dimension minus 100, so 720 gives 620.
        wl.width = ScreenUtil.getScreenSize(context).first - 100;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void bindButtons() {
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new PlanMatureResultConfirmClickListener(this));
    }

}
