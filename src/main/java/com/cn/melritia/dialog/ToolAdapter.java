/*
 * Grid adapter for backpack tools. Each cell shows the tool's image (with a placeholder drawable
 * as fallback), its number and its name, with the continue and price views hidden. A change of
 * selection only swaps the cell frame's background.
 */
package com.cn.melritia.dialog;

import android.content.Context;
import android.view.View;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.entity.ToolVo;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class ToolAdapter extends SelectableAdapter {
    final GiftDialog dialog;

    ToolAdapter(GiftDialog dialog, Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
        this.dialog = dialog;
    }

    public void bindToolItem(ViewHolder vh, ToolVo item) {
        vh.getView(R.id.live_dialog_gv_item_continue).setVisibility(View.GONE);
        vh.setImageUrl(R.id.live_dialog_gv_item_icon, item.getImage(),
                dialog.imageLoader, R.drawable.icon_chattype_add);
        vh.setText(R.id.live_dialog_gv_item_count, "" + item.getNumber());
        vh.setText(R.id.live_dialog_gv_item_effect, item.getName());
        vh.getView(R.id.live_dialog_gv_item_price).setVisibility(View.GONE);
    }

    public void bindFrameLayout(ViewHolder vh, ToolVo item) {
        // Both selection callbacks set the same gv_list_selector background, so switching between
        // them leaves the frame's resource unchanged.
        vh.setBackgroundResource(R.id.frameLayout, R.drawable.gv_list_selector);
    }

    public void bindEmptyFrame(ViewHolder vh, ToolVo item) {
        vh.setBackgroundResource(R.id.frameLayout, R.drawable.gv_list_selector);
    }

    @Override
    public void convert(ViewHolder vh, Object item) {
        bindToolItem(vh, (ToolVo) item);
    }

    @Override
    public void onItemSelected(ViewHolder vh, Object item) {
        bindFrameLayout(vh, (ToolVo) item);
    }

    @Override
    public void onItemUnselected(ViewHolder vh, Object item) {
        bindEmptyFrame(vh, (ToolVo) item);
    }
}
