/*
 * Dialog for opening a red packet from a named user. onCreate makes the window full-width and
 * centred, then wires each button to a small listener class that reads the package-private mode,
 * callback and openAnimator fields. Tapping open runs a flip animation whose start and end go to
 * the callback. showNotOpened swaps to the not-received layout, whose main button reads send when
 * mode is 1 and attention otherwise. Every dismiss reports onDismiss when a callback is set.
 */
package com.cn.jalletor.dialog;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.jalletor.R;

/**
 * 打开红包的Dialog
 */
public class RedPacketOpenDialog extends Dialog {

    private String userName;
    /**
     * Gets button, animation and dismiss events; it may be null, and every listener checks for
     * that before reporting.
     */
    public DataListener callback;

    private LinearLayout openedLayout;
    private LinearLayout notOpenedLayout;

    private TextView attentionButton;
    private TextView lookButton;
    private TextView notReceiveHint;

    /**
     * 1 selects the send wording and send callback for the attention button; any other value
     * selects attention.
     */
    int mode = 0;
    /**
     * OpenClickListener sets this when the flip starts; it is null before that and after
     * cancelOpenAnimator.
     */
    AnimatorSet openAnimator;

    public RedPacketOpenDialog(Context context, int theme, String userName, int mode,
            DataListener callback) {
        super(context, theme);
        this.callback = callback;
        this.userName = userName;
        this.mode = mode;
    }

    /**
     * The views are built on the first show, once a subclass's own fields are set, because its
     * loadAvatars override reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(getContext());
        initViews();
    }

    private void setupWindow(Context context) {
        setContentView(R.layout.red_packets_dialog_open);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        Pair<Integer, Integer> screenSize = ScreenUtil.getScreenSize(context);

        // The width matches the screen width, while the height keeps the window's existing value.
        params.width = screenSize.first;
        getWindow().setAttributes(params);
        // Outside taps and back both cancel the dialog, and cancel goes through the dismiss
        // override below.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initViews() {
        openedLayout = (LinearLayout) findViewById(R.id.red_packets_openedLayout);
        notOpenedLayout = (LinearLayout) findViewById(R.id.red_packets_openNotLayout);
        // Only the opened layout is visible at first; showNotOpened reverses this.
        notOpenedLayout.setVisibility(View.GONE);

        ImageView deleteView = (ImageView) findViewById(R.id.red_packets_delete);
        deleteView.setOnClickListener(new DeleteClickListener(this));

        ImageView avatar = (ImageView) findViewById(R.id.red_packets_avatar);
        ImageView avatar2 = (ImageView) findViewById(R.id.red_packets_avatar2);
        loadAvatars(avatar, avatar2);

        TextView nameView = (TextView) findViewById(R.id.red_packets_name);
        nameView.setText(userName);

        TextView nameView2 = (TextView) findViewById(R.id.red_packets_name2);
        nameView2.setText(userName);

        TextView openView = (TextView) findViewById(R.id.red_packets_open);
        openView.setOnClickListener(new OpenClickListener(this, openView));

        attentionButton = (TextView) findViewById(R.id.red_packets_attention_btn);
        attentionButton.setOnClickListener(new AttentionClickListener(this));

        lookButton = (TextView) findViewById(R.id.red_packets_look);
        lookButton.setOnClickListener(new LookClickListener(this));

        notReceiveHint = (TextView) findViewById(R.id.red_packets_notReceive_hint);
    }

    /**
     * The set's own listeners are removed before cancel; the second stage keeps its end
     * listener, so cancelling re-enables the open button and reports the end to the callback.
     */
    public void cancelOpenAnimator() {
        if (openAnimator != null) {
            openAnimator.removeAllListeners();
            openAnimator.cancel();
        }
        // The field is cleared even when no animation exists, so calling this again does nothing.
        openAnimator = null;
    }

    /**
     * Does nothing here; a subclass can override it to fill both avatar views while initViews
     * runs.
     */
    public void loadAvatars(ImageView leftAvatar, ImageView rightAvatar) {
    }

    /**
     * Needs the views from initViews, so it only works after the first show.
     */
    public void setNotReceiveHint(String str) {
        notReceiveHint.setText(str);
    }

    public void showNotOpened() {
        openedLayout.setVisibility(View.GONE);
        notOpenedLayout.setVisibility(View.VISIBLE);

        if (mode == 1) {
            // With mode 1 the same button shows the send wording, which matches
            // AttentionClickListener reporting onSendClick.
            attentionButton.setText(getContext().getString(R.string.red_packets_rank_btn_send));
        } else {
            attentionButton.setText(getContext().getString(R.string.red_packets_rank_btn_attention));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs on every close path (delete, attention, outside tap or back), so onDismiss
        // comes before any send or attention report.
        if (callback != null) callback.onDismiss();
    }
}
