/*
 * Forwards a click on a banner image to the pager adapter's item listener with the banner index
 * bound at creation; the listener is read at click time and skipped when null.
 */
package com.cn.melritia.chat;

import android.view.View;

class BannerImageClickListener implements View.OnClickListener {

	 final BannerPagerAdapter adapter;
	 final int position;

	    BannerImageClickListener(BannerPagerAdapter adapter,int position) {
	        this.adapter = adapter;
	        this.position = position;
	    }

	@Override
	public void onClick(View v) {
		if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(v, position);
        }
	}

}
