/*
 * Handles the banner list response for LiveTypeFragment. When the JSON in args[0] has status 0 and
 * a parsable list array, the GwFilesVo items become the fragment's banners and are pushed to its
 * banner adapter. A failed status, a null list or a null adapter leaves everything unchanged, and
 * onReady does nothing.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.GwFilesVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

import java.util.List;

class LiveTypeBannerCallback implements MessageListener {
    final LiveTypeFragment fragment;
    LiveTypeBannerCallback(LiveTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onEvent(Object... args) {
        Result result = (Result) JsonUtil.parseJSonObject(Result.class,
                (String) args[0]);
        if ((result != null) && (result.status == 0)) {
            List banners = JsonUtil.parseJSonList(GwFilesVo.class,
                    (String) args[0], "list");
            if (banners != null) {
                // Any exception while updating the adapter is printed and swallowed, so this
                // callback does not throw.
                try {
                    if (fragment.bannerAdapter != null) {
                        // The list is replaced only when the adapter exists, so the banner click
                        // listener indexes the same list the adapter shows.
                        fragment.banners = banners;
                        // keep one placeholder banner when the list is empty
                        if (fragment.banners.size() < 1) {
                            GwFilesVo vo = new GwFilesVo();
                            vo.setMediaType(0);
                            fragment.banners.add(vo);
                        }
                        this.fragment.bannerAdapter.setBanners(this.fragment.banners);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
