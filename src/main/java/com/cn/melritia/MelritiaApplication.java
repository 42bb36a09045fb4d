/*
 * Application holding process-wide state: the static instance, lazily created static Session and
 * UserBaseInfo, a shared Volley queue with an ImageLoader on BitmapCache2, and server addresses
 * read from resources. addRequest tags every request it queues, so releaseResources can cancel
 * them together before dropping the queue, loader, caches and user data. finishAllAndExit runs
 * that release after stopping the heartbeat, socket and SDKs.
 */
package com.cn.melritia;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.http.HttpManager;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.HeartAlarmScheduler;
import com.cn.melritia.util.cache.BitmapCache2;
import com.cn.bravatix.BaseApplication;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cn.garvelio.SocialSdk;
import com.umeng.analytics.MobclickAgent;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MelritiaApplication extends BaseApplication {

    private static MelritiaApplication instance;

    public String serviceBaseUrl;
    public String imServerHost;
    public int imServerPort;

    public String currentChannel;

    private static Session session;

    private static UserBaseInfo userBaseInfo;

    public static void setSession(Session session) {
        MelritiaApplication.session = session;
    }

    public static void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        MelritiaApplication.userBaseInfo = userBaseInfo;
    }

    public static MelritiaApplication getInstance() {
        return instance;
    }

    /**
     * Never returns null: a missing session is replaced by an empty Session that is kept until
     * setSession or releaseResources changes it.
     */
    public static Session getSession() {
        if (session != null) {
            return session;
        }
        return session = new Session();
    }

    public static UserBaseInfo getUserBaseInfo() {
        return userBaseInfo != null ? userBaseInfo : (userBaseInfo = new UserBaseInfo());
    }

    private List anchorList;

    /**
     * If setAnchorList stored null, an empty list is created, so callers always get a list.
     */
    public List getAnchorList() {
        if (anchorList == null) {
            anchorList = new ArrayList();
        }
        return anchorList;
    }

    public void setAnchorList(List anchorList) {
        this.anchorList = anchorList;
    }

    /**
     * Both the loader and its cache are created once on the shared queue and reused until
     * releaseResources clears them.
     */
    public ImageLoader getImageLoader() {
        RequestQueue requestQueue = getRequestQueue();
        if (null == imageLoader) {
            imageCache = new BitmapCache2(getApplicationContext());
            imageLoader = new ImageLoader(requestQueue, imageCache);
        }
        return imageLoader;
    }

    public void cancelRequest(Request request) {
        if (request != null)
            request.cancel();
    }

    public Bitmap getCachedBitmap(String url) {
        // Returns null until getImageLoader has created the cache, and again after
        // releaseResources.
        return imageCache != null ? imageCache.getBitmap(url) : null;
    }

    public void releaseResources() {
        clearImageMemory();
        cancelRequests("JY_VolleyPatterns");
        if (requestQueue != null) {
            requestQueue.getCache().clear();
            // Nulling the queue makes the next getRequestQueue build a new one.
            requestQueue = null;
        }
        imageLoader = null;
        imageCache = null;
        if (cacheMap != null) {
            cacheMap.clear();
            cacheMap = null;
        }
        session = null;
        userBaseInfo = null;
    }

    @Override
    public synchronized void finishAllAndExit() {
        // The heartbeat alarm and socket stop first, then Umeng analytics and the social SDK,
        // before shared resources are released and the base class exits.
        HeartAlarmScheduler.cancelHeartPackage(instance);
        SocketManager.getInstance(instance).closeSocket();
        SocketManager.getInstance(instance).stopSelf();
        MobclickAgent.onKillProcess(this);
        SocialSdk.release();
        releaseResources();
        HttpManager.release();
        super.finishAllAndExit();
    }

    public HashMap cacheMap;

    public SparseArray indexedCache;

    @Override
    public void onCreate() {
        super.onCreate();
        anchorList = new ArrayList<>();
        //init social sdks
        SocialSdk.setQqAppId("QQ_APP_ID");
        SocialSdk.setWeiboConfig("WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "statuses_to_me_read");
        SocialSdk.setWechatAppId("WECHAT_APP_ID");
        // Keeps the first instance assigned; getInstance returns null until this has run.
        if (instance == null) {
            instance = this;
        }
        cacheMap = new HashMap();
        currentChannel = "";
        indexedCache = new SparseArray();
        MobclickAgent.setCatchUncaughtExceptions(true);
        // 服务器地址 (res/values/server.xml)
        serviceBaseUrl = getString(R.string.server_base_url);
        imServerHost = getString(R.string.im_server_host);
        imServerPort = getResources().getInteger(R.integer.im_server_port);
    }

    private RequestQueue requestQueue;

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public void addRequest(Request request) {
        // The same tag goes on every request queued here, and releaseResources cancels by that
        // tag.
        request.setTag("JY_VolleyPatterns");
        getRequestQueue().add(request);
    }

    /**
     * Does nothing before a queue exists, so cancelling never creates one.
     */
    public void cancelRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    private ImageLoader imageLoader;

    public BitmapCache2 imageCache;

    public void clearImageMemory() {
        if (imageCache != null)
            imageCache.clear();
    }

}
