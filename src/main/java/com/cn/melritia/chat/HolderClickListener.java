/*
 * Click listener for one row that reports the row's item view and the position captured at bind
 * time to the adapter's item listener, which it reads at click time.
 */
package com.cn.melritia.chat;

import android.view.View;

class HolderClickListener implements View.OnClickListener {

	final BaseRecyclerAdapter adapter;
    final BaseViewHolder holder;
    final int             position;

    HolderClickListener(BaseRecyclerAdapter adapter,BaseViewHolder holder, int position) {
        this.adapter = adapter;
    	this.holder = holder;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		 ((BaseRecyclerAdapter) this.adapter).listener.onItemClick(holder.itemView, position);
	}

}
