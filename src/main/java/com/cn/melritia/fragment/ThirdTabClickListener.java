/*
 * Records index 2 as the DiscoverTabFragment's current tab and sets the selected state of the
 * three tab TextViews. It calls switchTab only once isLoaded is true, so a click before loading
 * only stores the choice.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.TextView;

class ThirdTabClickListener implements View.OnClickListener {
	final DiscoverTabFragment fragment;
	final TextView firstTab;
	final TextView secondTab;
	final TextView thirdTab;
	
	ThirdTabClickListener(DiscoverTabFragment fragment, TextView firstTab, TextView secondTab, TextView thirdTab){
		this.fragment=fragment;
		this.firstTab=firstTab;
		this.secondTab=secondTab;
		this.thirdTab=thirdTab;
	}

	@Override
	public void onClick(View v) {
		fragment.currentTab = 2;
		firstTab.setSelected(true);
		secondTab.setSelected(false);
		thirdTab.setSelected(false);
		
		if (fragment.isLoaded) {
			fragment.switchTab(fragment.currentTab);
		}
	}

}
