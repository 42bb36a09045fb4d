/*
 * Turns the room's stream-signing reply into a playable videoUrl. The reply is parsed both as a
 * Result and as a RoomEncryptvo, and the URL is built from wsSecret and wsTime. Playback starts
 * when the room is live or a default URL exists; otherwise recommendations are shown. The outcome
 * is then cached in the application's indexedCache under the numeric room id, and every path ends
 * by clearing refreshing and calling initScreenSize.
 */
package com.cn.melritia.activity;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.RoomEncryptvo;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.DateUtils2;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class VideoUrlCallback implements MessageListener {

    final LiveBaseActivity activity;
    /**
     * Set by the caller. When useWsHost is true, the URL is requested from host with the stream
     * domain passed as wsHost; when false, it goes straight to the stream domain.
     */
    final boolean useWsHost;
    final String host;

    VideoUrlCallback(LiveBaseActivity activity, boolean useWsHost, String host) {
        this.activity = activity;
        this.useWsHost = useWsHost;
        this.host = host;
    }

    @Override
    public void onReady() {
        Logger.log("获取视频加密串==onFail");
        activity.showRecommendOnStart(activity.videoView);
        activity.refreshing = false;
        activity.initScreenSize();
    }

    @Override
    public void onEvent(Object... data) {
        String content = (String) data[0];
        Result result = JsonUtil.parseJSonObject(Result.class, content);
        RoomEncryptvo encryptvo = JsonUtil.parseJSonObject(RoomEncryptvo.class, content);
        if (result == null) {
            activity.showToast(R.string.videoview_get_playPath_fail);
            activity.showRecommendOnStart(activity.videoView);
        } else if (result.status == 0 && encryptvo != null) {
            if (useWsHost) {
                activity.videoUrl =
                        "http://" + host + "/live/" + activity.roomId +
                                ".flv?wsiphost=ipdbm&wsHost=pull.stream.example&wsSecret=" +
                                encryptvo.getWsSecret() + "&wsTime=" + encryptvo.getWsTime();
            } else {
                activity.videoUrl =
                        "http://pull.stream.example/live/" + activity.roomId + ".flv?wsSecret=" +
                                encryptvo.getWsSecret() + "&wsTime=" + encryptvo.getWsTime();
            }
            Logger.log(activity.videoUrl);
            // Only the exact value "y" counts as live. Otherwise a non-empty defaultLiveURL
            // replaces the built URL before playback, and an empty one shows recommendations.
            if (encryptvo.getIsLive().equals("y")) {
                activity.startPlayback();
            } else {
                if (StringUtils.isEmpty(encryptvo.getDefaultLiveURL())) {
                    activity.showRecommendOnStart(activity.videoView);
                } else {
                    activity.videoUrl = encryptvo.getDefaultLiveURL();
                    activity.startPlayback();
                }
            }
            // Integer.parseInt throws for a non-numeric roomId. The catch only logs, so a caching
            // failure cannot undo playback, which has already been started above.
            try {
                VideoUrlEncrypt encrypt = new VideoUrlEncrypt();
                encrypt.updateTime = DateUtils2.currentDateTime();
                encrypt.roomID = activity.roomId;
                encrypt.vodUrl = encryptvo.getDefaultLiveURL();
                encrypt.liveUrl = activity.videoUrl;
                encrypt.isLive = encryptvo.getIsLive().equals("y");
                MelritiaApplication.getInstance().indexedCache.put(Integer.parseInt(activity.roomId), encrypt);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("视频信息加入application缓存失败");
            }
        } else {
            activity.showRecommendOnStart(activity.videoView);
            activity.showToast(result.decr);
        }
        activity.refreshing = false;
        activity.initScreenSize();
    }

}
