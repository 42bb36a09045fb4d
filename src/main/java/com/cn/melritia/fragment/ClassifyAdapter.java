/*
 * Selectable grid adapter for classification labels. Each IndexedLabel supplies a title and a
 * drawable resource id in its index field, and selection adds or removes a gray rounded background
 * on the item image.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.graphics.Color;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class ClassifyAdapter extends SelectableAdapter {
	final Act2LiveBaseFragment fragment;

	ClassifyAdapter(final Act2LiveBaseFragment pFragment,
			Context context, List objects, int res) {
		super(context, objects, res);

		fragment = pFragment;
	}

	@Override
	public void convert(ViewHolder holder, Object object) {
		// Items must be IndexedLabel instances, and label.index is used directly as an image
		// resource id.
		IndexedLabel label = (IndexedLabel) object;
		holder.setText(R.id.act2live_classifyAct_gv_item_title,
				label.label);
		holder.setImageResource(R.id.act2live_classifyAct_gv_item_image,
				label.index);
	}

	@Override
	public void onItemSelected(ViewHolder holder, Object object) {
		IndexedLabel label = (IndexedLabel) object;
		// The selected item gets the gray rounded background on the image view only.
		holder.setBackgroundResource(R.id.act2live_classifyAct_gv_item_image,
				R.drawable.act_classify_gray_r5);
	}

	@Override
	public void onItemUnselected(ViewHolder holder, Object object) {
		IndexedLabel label = (IndexedLabel) object;
		// Setting a fully transparent color removes the background that onItemSelected applied.
		holder.getView(R.id.act2live_classifyAct_gv_item_image)
		.setBackgroundColor(Color.parseColor("#00000000"));
	}
}
