/*
 * On a grid item click, marks that position as selected in the fragment's classify adapter and
 * forces a full redraw. It then tells the fragment to switch to that tab and refresh that
 * classification.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.AdapterView;

class ClassifyItemClickListener implements
		AdapterView.OnItemClickListener {
	final Act2LiveBaseFragment fragment;
	
	ClassifyItemClickListener(final Act2LiveBaseFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		((Act2LiveBaseFragment) fragment).classifyAdapter.setSelectedPosition(position);
		((Act2LiveBaseFragment) fragment).classifyAdapter
				.notifyDataSetInvalidated();
		fragment.onTabSelected(position);
		fragment.refreshClassify(position);
	}
}
