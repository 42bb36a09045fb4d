/*
 * Reads the reply listing files, takes the first entry's image URL and update time, and passes
 * them to service.saveInformation. A failed request is only logged, and a bad status, null list or
 * empty list ends without calling the service.
 */
package com.cn.melritia.service;

import com.cn.common.log.Logger;
import com.cn.melritia.entity.GwFilesVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

import java.util.List;

class GwFilesCallback implements MessageListener {
    final TimerUpdateService service;

    GwFilesCallback(TimerUpdateService service) {
        this.service = service;
    }

    @Override
    public void onReady() {
        // Unlike the car and gift callbacks, failure here reports nothing to the service.
        Logger.log("xxx", "请求失败");
    }

    @Override
    public void onEvent(Object... data) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) data[0]);
        if (result != null && result.status == 0) {
            Logger.log("xxx", "请求结果=" + (String) data[0]);
            List<GwFilesVo> list = JsonUtil.parseJSonList(GwFilesVo.class, (String) data[0], "list");
            if (list != null) {
                // Any exception from reading the entry or from saveInformation is printed and not
                // passed on.
                try {
                    // 只取一条
                    if (list.size() > 0) {
                        String url = list.get(0).getAppShowImg();
                        String upTime = list.get(0).getUpDataTime();
						// The null third argument is passed as it stands to saveInformation.
						service.saveInformation(url, upTime, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
