/*
 * Toggles continuous sending for a 138 or 139 gift row, and acts only when the dialog holds a
 * selection for selectedIndex. If that selection has this gift's id, a tap while sending resets
 * giveCount to 1 and greys the continue label. Otherwise the tap highlights the label, sets
 * giveCount to 99 for 139 or 520 for 138, and stores the label in unusedTextView. A tap on a row
 * that isn't the selected gift only greys its label.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.TextView;

import com.cn.melritia.entity.Gift;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

class SelectGiftListener implements android.view.View.OnClickListener
{
	final GiftGridAdapter adapter;
	final Gift gift;
	final ViewHolder holder;
	
	SelectGiftListener(GiftGridAdapter adapter, Gift gift, ViewHolder holder)
	{
		super();
		this.adapter = adapter;
		this.gift = gift;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view)
	{
		if (adapter.dialog.selectedGifts.get(adapter.dialog.selectedIndex) != null) {
			if(((Gift)adapter.dialog.selectedGifts.get(adapter.dialog.selectedIndex)).getGiftId().equals(gift.getGiftId()))
			{
				if (adapter.dialog.sending)
				{
					adapter.dialog.giveCount = 1;
					holder.getView(R.id.live_dialog_gv_item_continue).setBackgroundResource(R.drawable.frame_gray2_r2);
					holder.setTextColor(R.id.live_dialog_gv_item_continue, "#B1B5B6");
					adapter.dialog.sending = false;
				}
				else
				{
					holder.getView(R.id.live_dialog_gv_item_continue).setBackgroundResource(R.drawable.gv_item_border_selected2_yellow);
					holder.setTextColor(R.id.live_dialog_gv_item_continue, "#a40c27");
					adapter.dialog.sending = true;
					if ("139".equals(gift.getGiftId())) {
						adapter.dialog.giveCount = 99;
					} else {
						adapter.dialog.giveCount = 520;
					}
					// selectCountView is set to 1 even though giveCount now holds 99 or 520.
					adapter.dialog.selectCountView.setText("1");
					adapter.dialog.unusedTextView = ((TextView)holder.getView(R.id.live_dialog_gv_item_continue));
				}
			}
			else
			{
				holder.getView(R.id.live_dialog_gv_item_continue).setBackgroundResource(R.drawable.frame_gray2_r2);
				holder.setTextColor(R.id.live_dialog_gv_item_continue, "#B1B5B6");
			}
		}
	}
}
