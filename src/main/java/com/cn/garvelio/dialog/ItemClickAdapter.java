/*
 * Passes a grid click to the dialog's ShareItemListener, with the ShareItem at the clicked
 * position of the same list that the grid's ShareAdapter shows.
 */
package com.cn.garvelio.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cn.garvelio.share.ShareItem;

class ItemClickAdapter implements AdapterView.OnItemClickListener {

	final ShareDialog dialog;

	ItemClickAdapter(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (dialog.listener != null) {
			dialog.listener.onItemSelected((ShareItem) dialog.items
					.get(position));
		}
	}
}
