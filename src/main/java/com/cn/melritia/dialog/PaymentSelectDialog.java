/*
 * Lets the user pick a pay channel for a given price. The list holds channel 2 (weixin title), 1
 * (zhifubao title) and 3 (card title) in that order, and channel 2 is left out when the app's
 * package name is in derivedPackageNameArray. Row 0 starts highlighted, and selectedChannel starts
 * at row 0's channel. PayOptionClickListener updates both on taps, and PayClickListener dismisses
 * the dialog and passes selectedChannel to the callback.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.util.AppUtil;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class PaymentSelectDialog extends Dialog {
    SelectableAdapter adapter;
    PaymentCallback callback;
    /**
     * This is the channel PayClickListener reports. It must match the highlighted row, which is
     * why setupViews sets it to row 0's channel.
     */
    int selectedChannel;
    private float price;

    public PaymentSelectDialog(Context context, float price, int themeResId, PaymentCallback callback) {
        super(context, themeResId);
        this.callback = callback;
        this.price = price;
        initWindow(context);
        setupViews();
    }

    private void setupViews() {
        TextView tvPrice = (TextView) findViewById(R.id.pay_dialog_price);
        // Prices of 1 or more are cut to a whole number, so 12.9 shows 12元. Smaller prices print
        // as floats, so 0.5 shows 0.5元.
        if (this.price >= 1.0F) {
            tvPrice.setText((int)this.price + "元");
        } else {
            tvPrice.setText(this.price + "元");
        }
        ((TextView) findViewById(R.id.pay_button)).setOnClickListener(new PayClickListener(this));
        ListView listView = (ListView) findViewById(R.id.listView);
        this.adapter = new PayOptionAdapter(this, getContext(), buildPayItems(), R.layout.lv_item_pay);
        listView.setAdapter(this.adapter);
        this.adapter.setSelectedPosition(0);
        listView.setOnItemClickListener(new PayOptionClickListener(this));
        // Row 0 is channel 2 unless the package is derived; in that case buildPayItems drops
        // channel 2, and row 0 becomes channel 1.
        this.selectedChannel = 2;
        String packageName = AppUtil.getPackageName(getContext());

        HashSet derivedPackages = new HashSet(Arrays.asList(getContext().getResources().getStringArray(R.array.derivedPackageNameArray)));
        if (derivedPackages.contains(packageName))
            this.selectedChannel = 1;
    }

    private void initWindow(Context context) {
        setContentView(R.layout.dialog_payment_select);
        getWindow().setGravity(17);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog is centered (gravity 17), and its width is the first screen-size value less
        // 100 px.
        layoutParams.width = (((Integer) ScreenUtil.getScreenSize(context).first).intValue() - 100);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private List buildPayItems() {
        ArrayList items = new ArrayList();
        String packageName = AppUtil.getPackageName(getContext());
        HashSet derivedPackages = new HashSet(Arrays.asList(getContext().getResources().getStringArray(R.array.derivedPackageNameArray)));
        if (!derivedPackages.contains(packageName)) {
            items.add(new PayOption(2, R.drawable.pay_icon2, getContext().getString(R.string.pay_title_weixin)));
        }
        items.add(new PayOption(1, R.drawable.pay_icon1, getContext().getString(R.string.pay_title_zhifubao)));
        items.add(new PayOption(3, R.drawable.payeco_unionpay_logo, getContext().getString(R.string.pay_title_card)));
        return items;
    }
}
