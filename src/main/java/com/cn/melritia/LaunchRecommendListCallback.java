/*
 * Counterpart of the all-anchors callback for the recommended list; it writes recommendLoaded,
 * recommendMaxPage and recommendAnchors on LaunchActivity. The loaded flag is set before any
 * parsing, and every path, including the onReady failure path, ends in checkAnchorsLoaded. A
 * failed parse or non-zero status leaves the list null.
 */
package com.cn.melritia;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

class LaunchRecommendListCallback implements MessageListener{

    final LaunchActivity owner;

    LaunchRecommendListCallback(LaunchActivity activity){
        this.owner = activity;
    }

    @Override
    public void onReady() {
        owner.recommendLoaded = true;
        owner.recommendAnchors = null;
        owner.checkAnchorsLoaded();
    }

    @Override
    public void onEvent(Object... data) {
        owner.recommendLoaded = true;
        Result enty = JsonUtil.parseJSonObject(Result.class, (String) data[0]);
        Page page= JsonUtil.parseJSonObject(Page.class, (String) data[0]);
        int countPagae;
        // A missing page object leaves recommendMaxPage as it was.
        if(page!=null){
            if (StringUtils.isEmpty(page.getCount())) {
                countPagae = 0;
            }else{
                countPagae = Integer.parseInt(page.getCount());
            }
            // Rounds count/12 up. For example, 13 anchors give 13/12 = 1, and the remainder of 1
            // adds a page, 2 in all.
            owner.recommendMaxPage=countPagae/12;
            if(countPagae%12>0)
                owner.recommendMaxPage+=1;
        }
        if (enty != null && enty.status == 0) {
            owner.recommendAnchors = JsonUtil.parseJSonList(
                    Anchorinfo.class, (String) data[0],
                    "data");
            owner.checkAnchorsLoaded();
        } else {
            owner.recommendAnchors = null;
            owner.checkAnchorsLoaded();
        }
    }

}
