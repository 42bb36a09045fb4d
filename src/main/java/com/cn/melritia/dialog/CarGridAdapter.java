/*
 * Grid adapter for the car gift dialog's car list. It receives every label, format and color
 * ready-made through the constructor, so binding does no resource lookups. convert fills one cell
 * from a CarVo. The selection hooks swap the cell's border and check mark when SelectableAdapter
 * changes the selected item. Images load through the dialog's imageLoader.
 */
package com.cn.melritia.dialog;

import android.content.Context;
import android.view.View;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.entity.CarVo;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.text.DecimalFormat;
import java.util.List;

class CarGridAdapter extends SelectableAdapter {
	final CarGiftDialog dialog;
	final String priceFormat;
	final DecimalFormat priceFormatter;
	final String freeText;
	final String remainFormat;
	final String daysFormat;
	final String expiredText;
	final int expiredColor;
	final String usedText;
	final int usedColor;
	final String idleText;
	final int idleColor;
	final String busyText;
	final int busyColor;
	final String lockedText;
	final int lockedColor;

	/**
	 * Texts and colors arrive in pairs. Note that the price argument is the format string, stored
	 * as priceFormat, while the DecimalFormat argument is stored as priceFormatter.
	 */
	CarGridAdapter(CarGiftDialog dialog, Context context, List list, int pos, String free,
			String price, DecimalFormat priceFormat, String remain,
			String days, String expired, int expiColor, String used,
			int usedColor, String idle, int idleColor, String busy,
			int busyColor, String locked, int lokeColor) {
		super(context, list, pos);
		this.dialog = dialog;
		freeText = free;
		this.priceFormat = price;
		priceFormatter = priceFormat;
		remainFormat = remain;
		daysFormat = days;
		expiredText = expired;
		expiredColor = expiColor;
		usedText = used;
		this.usedColor = usedColor;
		idleText = idle;
		this.idleColor = idleColor;
		busyText = busy;
		this.busyColor = busyColor;
		lockedText = locked;
		this.lockedColor = lokeColor;
	}

	/**
	 * A selected cell gets the highlighted border and a visible check mark; setUnselected restores
	 * the plain selector and hides the mark.
	 */
	public void setSelected(ViewHolder viewHolder, CarVo carVo) {
		viewHolder.setBackgroundResource(R.id.frameLayout, R.drawable.gv_item_border_selected);
		viewHolder.getView(R.id.car_gv_item_select).setVisibility(View.VISIBLE);
	}

	public void setUnselected(ViewHolder viewHolder, CarVo carVo) {

		viewHolder.setBackgroundResource(R.id.frameLayout, R.drawable.gv_list_selector);
		viewHolder.getView(R.id.car_gv_item_select).setVisibility(View.GONE);

	}

	@Override
	public void onItemSelected(ViewHolder holder, Object data) {
		setSelected(holder, (CarVo) data);
	}

	@Override
	public void onItemUnselected(ViewHolder holder, Object data) {
		setUnselected(holder, (CarVo) data);

	}

	@Override
	public void convert(ViewHolder holder, Object data) {
		bindCar(holder, (CarVo) data);
	}

	public void bindCar(ViewHolder handler, CarVo carVo) {
		handler.setImageUrl(R.id.car_gv_item_image, carVo.getImageUrl(),
				dialog.imageLoader, R.drawable.icon_chattype_add);

		handler.setText(R.id.car_gv_item_name, carVo.getCarName());

		// Car type 1 shows freeText. Any other type formats the spent golds with priceFormatter
		// and inserts the result into priceFormat.
		if (1 == carVo.getCarType()) {
			handler.setText(R.id.car_gv_item_price, this.freeText);
		} else {
			handler.setText(
					R.id.car_gv_item_price,
					String.format(priceFormat,
							priceFormatter.format(carVo.getCarSpendGolds())));
		}

		// Second line: status 2 leaves it blank, status 1 shows the remaining times through
		// remainFormat, and every other status shows the effective days through daysFormat.
		if (2 == carVo.getStatus()) {
			handler.setText(R.id.car_gv_item_EDays, "");
		} else if (1 == carVo.getStatus()) {
			handler.setText(R.id.car_gv_item_EDays,
					String.format(remainFormat, carVo.getRemainTimes()));
		} else {
			handler.setText(
					R.id.car_gv_item_EDays,
					String.format(daysFormat, Integer.valueOf(carVo
							.getCarEffectiveDays())));
		}

		// State label: statuses 3, 2 and 0 map to the expired, used and idle text and color. For
		// other statuses, inUse decides: 0 gives the busy text, 1 gives the locked text, and
		// anything else falls back to expired. For example, status 1 with inUse 1 shows lockedText
		// in lockedColor.
		if (3 == carVo.getStatus()) {
			handler.setText(R.id.car_gv_item_state, expiredText);
			handler.setTextColor(R.id.car_gv_item_state, expiredColor);
		} else if (2 == carVo.getStatus()) {
			handler.setText(R.id.car_gv_item_state, usedText);
			handler.setTextColor(R.id.car_gv_item_state, usedColor);
		} else if (carVo.getStatus() == 0) {
			handler.setText(R.id.car_gv_item_state, idleText);
			handler.setTextColor(R.id.car_gv_item_state, idleColor);
		} else if (carVo.getInUse() == 0) {
			handler.setText(R.id.car_gv_item_state, busyText);
			handler.setTextColor(R.id.car_gv_item_state, busyColor);
		} else if (1 == carVo.getInUse()) {
			handler.setText(R.id.car_gv_item_state, lockedText);
			handler.setTextColor(R.id.car_gv_item_state, lockedColor);
		} else {
			handler.setText(R.id.car_gv_item_state, expiredText);
			handler.setTextColor(R.id.car_gv_item_state, expiredColor);
		}
	}
}
