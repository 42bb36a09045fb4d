/*
 * Volley callback that writes the loaded bitmap into the holder it was created for, with errors
 * ignored; an immediate callback may pass a null bitmap, which clears the image.
 */
package com.cn.melritia.chat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class MedalImageListener implements ImageLoader.ImageListener {

	final MedalAdapter owner;
	final MedalViewHolder holder;

	MedalImageListener(MedalAdapter owner, MedalViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		holder.imageView.setImageBitmap(response.getBitmap());

	}

}
