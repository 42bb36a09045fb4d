/*
 * Fills the personal info banner from the files reply: with status 0 the "list" array is parsed
 * into GwFilesVo items, stored on the fragment and pushed to the banner adapter. An empty list
 * gets one placeholder item with media type 0, so the banner receives at least one entry. Nothing
 * is done when the adapter is null, the status is not 0 or the list is missing.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.GwFilesVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

import java.util.List;

class GwFilesCallback implements MessageListener {
    final BasePersonalInfoFragment fragment;
    GwFilesCallback(BasePersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onEvent(Object... values) {
        String json = (String) values[0];
        Result result = (Result) JsonUtil
                .parseJSonObject(Result.class, json);
        if (result != null) {
            if (result.status == 0) {
                List<GwFilesVo> list = JsonUtil.parseJSonList(
                        GwFilesVo.class, json, "list");
                if (list != null) {
                    try {
                        if (fragment.bannerAdapter != null) {
                            // bannerItems is only replaced when the adapter exists, so click
                            // lookups index the same list the banner was given.
                            fragment.bannerItems = list;

                            // The placeholder goes into the parsed list itself, which then also
                            // backs click lookups by position.
                            if (fragment.bannerItems.size() < 1) {
                                GwFilesVo item = new GwFilesVo();
                                item.setMediaType(0);
                                fragment.bannerItems.add(item);
                            }

                            fragment.bannerAdapter.setBanners(fragment.bannerItems);
                        }

                    } catch (Exception e) {
                        // Exceptions from adding the placeholder or setting the banners are
                        // printed and not rethrown.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
