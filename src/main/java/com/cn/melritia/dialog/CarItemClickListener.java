/*
 * Handles a tap on a car in the gift dialog's grid. It first stores the tapped car in
 * dialog.carsByPosition under the current page, where BuyCarCallback later reads it, and redraws
 * the grid with the new selection. Then the car's status and inUse values choose between buying
 * and opening an enable or use dialog. That dialog's callback refreshes the list on success.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.entity.CarVo;
import com.jj.mitao2.R;

import java.util.List;

class CarItemClickListener implements AdapterView.OnItemClickListener {
	final CarGiftDialog dialog;
	final List list;
	final SelectableAdapter adapter;

	CarItemClickListener(CarGiftDialog dialog, List list,
			SelectableAdapter adapter) {
		this.dialog = dialog;
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		dialog.carsByPosition.put(
				Integer.valueOf(this.dialog.currentPage),
				(CarVo) list.get(position));
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetInvalidated();

		int status = ((CarVo) list.get(position)).getStatus();

		// Status 3 or 2 buys. Status 1 with inUse other than 1 opens a plain use dialog, and
		// status 0 opens the enable dialog. The later tests see only status 1 with inUse 1, which
		// opens the cancelable use dialog, or statuses outside 0 to 3. For those, inUse 0 opens a
		// use dialog, inUse 1 opens the cancelable one, and anything else buys.
		if (3 == status)
			dialog.buyCar();
		else if (2 == status)
			dialog.buyCar();
		else if ((1 == status)
				&& (1 != ((CarVo) list.get(position)).getInUse()))
			new UseCarDialog(dialog.getContext(), R.style.Theme_dialog,
					((CarVo) list.get(position)).getCarId(),
					((CarVo) list.get(position)).getRemainTimes(), false,
					new UseCallback(this)).show();
		else if (status == 0)
			new EnableCarDialog(dialog.getContext(), R.style.Theme_dialog,
					((CarVo) list.get(position)).getCarId(),
					((CarVo) list.get(position)).getCarName(),
					new EnableCallback(this)).show();
		else if (((CarVo) list.get(position)).getInUse() == 0)
			new UseCarDialog(dialog.getContext(), R.style.Theme_dialog,
					((CarVo) list.get(position)).getCarId(),
					((CarVo) list.get(position)).getRemainTimes(), false,
					new ReserveCallback(this)).show();
		else if (1 == ((CarVo) list.get(position)).getInUse())
			new UseCarDialog(dialog.getContext(), R.style.Theme_dialog,
					((CarVo) list.get(position)).getCarId(),
					((CarVo) list.get(position)).getRemainTimes(), true,
					new CancelUseCallback(this)).show();
		else
			dialog.buyCar();
	}

}
