/*
 * RecyclerView holder whose imageView field is filled by MedalAdapter.createHolder after
 * construction.
 */
package com.cn.melritia.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class MedalViewHolder extends RecyclerView.ViewHolder {
	ImageView imageView;

	public MedalViewHolder(View itemView) {
		super(itemView);

	}

}
