/*
 * Caches the current user's icon, loaded through Volley's ImageLoader, in the controller's
 * defaultBitmap so SendDialog and ReceiveDialog can show it. Load errors are ignored, so the
 * previous bitmap stays.
 */
package com.cn.melritia.dialog2;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class AvatarLoadListener implements ImageListener {
    private final RedpacketDialogController owner;

    AvatarLoadListener(RedpacketDialogController controller) {
        this.owner = controller;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        owner.defaultBitmap = response.getBitmap();
    }

}
