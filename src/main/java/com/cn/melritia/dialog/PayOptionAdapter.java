/*
 * List adapter for the pay options in PaymentSelectDialog. convert binds each PayOption's icon and
 * name, and the selection callbacks swap the row's selector image between ic_selected and
 * ic_unselected. Items must be PayOption objects, or the cast throws ClassCastException.
 */
package com.cn.melritia.dialog;

import android.content.Context;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class PayOptionAdapter extends SelectableAdapter {
    final PaymentSelectDialog dialog;

    PayOptionAdapter(PaymentSelectDialog dialog, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.dialog = dialog;
    }

    /**
     * Only the selector image changes; the icon and name stay as convert set them.
     */
    public void bindSelected(ViewHolder holder, PayOption payOption) {
        holder.setImageResource(R.id.pay_lv_item_selectorImage, R.drawable.ic_selected);
    }

    public void bindUnselected(ViewHolder holder, PayOption payOption) {
        holder.setImageResource(R.id.pay_lv_item_selectorImage, R.drawable.ic_unselected);
    }

    public void bindItem(ViewHolder holder, PayOption payOption) {
        holder.setImageResource(R.id.pay_lv_item_icon, payOption.getIcon());
        holder.setText(R.id.pay_lv_item_name, payOption.getName());
    }

    @Override
    public void convert(ViewHolder holder, Object item)
    {
        bindItem(holder, (PayOption)item);
    }

    @Override
    public void onItemSelected(ViewHolder holder, Object item)
    {
        bindSelected(holder, (PayOption)item);
    }

    @Override
    public void onItemUnselected(ViewHolder holder, Object item)
    {
        bindUnselected(holder, (PayOption)item);
    }
}
