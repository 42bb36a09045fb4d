/*
 * Bottom sheet with take-picture and pick-picture buttons, as wide as the first screen-size value.
 * Each button dismisses the sheet before calling the matching SelectPicListener method. Gravity 80
 * is Gravity.BOTTOM, and Back or an outside tap closes the sheet.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

public class SelectPicDialog extends Dialog {
    SelectPicListener listener;

    public SelectPicDialog(Context context, int theme, SelectPicListener listener) {
        super(context, theme);
        this.listener = listener;
        // initWindow sets the content view, which the findViewById calls in bindButtons need.
        initWindow(context);
        bindButtons();
    }

    private void bindButtons() {
        TextView take_pic = (TextView) findViewById(R.id.edit_userinfo_take_pic);
        TextView picture = (TextView) findViewById(R.id.edit_userinfo_picture);
        take_pic.setOnClickListener(new TakePicClickListener(this));
        picture.setOnClickListener(new PickPicClickListener(this));
    }

    private void initWindow(Context context) {
        setContentView(R.layout.dialog_select_pic);
        getWindow().setGravity(80);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (((Integer) ScreenUtil.getScreenSize(context).first).intValue());
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}
