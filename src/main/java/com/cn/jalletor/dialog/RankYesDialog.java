/*
 * Receive dialog for the won-packet layout. It adds a money view that initViews finds after the
 * base views and sets to 0.
 */
package com.cn.jalletor.dialog;

import android.content.Context;
import android.widget.TextView;

import com.cn.jalletor.R;

/**
 * 抢到红包
 */
public class RankYesDialog extends RedPacketReceiveDialog {

    private TextView moneyView;

    public RankYesDialog(Context context, int theme, String userName) {
        super(context, R.layout.red_packets_dialog_rank_yes, theme, userName);
    }

    /**
     * Can only be called after the first show, because moneyView is looked up in initViews; for
     * example, 1234 is shown as the plain digits 1234.
     */
    public void setMoney(long money) {
        String str = money + "";
        moneyView.setText(str);
    }

    @Override
    public void initViews() {
        super.initViews();
        moneyView = (TextView) findViewById(R.id.red_packets_money);
        setMoney(0);
    }
}
