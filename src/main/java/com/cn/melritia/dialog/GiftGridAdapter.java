/*
 * Binds each Gift in GiftDialog's grid into a ViewHolder row, picking one of five layouts by gift
 * id, checked in this order. 1000000 shows only an icon. An empty id shows a free gift counted by
 * the dialog's maxCount. An id that AppUtils.isSpecialCode accepts shows a per-uid count from
 * MemberPrefs, and 137 shows the dialog's freeCount. Any other id shows the price, and 138 and 139
 * also get a continue label that SelectGiftListener toggles. Rows are recycled, so visibility is
 * set again on every bind. Selection swaps the frameLayout background, and unselecting also resets
 * the continue label to grey.
 */
package com.cn.melritia.dialog;

import android.content.Context;
import android.view.View;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.entity.Gift;
import com.cn.bravatix.util.StringUtils;
import com.cn.melritia.util.AppUtils;
import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class GiftGridAdapter extends SelectableAdapter
{
	/**
	 * Supplies imageLoader, maxCount, freeCount, uid and continueText for binding;
	 * SelectGiftListener also reaches the dialog through this field.
	 */
	final GiftDialog dialog;
	
	GiftGridAdapter(GiftDialog dialog, Context context, List list, int layoutId)
	{
		super(context, list, layoutId);
		this.dialog = dialog;
	}
	/**
	 * Selection changes only the frame background; the continue label's colors are left to
	 * SelectGiftListener.
	 */
	public void bindSelected(ViewHolder holder, Gift gift)
	{
		holder.setBackgroundResource(R.id.frameLayout, R.drawable.gv_item_border_selected);
	}
	
	public void bindGift(ViewHolder holder, Gift gift)
	{
		// A recycled row drops the listener of a 138 or 139 gift it showed before.
		holder.getView(R.id.lLayout).setOnClickListener(null);
		// setOnClickListener(null) leaves the view clickable, so clickability is cleared
		// separately.
		holder.getView(R.id.lLayout).setClickable(false);
		// The 1000000 entry shows just its icon; GiftItemClickListener treats a tap on it as a
		// reset.
		if ("1000000".equals(gift.getGiftId()))
		{
			holder.getView(R.id.live_dialog_gv_item_name).setVisibility(View.GONE);
			holder.getView(R.id.live_dialog_gv_item_effect).setVisibility(View.GONE);
			holder.getView(R.id.live_dialog_gv_item_price).setVisibility(View.GONE);
			holder.getView(R.id.live_dialog_gv_item_count).setVisibility(View.GONE);
			holder.getView(R.id.live_dialog_gv_item_continue).setVisibility(View.GONE);
			holder.setImageUrl(R.id.live_dialog_gv_item_icon, gift.getImage(), this.dialog.imageLoader, R.drawable.ic_packets_btn);
		}
		else
		{
			// An empty id is the free-gift row: its count is the dialog's maxCount, and the price
			// and continue label are hidden.
			if (StringUtils.isEmpty(gift.getGiftId()))
			{
				holder.setText(R.id.live_dialog_gv_item_count, "" + this.dialog.maxCount);
				holder.getView(R.id.live_dialog_gv_item_count).setVisibility(View.VISIBLE);
				holder.setImageUrl(R.id.live_dialog_gv_item_icon, gift.getImage(), this.dialog.imageLoader, R.drawable.free_gift);
				holder.setText(R.id.live_dialog_gv_item_effect, this.dialog.getContext().getString(R.string.gift_free_prompt));
				holder.getView(R.id.live_dialog_gv_item_price).setVisibility(View.GONE);
				holder.getView(R.id.live_dialog_gv_item_continue).setVisibility(View.GONE);
			}else if (AppUtils.isSpecialCode(gift.getGiftId())) {
				// no stored count for an empty or pseudo uid
				if(StringUtils.isEmpty(dialog.uid) || dialog.uid.contains("pesudo")) {
					holder.setText(R.id.live_dialog_gv_item_count, "0");
				} else {
					// MemberPrefs keeps one count per uid and gift id pair.
					holder.setText(R.id.live_dialog_gv_item_count, ""+MemberPrefs.getInstance(context).getGiftCount(dialog.uid, gift.getGiftId()));
				}
				holder.getView(R.id.live_dialog_gv_item_count).setVisibility(View.VISIBLE);
				holder.setImageUrl(R.id.live_dialog_gv_item_icon, gift.getImage(), dialog.imageLoader, R.drawable.icon_chattype_add);
				holder.setText(R.id.live_dialog_gv_item_effect, gift.getPrice() + dialog.getContext().getResources().getString(R.string.personal_info_cVolume2));
				holder.getView(R.id.live_dialog_gv_item_price).setVisibility(View.VISIBLE);
				// getPrice2RMB is divided by 100f, so a value of 1050 shows 10.5 and 1000 shows
				// 10.0 in the label.
				holder.setText(R.id.live_dialog_gv_item_price, "价值:" + gift.getPrice2RMB().longValue()/100f + "元");
				holder.getView(R.id.live_dialog_gv_item_continue).setVisibility(View.GONE);
			}else if ("137".equals(gift.getGiftId())){
				holder.setText(R.id.live_dialog_gv_item_count, "" + this.dialog.freeCount);
				holder.getView(R.id.live_dialog_gv_item_count).setVisibility(View.VISIBLE);
				holder.setImageUrl(R.id.live_dialog_gv_item_icon, gift.getImage(), this.dialog.imageLoader, R.drawable.icon_chattype_add);
				holder.setText(R.id.live_dialog_gv_item_effect, gift.getPrice() + dialog.getContext().getResources().getString(R.string.personal_info_cVolume2));
				holder.getView(R.id.live_dialog_gv_item_price).setVisibility(View.VISIBLE);
				holder.setText(R.id.live_dialog_gv_item_price, "价值:" + gift.getPrice2RMB().longValue()/100f + "元");
				holder.getView(R.id.live_dialog_gv_item_continue).setVisibility(View.GONE);
			}else {
				holder.getView(R.id.live_dialog_gv_item_count).setVisibility(View.GONE);
				holder.setImageUrl(R.id.live_dialog_gv_item_icon, gift.getImage(), this.dialog.imageLoader, R.drawable.icon_chattype_add);
				holder.setText(R.id.live_dialog_gv_item_effect, gift.getPrice() + dialog.getContext().getResources().getString(R.string.personal_info_cVolume2));
				holder.getView(R.id.live_dialog_gv_item_price).setVisibility(View.VISIBLE);
				holder.setText(R.id.live_dialog_gv_item_price, "价值:" + gift.getPrice2RMB().longValue()/100f + "元");
				// Only 138 and 139 get the continue label and a SelectGiftListener. The number
				// formatted into continueText, 99 for 139 or 520 for 138, matches the giveCount
				// that SelectGiftListener sets.
				if ("138".equals(gift.getGiftId()) || "139".equals(gift.getGiftId())) {
					holder.getView(R.id.live_dialog_gv_item_continue).setVisibility(View.VISIBLE);
					if ("139".equals(gift.getGiftId())) {
						holder.setText(R.id.live_dialog_gv_item_continue, String.format(this.dialog.continueText,99));
					} else {
						holder.setText(R.id.live_dialog_gv_item_continue, String.format(this.dialog.continueText,520));
					}
					holder.getView(R.id.lLayout).setOnClickListener(new SelectGiftListener(this,gift, holder));
				}else {
					holder.getView(R.id.live_dialog_gv_item_continue).setVisibility(View.GONE);
				}
			}
			// This applies to every branch except 1000000, and it restores the name and effect
			// views that a recycled 1000000 row hid.
			holder.setText(R.id.live_dialog_gv_item_name, gift.getName());
			holder.getView(R.id.live_dialog_gv_item_name).setVisibility(View.VISIBLE);
			holder.getView(R.id.live_dialog_gv_item_effect).setVisibility(View.VISIBLE);
			holder.setImageResource(R.id.live_dialog_gv_item_marker, R.drawable.transparent_bg);
		}
	}

	@Override
	public void convert(ViewHolder holder, Object item) {
		// Each item is cast to Gift, so the list must hold only Gift objects.
		bindGift(holder, (Gift) item);
	}

	public void bindUnselected(ViewHolder holder, Gift gift)
	{
		holder.setBackgroundResource(R.id.frameLayout, R.drawable.gv_list_selector);
		// Unselecting also greys the continue label, which undoes SelectGiftListener's highlight.
		holder.getView(R.id.live_dialog_gv_item_continue).setBackgroundResource(R.drawable.frame_gray2_r2);
		holder.setTextColor(R.id.live_dialog_gv_item_continue, "#B1B5B6");
	}


	@Override
	public void onItemSelected(ViewHolder holder, Object item) {
		bindSelected(holder, (Gift) item);
	}

	@Override
	public void onItemUnselected(ViewHolder holder, Object item) {
		bindUnselected(holder, (Gift) item);
	}
}
