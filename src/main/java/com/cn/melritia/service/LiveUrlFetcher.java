/*
 * Resolves a playback URL for each room and caches it in the application's indexedCache, keyed by
 * numeric room id. Rooms come from anchors when that list is non-null, otherwise from the values
 * of videoUrls. Each room costs one POST built by service.buildRoomJson and sent with
 * service.requestHttp; the reply supplies the ws parameters and live state. When the pass ends,
 * service.destroyed is cleared and the next refresh is queued on service.timerHandler.
 */
package com.cn.melritia.service;

import android.util.SparseArray;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.RoomEncryptvo;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.util.DateUtils2;
import com.cn.bravatix.util.StringUtils;

import java.util.List;

/**
 * 根据房间ID获取房间播放地址
 */
public class LiveUrlFetcher implements Runnable {
    final TimerUpdateService service;
    String url;
    List anchors;
    SparseArray videoUrls;

    @SuppressWarnings("rawtypes")
    public LiveUrlFetcher(TimerUpdateService service, List anchors, SparseArray videoUrls) {
        this.service = service;
        this.url = MelritiaApplication.getInstance().serviceBaseUrl + "/C13/1/";
        this.anchors = anchors;
        this.videoUrls = videoUrls;
        // service.destroyed is true while a pass is pending or running; the loop re-checks it
        // every iteration, so clearing it elsewhere ends the pass early.
        service.destroyed = true;
    }

    @Override
    public void run() {
        for (int index = 0; service.destroyed && index < (anchors == null ? videoUrls.size() : anchors.size()); ++index) {
            String roomId = "";
            if (anchors == null) {
                VideoUrlEncrypt v = (VideoUrlEncrypt) videoUrls.get(videoUrls.keyAt(index));
                roomId = v.roomID;
            } else {
                Anchorinfo anchor = (Anchorinfo) anchors.get(index);
                roomId = anchor.getRoomId();
            }
            final String json = service.buildRoomJson(roomId);
            String response = service.requestHttp(true, json, this.url, "POST");
            // Rooms with an empty reply are skipped and keep whatever cache entry they had.
            if (StringUtils.isEmpty(response)) continue;

            Result result = JsonUtil.parseJSonObject(Result.class, response);
            RoomEncryptvo eroomvo = JsonUtil.parseJSonObject(RoomEncryptvo.class, response);
            if (result != null && result.status == 0 && eroomvo != null) {
                VideoUrlEncrypt video = new VideoUrlEncrypt();
                //判断如果没有获取到线路会使用默认线路
                String currentChannel = MelritiaApplication.getInstance().currentChannel;
                String channel = "pull.live.example";
                // With a known channel the URL targets that host and adds wsiphost and wsHost
                // parameters; otherwise it targets the default host with only wsSecret and wsTime.
                if (!StringUtils.isEmpty(currentChannel)) {
                    channel = currentChannel;
                    video.liveUrl = "http://" + channel + "/live/"
                            + roomId + ".flv?wsiphost=ipdbm&wsHost=" + "pull.live.example" + "&wsSecret=" + eroomvo.getWsSecret()
                            + "&wsTime=" + eroomvo.getWsTime();
                } else {
                    //直接走默认域名线路
                    video.liveUrl = "http://" + channel + "/live/"
                            + roomId + ".flv?" + "wsSecret=" + eroomvo.getWsSecret() + "&wsTime="
                            + eroomvo.getWsTime();
                }
                Logger.logWithTag(TimerUpdateService.TAG, currentChannel, "加载视频地址", video.liveUrl);
                video.updateTime = DateUtils2.currentDateTime();
                video.roomID = roomId;
                video.vodUrl = eroomvo.getDefaultLiveURL();
                // isLive is true only when the reply says exactly "y".
                video.isLive = eroomvo.getIsLive().equals("y");
                try {
                    // A room id that is not an integer throws here, so the stack trace is printed
                    // and that room's entry is not cached.
                    int intRoomId = Integer.parseInt(roomId);
                    MelritiaApplication.getInstance().indexedCache.put(intRoomId, video);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        service.destroyed = false;
        if (service.timerHandler != null) {
            // Removing any pending refresh first keeps a single one queued; 1200000 ms is 20
            // minutes.
            service.timerHandler.removeMessages(TimerHandler.MSG_VIDEO_URLS);
            service.timerHandler.sendEmptyMessageDelayed(TimerHandler.MSG_VIDEO_URLS, 1200000L);
        }
    }
}
