/*
 * Volley image callback for a banner page: it sets the bitmap on its ImageView when one is present
 * and ignores errors. Volley may call onResponse immediately with a null bitmap before the
 * download finishes, which the null check skips.
 */
package com.cn.melritia.chat;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageListener {

    final BannerPagerAdapter  owner;
    final ImageView imageView;

    ImageLoadListener(BannerPagerAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            this.imageView.setImageBitmap(response.getBitmap());
        }
    }

}
