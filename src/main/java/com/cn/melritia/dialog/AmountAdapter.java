/*
 * Binds each amount option in the gift-count list to its row: the number goes into the amount text
 * and the label into the explain text. An option whose id is 0 shows the input field in place of
 * the fixed amount.
 */
package com.cn.melritia.dialog;

import android.content.Context;
import android.view.View;

import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class AmountAdapter extends BaseListAdapter {
    final GiftDialog dialog;

    AmountAdapter(GiftDialog dialog, Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
        this.dialog = dialog;
    }

    public void bindAmount(ViewHolder vh, Tagged item) {
        vh.setText(R.id.live_dialog_lv_item_amount, "" + item.id);
        // Both branches set both views, so either state fully replaces the other when a row is
        // bound again.
        if (item.id == 0) {
            vh.getView(R.id.live_dialog_lv_item_amount).setVisibility(View.GONE);
            vh.getView(R.id.live_dialog_lv_item_input).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.live_dialog_lv_item_amount).setVisibility(View.VISIBLE);
            vh.getView(R.id.live_dialog_lv_item_input).setVisibility(View.GONE);
        }
        vh.setText(R.id.live_dialog_lv_item_explain, item.label);
    }

    @Override
    public void convert(ViewHolder vh, Object item) {
        bindAmount(vh, (Tagged) item);
    }
}
