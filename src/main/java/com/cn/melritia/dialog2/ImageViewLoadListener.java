/*
 * Puts an image loaded by Volley's ImageLoader into one ImageView, and falls back to the default
 * user icon resource when the load fails.
 */
package com.cn.melritia.dialog2;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.jj.mitao2.R;

class ImageViewLoadListener implements ImageListener {
    private final RedpacketDialogController owner;
    private final ImageView view;

    ImageViewLoadListener(RedpacketDialogController controller, ImageView view) {
        this.owner = controller;
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        view.setImageResource(R.drawable.icon_user_default);
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Volley may call this at once with a null bitmap before the network load ends; the later
        // call then sets the real image.
        view.setImageBitmap(response.getBitmap());
    }

}
