/*
 * Moves the pay list's highlight to the tapped row and invalidates the adapter so the rows redraw.
 * It also stores that row's channel as selectedChannel, which PayClickListener reports later.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.AdapterView;

class PayOptionClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PaymentSelectDialog dialog;

    PayOptionClickListener(PaymentSelectDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        this.dialog.adapter.setSelectedPosition(index);
        this.dialog.adapter.notifyDataSetInvalidated();
        this.dialog.selectedChannel = ((PayOption) parent.getAdapter().getItem(index)).getChannel();
    }
}
