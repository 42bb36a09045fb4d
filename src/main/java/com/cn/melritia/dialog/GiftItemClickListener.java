/*
 * Handles a tap on a GiftDialog grid cell. The 1000000 entry closes the dialog and calls onReset.
 * Any other gift is stored as the selection for the dialog's selectedIndex; the count and count
 * view are reset to 1, continuous sending is turned off, and the adapter's highlight is moved to
 * the tapped cell. The give button then gets the light background only when cell 0 is tapped, this
 * listener's position is 0, and maxCount is 0.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.entity.Gift;
import com.jj.mitao2.R;

import java.util.List;

class GiftItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final List gifts;
	final SelectableAdapter adapter;
	final int position;
	final GiftDialog dialog;
	GiftItemClickListener(GiftDialog dialog, List gifts, SelectableAdapter adapter, int position)
	{
		super();
		this.dialog = dialog;
		this.gifts = gifts;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id)
	{
		if ("1000000".equals(((Gift)this.gifts.get(index)).getGiftId()))
		{
			this.dialog.dismiss();
			if (this.dialog.listener != null)
			{
				this.dialog.listener.onReset();
				return;
			}
		}
		else
		{
			this.dialog.selectedGifts.put(this.dialog.selectedIndex, (Gift) this.gifts.get(index));
			// Resetting giveCount to 1 keeps a 99 or 520 from SelectGiftListener's continuous mode
			// from carrying over to the new gift.
			this.dialog.giveCount = 1;
			this.dialog.selectCountView.setText("1");
			this.dialog.sending = false;
			this.adapter.setSelectedPosition(index);
			this.adapter.notifyDataSetInvalidated();
			if (index == 0 && this.position == 0)
			{
				if (this.dialog.maxCount == 0)
				{
					this.dialog.giveButton.setBackgroundResource(R.drawable.light_orange_bg);
				}
				else
				{
					this.dialog.giveButton.setBackgroundResource(R.drawable.selector_orange_bg);
				}
			}
			else
			{
				this.dialog.giveButton.setBackgroundResource(R.drawable.selector_orange_bg);
			}
		}
	}
}
