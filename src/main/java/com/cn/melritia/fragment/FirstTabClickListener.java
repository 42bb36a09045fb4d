/*
 * Selects the first tab of a DiscoverTabFragment. It stores index 0 in currentTab and marks only
 * the first TextView selected. It switches content only once isLoaded is true, so a click made
 * earlier just records the choice.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.TextView;

class FirstTabClickListener implements View.OnClickListener {
	final DiscoverTabFragment fragment;
	final TextView firstTab;
	final TextView secondTab;
	final TextView thirdTab;
	
	FirstTabClickListener(DiscoverTabFragment fragment, TextView firstTab, TextView secondTab, TextView thirdTab){
		this.fragment=fragment;
		this.firstTab=firstTab;
		this.secondTab=secondTab;
		this.thirdTab=thirdTab;
	}

	@Override
	public void onClick(View v) {
		fragment.currentTab = 0;
		firstTab.setSelected(true);
		secondTab.setSelected(false);
		thirdTab.setSelected(false);
		
		if (fragment.isLoaded) {
			fragment.switchTab(fragment.currentTab);
		}
	}

}
