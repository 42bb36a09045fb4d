/*
 * Asks the user to confirm one room action on one user, chosen by operateType. Values 0 to 4
 * select both an action string and an OperateRoomListener method (onGag, onCancelGag, onKick,
 * onOfferManage, onTakeDown), and any other value falls back to type 0 in both. bindButtons writes
 * the content line from the display name and action, and the hint from the action alone.
 * ConfirmClickListener3 dismisses and calls notifyListener, while CancelClickListener3 only
 * dismisses.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.melritia.util.SpanBuilder;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

public class OperateRoomDialog extends Dialog {
    OperateRoomListener listener;
    /**
     * This is the display name only; userName is what the listener receives.
     */
    private String nickname;
    private String userName;
    private int operateType;

    public OperateRoomDialog(Context context, int themeResId, String userName, String nickname, int operateType, OperateRoomListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.nickname = nickname;
        this.userName = userName;
        this.operateType = operateType;
        // initWindow sets the content view first, since bindButtons looks up its views with
        // findViewById.
        initWindow(context);
        bindButtons();
    }

    private void bindButtons() {
        TextView textView = (TextView) findViewById(R.id.confirm);
        TextView cancelView = (TextView) findViewById(R.id.cancel);
        textView.setOnClickListener(new ConfirmClickListener3(this));
        cancelView.setOnClickListener(new CancelClickListener3(this));
        textView = (TextView) findViewById(R.id.operateRoom_dialog_content);
        // The shown name falls back to userName when nickname is empty; the callbacks get userName
        // either way.
        String text = nickname;
        if (StringUtils.isEmpty(text))
            text = userName;
        String action = getActionText();

        // pinkBodyText gets the action's length plus one, for example 3 for a two-character
        // action.
        textView.setText(SpanBuilder.pinkBodyText(String.format(getContext().getString(R.string.operateRoom_dialog_noPermission_name), new Object[]{text, action}), action.length() + 1));
        textView = (TextView) findViewById(R.id.operateRoom_dialog_hint);
        textView.setText(String.format(getContext().getString(R.string.operateRoom_dialog_noPermission_hint), new Object[]{action}));
    }

    private void initWindow(Context context) {
        setContentView(R.layout.dialog_operate_room);
        // Gravity 17 is Gravity.CENTER; the width is the first screen-size value less 100 px, so
        // 1080 gives 980.
        getWindow().setGravity(17);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (((Integer) ScreenUtil.getScreenSize(context).first).intValue() - 100);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private String getActionText() {
        String text;

        // default shares case 0, so an out-of-range type shows the gag text, which matches
        // notifyListener's fallback to onGag.
        switch (this.operateType) {
            default:
            case 0:
                text = getContext().getString(R.string.viewer_gag);
                break;
            case 1:
                text = getContext().getString(R.string.viewer_cancelGag);
                break;
            case 2:
                text = getContext().getString(R.string.viewer_kick);
                break;
            case 3:
                text = getContext().getString(R.string.viewer_offer_manage);
                break;
            case 4:
                text = getContext().getString(R.string.viewer_takeDown_manage);
                break;
        }
        return text;
    }

    /**
     * Needs a non-null listener, which ConfirmClickListener3 checks before calling. It passes
     * userName, not nickname.
     */
    final void notifyListener() {
        switch (this.operateType) {
            default:
                this.listener.onGag(this.userName);
                break;
            case 0:
                this.listener.onGag(this.userName);
                break;
            case 1:
                this.listener.onCancelGag(this.userName);
                break;
            case 2:
                this.listener.onKick(this.userName);
                break;
            case 3:
                this.listener.onOfferManage(this.userName);
                break;
            case 4:
                this.listener.onTakeDown(this.userName);
                break;
        }
    }
}
