/*
 * Binds each parking-spot row of a list adapter owned by ActShowFragment. convert casts the row
 * item to CarportVo and passes it to bindCarportItem, which shows one of two layouts based on the
 * item's status. For the second layout it also fills the car image, nickname and time, taking the
 * image from the fragment's carImageIds lookup.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.view.View;

import com.cn.melritia.entity.CarportVo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class CarportAdapter extends BaseListAdapter {

	final ActShowFragment fragment;

	CarportAdapter(ActShowFragment fragment, Context context, List list, int res) {
		super(context, list, res);
		this.fragment = fragment;
	}

	public void bindCarportItem(ViewHolder holder, CarportVo vo) {
		// Status 1 shows only the default layout, and any other status, 0 included, shows the grab
		// layout. Each branch sets both visibilities, so a row bound earlier with the other status
		// does not keep its old layout.
		if (1 == vo.getStatus()) {
			holder.getView(R.id.act_park_defaultLayout).setVisibility(
					View.VISIBLE);
			holder.getView(R.id.act_park_grabLayout).setVisibility(View.GONE);
		} else {
			holder.getView(R.id.act_park_defaultLayout).setVisibility(View.GONE);
			holder.getView(R.id.act_park_grabLayout).setVisibility(View.VISIBLE);

			// The image resource is looked up in the fragment's carImageIds by the item's car id.
			holder.setImageResource(R.id.act_grab_spaces_carImage,
					fragment.carImageIds.get(vo.getCarId()));
			holder.setText(R.id.act_grab_spaces_username, vo.getNickname());
			holder.setText(R.id.act_grab_spaces_time, vo.getTimeDifference());
		}
	}

	@Override
	public void convert(ViewHolder holder, Object itemData) {
		bindCarportItem(holder, (CarportVo) itemData);
	}
}
