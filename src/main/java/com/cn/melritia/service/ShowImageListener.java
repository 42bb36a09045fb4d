/*
 * Receives the launch image loaded by Volley, shrinks it to half its width and height, and stores
 * the result in the application's imageCache under LaunchActivity.launchDefaultUrlKey. Load errors
 * are only logged.
 */
package com.cn.melritia.service;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.cn.common.log.Logger;
import com.cn.melritia.LaunchActivity;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.util.cache.BitmapCache2;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ShowImageListener implements ImageListener {
    final TimerUpdateService service;
    ShowImageListener(TimerUpdateService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log("xxx", "请求失败");
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (response != null) {
            final Bitmap bitmap = response.getBitmap();
            Logger.log(response, bitmap);
            // Volley may first call back immediately with no bitmap, which this check skips.
            if (bitmap != null) {
                // Halving uses integer division, e.g. a 1080 by 1920 bitmap becomes 540 by 960,
                // and a width of 1081 also gives 540.
                Bitmap b = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                BitmapCache2 bitmapCache2 = MelritiaApplication.getInstance().imageCache;
                if (bitmapCache2 != null && b != null)
                    bitmapCache2.putBitmap(LaunchActivity.launchDefaultUrlKey, b);
            }
        }
    }
}
