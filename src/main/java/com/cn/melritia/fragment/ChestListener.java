/*
 * Dialog actions for the chest at the head of the queue. Confirm claims it; cancel drops it and
 * shows the next queued chest if one remains.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.dialog.DialogActionListener;
import com.cn.melritia.entity.Chest;

class ChestListener implements DialogActionListener {
	final ActShowFragment fragment;
	
	ChestListener(final ActShowFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void onConfirm() {
		fragment.claimChest();
	}

	@Override
	public void onCancel() {
		// The size checks make cancel harmless on an empty queue.
		if(fragment.chestQueue.size() > 0)
        	fragment.chestQueue.remove(0);
        
        if(fragment.chestQueue.size() > 0)
        	fragment.showChest((Chest) fragment.chestQueue.get(0));
	}
}
