/*
 * Click handler that hides the chest panels. If the chest at the head of the queue has gift type
 * 5, it also hides the explanation image and reloads the gift configuration.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.Chest;

class ChestDismissClickListener implements View.OnClickListener {
	final ActShowFragment fragment;
	
	ChestDismissClickListener(final ActShowFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.chestLayout.setVisibility(View.GONE);
		fragment.chestHintLayout.setVisibility(View.INVISIBLE);
		Logger.log(fragment.chestQueue.size());
		
		if (fragment.chestQueue.size() > 0) {
			Chest cutChest = (Chest) fragment.chestQueue.get(0);

			// Only the queue head is inspected, and it is not removed here.
			if (cutChest.giftType == 5) {
				fragment.chestExplainImage.setVisibility(View.GONE);
				fragment.loadGiftConfig();
			}
		}
	}
}
