/*
 * Volley image listener that stores each delivered bitmap in the application-wide image cache
 * under its request URL. Errors are ignored.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.MelritiaApplication;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ChestImageListener implements ImageLoader.ImageListener {
	final ActShowFragment fragment;
	final String url;
	
	ChestImageListener(final ActShowFragment pFragment, final String pUrl) {
		fragment = pFragment;
		url = pUrl;
	}
	
	@Override
    public void onErrorResponse(VolleyError e) {
        
    }
	
	@Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // The cache is looked up once, kept on the fragment and reused by later responses.
        if(fragment.imageLoader == null) {
            fragment.imageLoader = MelritiaApplication.getInstance()
                    .imageCache;
        }
        
        fragment.imageLoader.putBitmap(url, response.getBitmap());
    }
}
