/*
 * Bottom-anchored dialog for sending a red packet. The user enters a count and an amount, the send
 * button validates them against the balance, and the outcome and link clicks go to a
 * SendActionListener. Unlike the history dialogs, its layout and views are built in the
 * constructor, so setBalance and the other setters work before show. Every way of closing goes
 * through dismiss, which reports onDismiss. The recharge and history links dismiss first and then
 * call their own callback, so the listener sees onDismiss before onRecharge, onSendHistory or
 * onReceiveHistory.
 */
package com.cn.jalletor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.common.util.ToastUtil;
import com.cn.jalletor.Ids;
import com.cn.jalletor.Layouts;
import com.cn.jalletor.Strings;

public class SendRedpacketDialog extends Dialog {
    /**
     * Upper limit for the amount in submit; setBalance keeps it at zero or above.
     */
    public long balance = 0;
    public SendActionListener listener;
    ProgressBar progressBar;
    private TextView totalMoneyView;

    public SendRedpacketDialog(Context context, int theme, long balance, SendActionListener listener) {
        super(context, theme);
        this.listener = listener;
        // The order matters: initViews needs the content view set by initWindow, and setBalance
        // needs the totalMoneyView found by initViews.
        initWindow(context);
        initViews();
        setBalance(balance);
    }

    private void initWindow(Context context) {
        setContentView(Layouts.red_packets_dialog_send);
        // Only the width is set from the screen size, so the height stays whatever the window
        // attributes already hold, and the dialog sits along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Pair<Integer, Integer> pair = ScreenUtil.getScreenSize(context);
        params.width = pair.first;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initViews() {
        ImageView deleteView = (ImageView) findViewById(Ids.red_packets_delete);
        deleteView.setOnClickListener(new SendDeleteClickListener(this));

        EditText countView = (EditText) findViewById(Ids.red_packets_send_count);
        countView.setOnFocusChangeListener(new CountFocusListener(this, countView));
        EditText moneyView = (EditText) findViewById(Ids.red_packets_send_money);
        moneyView.setOnFocusChangeListener(new MoneyFocusListener(this, moneyView));

        TextView sendView = (TextView) findViewById(Ids.red_packets_send_btn);
        sendView.setOnClickListener(new SendButtonClickListener(this, countView, moneyView));

        totalMoneyView = (TextView) findViewById(Ids.red_packets_totalMoney);
        TextView rechargeView = (TextView) findViewById(Ids.red_packets_recharge);
        rechargeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        rechargeView.getPaint().setAntiAlias(true);
        rechargeView.setOnClickListener(new RechargeClickListener(this));
        TextView sendHistoryView = (TextView) findViewById(Ids.red_packets_send_history);
        sendHistoryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        sendHistoryView.getPaint().setAntiAlias(true);
        sendHistoryView.setOnClickListener(new SendHistoryClickListener(this));
        TextView receiveHistoryView = (TextView) findViewById(Ids.red_packets_receive_history);
        receiveHistoryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        receiveHistoryView.getPaint().setAntiAlias(true);
        receiveHistoryView.setOnClickListener(new ReceiveHistoryClickListener(this));

        progressBar = (ProgressBar) findViewById(Ids.red_packets_mProgressBar);
        progressBar.setVisibility(View.GONE);
    }

    public long getBalance() {
        return balance;
    }

    protected void showToast(int resId) {
        try {
            ToastUtil.show(getContext(), getContext().getResources().getString(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A negative value is clamped, so -20 is stored and shown as 0. The resource format receives
     * the long as its single argument.
     */
    public void setBalance(long balance) {
        this.balance = balance;
        if (this.balance < 0) this.balance = 0;
        String format = getContext().getString(Strings.red_packets_balance);
        totalMoneyView.setText(String.format(format, this.balance));
    }

    // Count must be at least 1, money at least 50, not less than the count and within the balance
    public void submit(String count, String money) {
        // The leading-"0" test rejects both "0" and padded entries such as "05" before any
        // parsing. Count "5" with money "50" passes the first three checks and is sent only if the
        // balance is at least 50. Count "60" with money "50" stops at the count-versus-money hint.
        // Money "100" with a balance of 80 stops at the balance hint.
        if (count.isEmpty() || count.startsWith("0") || Integer.parseInt(count) < 1) {
            showToast(Strings.red_packets_send_count_hint);
        } else if (money.isEmpty() || money.startsWith("0") || Long.parseLong(money) < 50) {
            showToast(Strings.red_packets_send_money_hint);
        } else if (Integer.parseInt(count) > Long.parseLong(money)) {
            showToast(Strings.red_packets_send_count_hint2);
        } else if (Long.parseLong(money) > balance) {
            showToast(Strings.red_packets_send_balance_hint);
        } else if (listener != null) {
            listener.onSend(Integer.parseInt(count), Long.parseLong(money));
        }
    }

    /**
     * Same fade as BaseRedpacketDialog.setProgressVisible, ending in SendProgressAnimatorListener;
     * any exception is printed and swallowed.
     */
    public void setProgressVisible(final boolean visible) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                int shortAnimTime = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                progressBar.animate().setDuration(shortAnimTime).alpha(visible ? 1 : 0).setListener(new SendProgressAnimatorListener(this, visible));
            } else {
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss runs first, so listener.onDismiss fires before listener.onRecharge.
     */
    public void onRecharge() {
        dismiss();
        if (listener != null) {
            listener.onRecharge();
        }
    }

    public void onSendHistory() {
        dismiss();
        if (listener != null) {
            listener.onSendHistory();
        }
    }

    public void onReceiveHistory() {
        dismiss();
        if (listener != null) {
            listener.onReceiveHistory();
        }
    }

    /**
     * Reached from the delete icon, from the three link handlers, and through Dialog.cancel on an
     * outside touch or a back press, so onDismiss reports every close.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
