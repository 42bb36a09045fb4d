/*
 * Runs one zip download on whatever thread executes it, passing the zip's id, URL, current size as
 * a long and MD5 to service.downloadZip.
 */
package com.cn.melritia.service;

import com.cn.melritia.entity.ZipInfo;

class ZipDownloadRunnable implements Runnable {
    final TimerUpdateService service;
    private ZipInfo zip;

    public ZipDownloadRunnable(TimerUpdateService service, ZipInfo zip) {
        this.service = service;
        this.zip = zip;
    }

    @Override
    public void run() {
        service.downloadZip(zip.getId(), zip.getZipUrl(), (long) zip.getCurSize(), zip.getMd5());
    }
}
