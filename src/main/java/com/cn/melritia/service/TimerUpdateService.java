/*
 * Keeps cached live-stream URLs, gift data, car data and downloadable zip resources current,
 * running as a started service that cannot be bound. onCreate opens the zip record store and the
 * zip queue, registers two broadcast receivers, posts a delayed timer message 2 and calls
 * requestCarList. onStartCommand then starts anchor-status, gift and car requests according to the
 * intent extras. Anchor results pass through collectChangedAnchors, which gives only changed rooms
 * to a LiveUrlFetcher on MainHandler. Zips download one at a time from the head of zipQueue, and
 * every download path removes that head and calls startNextZipDownload again, so the queue drains
 * in order.
 */
package com.cn.melritia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.cn.common.log.Logger;
import com.codec.stream.StreamDecoder;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.database.ZipInfoDao;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.RoomEncryptvo;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.ZipInfo;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.http.MainHandler;
import com.cn.melritia.network.NetUtils;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.Md5Util;
import com.cn.melritia.util.SdCardFiles;
import com.cn.melritia.util.ZipUtils;
import com.cn.bravatix.util.StringUtils;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerUpdateService extends Service {
    /**
     * Class.toString is used, so the tag is "class " followed by the fully qualified class name.
     */
    static final String TAG = TimerUpdateService.class.toString();
    private VideoUrlReceiver videoUrlReceiver;
    private GiftCarReceiver giftReceiver;
    /**
     * Receives the what-codes 0, 1 and 2 that this class posts, and onDestroy removes all three.
     */
    TimerHandler timerHandler;
    /**
     * Stores the current byte offset and the completion flag for each zip, keyed by zip id.
     */
    ZipInfoDao downloadRecordStore;
    /**
     * Holds ZipInfo entries, and index 0 is always the zip being downloaded now.
     */
    List zipQueue;
    Context context;
    /**
     * While true, collectChangedAnchors and refreshVideoUrls start no new LiveUrlFetcher work.
     */
    boolean destroyed = false;

    /**
     * Picks out the anchors whose cached URL entry is missing, has a different live flag, or has
     * an empty liveUrl, and drops the stale entries from the cache. Example: roomId "12" with
     * status 1 and a cached entry whose isLive is false loses its entry and is collected. A null
     * or empty list does nothing.
     */
    final void collectChangedAnchors(List anchors) {
        if (anchors != null && anchors.size() >= 1) {
            ArrayList changedAnchors = new ArrayList();

            try {
                SparseArray videoUrls = MelritiaApplication.getInstance().indexedCache;

                for (int i = 0; i < anchors.size(); ++i) {
                    String roomId = ((Anchorinfo) anchors.get(i)).getRoomId();
                    // Only status 1 counts as live, and any other value counts as offline.
                    boolean isLive = ((Anchorinfo) anchors.get(i)).getStatus() == 1;
                    // A roomId that is not numeric throws NumberFormatException into the catch
                    // below. Anchors collected before that point are still dispatched, and the
                    // rest of the list is skipped.
                    int roomKey = Integer.parseInt(roomId);
                    if (videoUrls.get(roomKey) != null) {
                        if (isLive != ((VideoUrlEncrypt) videoUrls.get(roomKey)).isLive || StringUtils.isEmpty(((VideoUrlEncrypt) videoUrls.get(roomKey)).liveUrl)) {
                            // Removing the entry means the fetcher has to produce a fresh one for
                            // this room.
                            MelritiaApplication.getInstance().indexedCache.remove(roomKey);
                            changedAnchors.add(anchors.get(i));
                        }
                    } else {
                        changedAnchors.add(anchors.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!this.destroyed && changedAnchors.size() > 0) {
                // The fetcher gets only the changed anchors and a null cache, whereas
                // refreshVideoUrls passes the reverse.
                MainHandler.execute(new LiveUrlFetcher(this, changedAnchors, null));
            }
        }

    }

    /**
     * Gift and car actions share one receiver instance.
     */
    private void registerGiftReceiver() {
        this.giftReceiver = new GiftCarReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.get.gift.info");
        filter.addAction("com.cn.get.car.info");
        this.registerReceiver(this.giftReceiver, filter);
    }

    private void unregisterGiftReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the catch keeps onDestroy from failing.
            this.unregisterReceiver(this.giftReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void registerVideoUrlReceiver() {
        this.videoUrlReceiver = new VideoUrlReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.show.update.video.url");
        this.registerReceiver(this.videoUrlReceiver, filter);
    }

    private void unregisterVideoUrlReceiver() {
        try {
            this.unregisterReceiver(this.videoUrlReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void requestGiftList() {
        String userId = MelritiaApplication.getUserBaseInfo().getUserId();
        Logger.log(new Object[]{"getGiftList--userId---", userId});
        // The user id is passed to the callback as well as to the request.
        ApiClient.getInstance(this).getGiftList(userId, false, new GiftListCallback(this, userId));
    }

    /**
     * When the cache has entries, this asks for anchor status again with no list and starts a
     * fetcher over the whole cache. Message 0 is rescheduled even when nothing was dispatched, so
     * the 1,200,000 ms (20 minute) cycle never stops by itself.
     */
    final void refreshVideoUrls() {
        SparseArray videoUrls = MelritiaApplication.getInstance().indexedCache;
        if (!this.destroyed && videoUrls.size() > 0) {
            this.requestAnchorStatus(null);
            MainHandler.execute(new LiveUrlFetcher(this, null, videoUrls));
        }

        if (this.timerHandler != null) {
            // Clearing first keeps at most one message 0 pending.
            this.timerHandler.removeMessages(0);
            this.timerHandler.sendEmptyMessageDelayed(0, 1200000L);
        }

    }

    final void requestDownloadZipList() {
        Logger.log(new Object[]{"getDownloadZipList"});
        ApiClient.getInstance(this.context).getDownloadZipList(new ZipInfoCallback(this));
    }

    /**
     * 从zip文件下载队列中获取下一个待下载文件
     */
    final void startNextZipDownload() {
        // Only reads the head and does not remove it. The download path removes it when it ends,
        // whatever the outcome.
        if (this.zipQueue != null && this.zipQueue.size() > 0) {
            Logger.log(new Object[]{"准备下载zip", zipQueue.size()});
            ZipInfo nextZip = (ZipInfo) this.zipQueue.get(0);
            MainHandler.execute(new ZipDownloadRunnable(this, nextZip));
        }

    }

    /**
     * params: 请求内容、网址、请求方法
     */
    public String requestHttp(boolean encrypted, String... params) {
        // params[0] is the body, params[1] the URL and params[2] the method. The method returns
        // null when offline or when anything throws, otherwise it returns the response decoded by
        // readStream.
        String result = null;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            if (NetUtils.isNetworkConnected(this.context)) {
                URL url = new URL(params[1]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
                connection.setRequestProperty("Charset", "utf-8");
                connection.setRequestMethod(params[2]);
                // The comparison is case-sensitive, so a body is written only for exactly "POST".
                // The flag "1" or "0" tells StreamDecoder whether to write the body in encrypted
                // form.
                if (params[2].equals("POST")) {
                    outputStream = connection.getOutputStream();
                    if (encrypted) {
                        StreamDecoder.write(outputStream, params[0], "1");
                    } else {
                        StreamDecoder.write(outputStream, params[0], "0");
                    }
                }

                inputStream = connection.getInputStream();
                result = this.readStream(inputStream);
                Thread.sleep(10L);
            } else {
                Logger.log(this.TAG, new Object[]{"No network "});
            }
        } catch (InterruptedException e) {
            // The only interruptible step is the sleep, which comes after result is set, so an
            // interrupt here still returns the response that was read.
            Logger.log(this.TAG, new Object[]{"终止线程运行==" + params[1] + "===" + e.getMessage()});
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            Logger.log(this.TAG, new Object[]{e.getMessage()});
            e.printStackTrace();
            return result;
        } finally {
            // These cleanup steps also run on the early returns from both catch blocks: output is
            // flushed and closed, then input is closed, then the connection is disconnected.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.log(new Object[]{e.getMessage()});
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.log(new Object[]{e.getMessage()});
                }
            }

            if (connection != null) {
                connection.disconnect();
            }

        }

        return result;
    }

    /**
     * 下载zip文件到本地并解压缩
     *
     * @param zipId  zip文件编号
     * @param zipUrl  zip文件网址
     * @param startOffset  下载起始位置
     * @param zipMd5  zip文件Md5值
     */
    void downloadZip(final int zipId, String zipUrl,
                             final long startOffset, String zipMd5) {
        URL url = null;
        HttpURLConnection connection = null;
        int threadId = 0;
        long contentLength = 0L;
        // The file name is everything after the last '/', so ".../x/frames.zip" becomes framePath
        // + "/frames.zip" and the partial file is "frames.zip.tmp".
        String savePath = SdCardFiles.getFramePath() + File.separator + zipUrl.substring(zipUrl.lastIndexOf("/") + 1, zipUrl.length());
        Logger.log(new Object[]{"checkDownloadZip", zipUrl, savePath, startOffset, zipMd5});

        try {
            url = new URL(zipUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(5000);
            // This first request only learns the length. The body is fetched by downloadChunk on a
            // second connection, with thread 0 and a block size equal to the whole length.
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // getContentLength returns -1 when the length is unknown, and setLength(-1) then
                // throws IllegalArgumentException, so the generic catch skips this zip.
                contentLength = (long) connection.getContentLength();
                File tmpFile = new File(savePath + ".tmp");
                RandomAccessFile tmpAccess = new RandomAccessFile(tmpFile, "rwd");
                // Preallocating the full size lets downloadChunk seek to any resume offset.
                tmpAccess.setLength(contentLength);
                tmpAccess.close();
                connection.disconnect();
                this.downloadChunk(zipId, url, tmpFile, savePath, contentLength, startOffset, contentLength, zipMd5, threadId);
            } else {
                // A response other than 200 skips the zip without updating the record store.
                if (this.zipQueue != null && this.zipQueue.size() > 0) {
                    this.zipQueue.remove(0);
                }

                this.startNextZipDownload();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Logger.log(new Object[]{"checkDownloadZip", e.getMessage()});
            if (this.zipQueue != null && this.zipQueue.size() > 0) {
                this.zipQueue.remove(0);
            }

            this.startNextZipDownload();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(new Object[]{"checkDownloadZip", e.getMessage()});
            if (this.zipQueue != null && this.zipQueue.size() > 0) {
                this.zipQueue.remove(0);
            }

            this.startNextZipDownload();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

        }

    }

    /**
     * 按区间下载文件，完成后校验MD5并解压
     */
    private void downloadChunk(final int zipId, URL url, File tmpFile, String savePath, long blockSize, long startOffset, long totalSize, String zipMd5, int threadId) {
        // With threadId 0 the range runs from startOffset to blockSize-1. Example: blockSize 1000
        // and startOffset 400 request bytes 400-999, written from file position 400. The download
        // is complete when 600 bytes arrive, because 600 + 400 equals totalSize 1000.
        Logger.log(new Object[]{"downloadFile"});
        HttpURLConnection connection = null;
        byte[] buffer = null;
        InputStream inputStream = null;
        RandomAccessFile fileAccess = null;
        long downloaded = 0L;
        long rangeStart = threadId * blockSize + startOffset;
        long rangeEnd = (long) (blockSize * (long) (threadId + 1) - 1L);

        try {

            fileAccess = new RandomAccessFile(tmpFile, "rwd");
            fileAccess.seek(rangeStart);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(5000);
            // The header value has a space after "bytes=", exactly as it is sent.
            connection.setRequestProperty("Range", "bytes= " + rangeStart + "-" + rangeEnd);
            inputStream = connection.getInputStream();
            // A 4 MiB buffer is allocated on every call, and each read may fill any part of it.
            buffer = new byte[4194304];
            byte[] readBuffer = buffer;
            if (inputStream != null) {
                long startTime = System.currentTimeMillis();
                int readCount = 0;

                while ((readCount = inputStream.read(readBuffer)) != -1) {
                    fileAccess.write(readBuffer, 0, readCount);
                    downloaded += (long) readCount;
                    long now = System.currentTimeMillis();
                    // Elapsed time is truncated to whole seconds and clamped to at least 1, so the
                    // first second does not divide by zero. Example: 2,097,152 bytes after 2 s
                    // logs 1024 KiB/s.
                    long elapsedSeconds = (int) ((now - startTime) / 1000L);
                    if (elapsedSeconds == 0L) {
                        elapsedSeconds = 1L;
                    }

                    Logger.log(new Object[]{"下载速度", downloaded / elapsedSeconds / 1024L, "已下载文件大小", downloaded, "实际文件大小", totalSize});
                }

                Logger.log(new Object[]{"下载完成？文件大小", totalSize, "已下载文件大小", downloaded + rangeStart});
                // Equality means the file now covers every byte, counting the resumed prefix.
                if (totalSize == downloaded + rangeStart) {
                    tmpFile.renameTo(new File(savePath));
                    File savedFile = new File(savePath);
                    // After the rename, the MD5 of the final file is compared with the stored
                    // value, and both are lowercased so that hex case does not matter.
                    String fileMd5 = Md5Util.fileMd5(savedFile).toLowerCase();
                    Logger.log(new Object[]{"下载文件MD5", fileMd5, "数据库MD5", zipMd5});
                    if (fileMd5.equals(zipMd5.toLowerCase())) {
                        if (savedFile.getPath().endsWith(".zip")) {
                            // Extracts into the directory of savePath, keeping its trailing '/'. A
                            // result of 0 is success, and only success marks the record done
                            // through updateProgress with flag 1.
                            int unzipResult = ZipUtils.unzipArchive(savedFile, savePath.substring(0, savePath.lastIndexOf("/") + 1));
                            if (unzipResult == 0) {
                                Logger.log(new Object[]{"解压完成"});
                                // Once the MD5 matches, the archive is deleted in every branch, so
                                // only the extracted contents remain.
                                savedFile.delete();
                                this.downloadRecordStore.updateProgress(totalSize, 1, zipId);
                            } else {
                                Logger.log(new Object[]{"解压失败"});
                                savedFile.delete();
                            }
                        } else {
                            Logger.log(new Object[]{"非zip文件"});
                            savedFile.delete();
                        }

                        Logger.log(new Object[]{"线程id：", threadId, "下载完成"});
                    } else {
                        // A mismatch deletes both names, which also covers a rename that left the
                        // .tmp file in place.
                        savedFile.delete();
                        tmpFile.delete();
                        Logger.log(new Object[]{"下载完成md5值不匹配"});
                    }
                } else if (totalSize < downloaded + rangeStart) {
                    // Overshooting the expected size discards the partial file. A short download
                    // keeps it, and the finally block records how far it reached.
                    tmpFile.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log(new Object[]{"===download===zip===IOException", e.getMessage()});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(new Object[]{"===download===zip===Exception", e.getMessage()});
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileAccess != null) {
                try {
                    fileAccess.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }

            // Runs after success, short reads and exceptions alike. Example: failing after 300
            // bytes from offset 400 stores 700, then the head is popped and the next zip starts.
            this.downloadRecordStore.updateCurSize(downloaded + rangeStart, zipId);
            if (this.zipQueue != null && this.zipQueue.size() > 0) {
                this.zipQueue.remove(0);
            }

            this.startNextZipDownload();
        }

    }

    /**
     * context must be set before the store is built, because ZipInfoDao receives it. The store and
     * the queue are created only when null, and message 2 is posted 10 s after creation.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(this.TAG, new Object[]{"onCreate"});
        this.context = this;
        if (this.downloadRecordStore == null) {
            this.downloadRecordStore = new ZipInfoDao(this.context);
        }

        if (this.zipQueue == null) {
            this.zipQueue = new ArrayList();
        }

        this.timerHandler = new TimerHandler(this);
        this.registerVideoUrlReceiver();
        this.registerGiftReceiver();
        this.timerHandler.sendEmptyMessageDelayed(2, 10000L);
        this.requestCarList();
    }

    /**
     * Unregisters both receivers and removes any pending timer messages 0, 1 and 2. Tasks already
     * handed to MainHandler are not touched here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(this.TAG, new Object[]{"onDestroy"});
        this.unregisterVideoUrlReceiver();
        this.unregisterGiftReceiver();
        if (this.timerHandler != null) {
            this.timerHandler.removeMessages(0);
            this.timerHandler.removeMessages(1);
            this.timerHandler.removeMessages(2);
        }

    }

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * "com.cn.get.except.video" triggers both the gift and the car request. Any exception from the
     * extras is printed and ignored, and the result of the superclass call is returned.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(this.TAG, new Object[]{"onStartCommand"});

        try {
            if (intent != null && intent.getExtras() != null) {
                if (intent.getExtras().containsKey("anchorInfo")) {
                    // The class loader must be set before reading, so that the parcelled
                    // Anchorinfo objects can be unmarshalled.
                    intent.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
                    this.requestAnchorStatus(intent.getParcelableArrayListExtra("anchorInfo"));
                }

                if (intent.getExtras().containsKey("com.cn.get.gift.info") || intent.getExtras().containsKey("com.cn.get.except.video")) {
                    this.requestGiftList();
                }

                if (intent.getExtras().containsKey("com.cn.get.car.info") || intent.getExtras().containsKey("com.cn.get.except.video")) {
                    this.requestCarInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Decodes the whole stream with StreamDecoder using flag "0", or returns null when the stream
     * is null.
     */
    protected String readStream(InputStream is) {
        String returnStr = null;
        if(is == null) {
            Logger.log(new Object[]{"输入流为空"});
        }else {
            returnStr = StreamDecoder.read(is, "0");
        }

        return returnStr;

    }

    /**
     * Appends ".flv" to the room id and stores the encrypted object's JSON under its short name.
     * Example: "12" is set as "12.flv". On JSONException the result is "{}".
     */
    public String buildRoomJson(String roomId) {
        JSONObject json = new JSONObject();
        RoomEncryptvo encryptvo = new RoomEncryptvo();
        encryptvo.setRoomId(roomId + ".flv");

        try {
            json.put(encryptvo.getShortName(), encryptvo.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
    /**
     * Sends a broadcast with no extras that announces the gift result.
     */
    public void sendGiftSucceed() {
        this.sendBroadcast(new Intent("com.cn.gift.info.result.succeed"));
    }

    /**
     * The replace collapses "//images" into "/images". A null imageUrl throws inside the try, is
     * printed, and reaches the emptiness check unchanged.
     */
    public void loadShowImage(String imageUrl, MemberPrefs prefs, Set extras) {
        ImageLoader imageLoader = MelritiaApplication.getInstance().getImageLoader();

        try {
            imageUrl = imageUrl.replace("//images", "/images");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.log(new Object[]{imageUrl});
        if (imageLoader != null && !StringUtils.isEmpty(imageUrl)) {
            imageLoader.get(imageUrl, new ShowImageListener(this));
        }

    }

    /**
     * Delegates to loadShowImage with a null extras set.
     */
    public void saveInformation(String imageUrl, String content, MemberPrefs prefs) {
        Logger.log(new Object[]{"saveInfomation"});
        this.loadShowImage(imageUrl, prefs, (Set) null);
    }

    /**
     * anchors may be null, as it is when refreshVideoUrls calls this, and it is passed on to
     * LiveUrlCallback unchanged.
     */
    public void requestAnchorStatus(List anchors) {
        ApiClient.getInstance(this.context).getAnchorStatus("103742", new LiveUrlCallback(this, anchors));
    }

    /**
     * Requests page 0 with a size of 100, then reschedules message 1 for 300,000 ms (5 minutes),
     * clearing any pending copy first.
     */
    public void requestCarInfo() {
        Page page = ApiClient.getInstance(this.context).buildPage(0, 100);
        String userId = MelritiaApplication.getUserBaseInfo().getUserId();
        Logger.log(new Object[]{"userId", userId});
        ApiClient.getInstance(this.context).getCarList(page, userId, new CarListCallback(this));
        if (this.timerHandler != null) {
            this.timerHandler.removeMessages(1);
            this.timerHandler.sendEmptyMessageDelayed(1, 300000L);
        }

    }

    /**
     * Sends a broadcast with no extras that reports a successful car update.
     */
    public void sendCarSucceed() {
        this.sendBroadcast(new Intent("com.cn.show.update.car.succeed"));
    }

    /**
     * Sends a broadcast with no extras that reports a failed gift request.
     */
    public void sendGiftFail() {
        this.sendBroadcast(new Intent("com.cn.gift.info.result.fail"));
    }

    /**
     * Sends a broadcast with no extras that reports a failed car update.
     */
    public void sendCarFail() {
        this.sendBroadcast(new Intent("com.cn.show.update.car.fail"));
    }

    /**
     * Calls getGwFiles through GwFilesCallback and does not call getCarList.
     */
    public void requestCarList() {
        ApiClient.getInstance(this.context).getGwFiles(new GwFilesCallback(this));
    }

}
