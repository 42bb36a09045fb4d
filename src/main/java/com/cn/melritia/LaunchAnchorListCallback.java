/*
 * Receives the all-anchors reply for LaunchActivity and stores the list and its page count there.
 * Both onReady, the failure path, and onEvent set allAnchorsLoaded and finish each branch with
 * checkAnchorsLoaded. A missing or non-zero status stores null as the list.
 */
package com.cn.melritia;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

class LaunchAnchorListCallback implements MessageListener{

    final LaunchActivity owner;

    LaunchAnchorListCallback(LaunchActivity activity){
        this.owner = activity;
    }

    @Override
    public void onReady() {
        owner.allAnchorsLoaded = true;
        owner.allAnchors = null;
        owner.checkAnchorsLoaded();
    }

    @Override
    public void onEvent(Object... data) {
        owner.allAnchorsLoaded = true;
        Result enty = JsonUtil.parseJSonObject(Result.class, (String) data[0]);
        Page page= JsonUtil.parseJSonObject(Page.class, (String) data[0]);
        int countPagae;
        // When the reply has no parsable page object, allMaxPage keeps its previous value.
        if(page!=null){
            if (StringUtils.isEmpty(page.getCount())) {
                countPagae = 0;
            }else{
                countPagae = Integer.parseInt(page.getCount());
            }
            // Pages hold 12 anchors, rounded up. A count of 30 gives 30/12 = 2, and the remainder
            // of 6 adds one, so 3 pages. A count of 24 gives exactly 2, and an empty count gives
            // 0.
            owner.allMaxPage=countPagae/12;
            if(countPagae%12>0)
                owner.allMaxPage+=1;
        }
        if (enty != null && enty.status == 0) {
            owner.allAnchors = JsonUtil.parseJSonList(
                    Anchorinfo.class, (String) data[0],
                    "data");
            owner.checkAnchorsLoaded();
        } else {
            owner.allAnchors = null;
            owner.checkAnchorsLoaded();
        }
    }

}
