/*
 * Merges the server's zip list into service.downloadRecordStore by id, then rebuilds
 * service.zipQueue from records with download state 0 and starts the next download. A failed
 * request and a null list change nothing.
 */
package com.cn.melritia.service;

import com.cn.melritia.entity.ZipInfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.manager.listener.MessageListener;

import java.util.List;

class ZipInfoCallback implements MessageListener {
    final TimerUpdateService service;

    ZipInfoCallback(TimerUpdateService service) {
        this.service = service;
    }

    @Override
    public void onReady() {
        // do nothing
    }

    @Override
    public void onEvent(Object... args) {
        String json = (String) args[0];
        List<ZipInfo> zips = JsonUtil.parseJSonList(ZipInfo.class, json, "list");

        boolean exists = true;
        boolean changed = false;
        if (zips != null) {
            List<ZipInfo> all = service.downloadRecordStore.getAll();
            for (ZipInfo net : zips) {
                // Both flags are reset for each server entry before the local records are scanned.
                exists = false;
                changed = false;
                for (ZipInfo local : all) {
                    if (net.getId() == local.getId()) {
                        exists = true;
                        if (!net.getUpdateTime().equals(local.getUpdateTime()))
                            changed = true;
                        break;
                    }
                }
                // New ids are inserted and known ids are updated only when updateTime differs;
                // local records missing from the server list are left in place.
                if (exists) {
                    if (changed)
                        service.downloadRecordStore.update(net);
                } else {
                    service.downloadRecordStore.insert(net);
                }
            }
            service.zipQueue = service.downloadRecordStore.getByDownloadState(0);
            service.startNextZipDownload();
        }
    }
}
