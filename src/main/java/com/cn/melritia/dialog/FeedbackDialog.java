/*
 * Centered dialog holding a text field with send and cancel buttons, both of which close it. Send
 * passes the text to the FeedbackListener only when it is not blank. As in the login dialog,
 * initWindow must set the layout before bindViews looks up the views.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.jj.mitao2.R;

public class FeedbackDialog extends Dialog {
    FeedbackListener listener;

    public FeedbackDialog(Context context, int theme, FeedbackListener feedbackListener) {
        super(context, theme);
        listener = feedbackListener;
        initWindow(context);
        bindViews();
    }

    private void bindViews() {
        EditText input = (EditText) this.findViewById(R.id.setting_feedback_input);
        TextView send = (TextView) this.findViewById(R.id.send);
        // The field itself is handed over, so the send listener reads the text at click time.
        send.setOnClickListener(new SendClickListener(this, input));
        TextView cancel = (TextView) this.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelClickListener2(this));
    }

    private void initWindow(Context context) {
        setContentView(R.layout.dialog_feedback);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width minus 100 pixels to leave a margin; for example, 1080 gives
        // 980.
        params.width = (Integer) ScreenUtil.getScreenSize(context).first - 100;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

}
