/*
 * Runs the splash screen: it sizes and slides an oversized background, then, when offline,
 * schedules one delayed timer task, or, when online, picks a next step from member preferences
 * through an ImLoginManager. The anchor path issues two page requests back to back; each request
 * resets its own loaded flag, and checkAnchorsLoaded proceeds only once both are set.
 * scheduleEnterMain pads the wait to at least 2000 ms after the slide began. enterMainActivity
 * passes both lists and their page counts to MainActivity and starts TimerUpdateService with one
 * of the lists.
 */
package com.cn.melritia;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.common.log.Logger;
import com.cn.melritia.custom.YActivity;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.ImLoginManager;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.network.NetUtils;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.melritia.util.AppUtil;
import com.cn.common.util.ScreenUtil;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.cache.BitmapCache2;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class LaunchActivity extends YActivity {
	/**
	 * Cache key under which the launch background bitmap is stored in and read from imageCache.
	 */
	public static String launchDefaultUrlKey = "launchDefaultURL";

	int recommendPage = 0;

	FrameLayout launchLayout;

	private boolean started = false;
	ImageView backgroundView;
	LaunchHandler delayHandler;

	/**
	 * Wait value handed to adManager.tokenLogin on the path where isIfUserLogin is false.
	 */
	int waitDelay = 3000;
	/**
	 * First argument of both anchor page requests.
	 */
	private int requestSize = 1500;

	ImLoginManager adManager;
	int retryCount;

	/**
	 * Each flag, list and max page triple belongs to one request; max pages stay 1 and lists stay
	 * null unless filled.
	 */
	boolean allAnchorsLoaded = false;
	List allAnchors = null;
	int allMaxPage = 1;

	boolean recommendLoaded = false;
	List recommendAnchors = null;
	int recommendMaxPage = 1;

	private int screenWidth;

	private RelativeLayout backgroundLayout;

	private BitmapCache2 imageCache;

	/**
	 * Decodes the logo at half width and height in RGB_565 (two bytes per pixel), so a 1080×1920
	 * logo gives a 540×960 bitmap of about 1 MB; inJustDecodeBounds ends false, so pixels are
	 * decoded.
	 */
	private Bitmap decodeCompressedLogo() {
		Logger.log(new Object[]{"xxx", "压缩图片"});
		BitmapFactory.Options options = new BitmapFactory.Options();// 获取资源图片
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 2;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(getResources(),
				R.drawable.logo, options);
	}

	private void initAdManager() {

		adManager = new ImLoginManager(this, new LaunchConnectionListener(this));
	}

	/**
	 * Disconnects the socket and clears the login flag first, then reads the preferences to choose
	 * tokenLogin with waitDelay, connectSocket, or requestAnchors.
	 */
	private void decideNextStep() {
		SocketManager.getInstance(this).disconnect();
		MemberPrefs.getInstance(this).setLogin(false);
		if (!MemberPrefs.getInstance(this).isLogin()) {// 未登录
			if (!MemberPrefs.getInstance(this).isIfUserLogin()) {
				
				waitAndShowAd();
			} else {
				showAd();
			}
		} else {
			requestAnchors();
		}
	}

	private void waitAndShowAd() {
		adManager.tokenLogin(waitDelay);
	}

	private void showAd() {

		adManager.connectSocket();

	}

	final void requestAnchors() {

		requestAllAnchors();

		requestRecommendAnchors();

	}

	/**
	 * Both requests use a Page built from (1, 12) and requestSize; they differ only in 5003 versus
	 * 5002 and in the callback class.
	 */
	private void requestAllAnchors() {
		allAnchorsLoaded = false;

		Page page = ApiClient.getInstance(this).buildPage(1, 12);

		ApiClient
				.getInstance(this)
				.requestAnchorPage(
						requestSize,
						1,
						5003,
						page,
						new LaunchAnchorListCallback(this));

	}

	private void requestRecommendAnchors() {

		recommendLoaded = false;
		Page page = ApiClient.getInstance(this).buildPage(1, 12);

		ApiClient
				.getInstance(this)
				.requestAnchorPage(
						requestSize,
						1,
						5002,
						page,
						new LaunchRecommendListCallback(this));
	}

	/**
	 * A call made before both flags are true does nothing.
	 */
	final void checkAnchorsLoaded() {
		if (recommendLoaded && allAnchorsLoaded) {
			scheduleEnterMain();
		}
	}

	/**
	 * Uptime in milliseconds when the slide started; it stays 0 when the slide is skipped.
	 */
	private long startTime;

	/**
	 * Example: betweenTime 600 posts message 0 to delayHandler after 1400 ms, while 2500 enters
	 * MainActivity at once. With startTime 0, betweenTime is the whole uptime since boot. The
	 * handler is created lazily and reused.
	 */
	private void scheduleEnterMain() {

		long endTime = SystemClock.uptimeMillis();
		long betweenTime = endTime - startTime;
		Logger.log(new Object[]{"xxx", "betweenTime=" + betweenTime});
		if (betweenTime > 2000) {
			enterMainActivity();
		} else {
			if (delayHandler == null) {
				delayHandler = new LaunchHandler(this);
			}
			delayHandler.sendEmptyMessageDelayed(0, 2000 - betweenTime);
		}
	}

	/**
	 * recommendAnchors is sent unless null, then allAnchors; the class loader lets Anchorinfo
	 * parcelables be read back.
	 */
	private void startUpdateService() {
		Intent intent = new Intent(this, TimerUpdateService.class);
		intent.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
		List anchorInfos = recommendAnchors == null ? allAnchors
				: recommendAnchors;
		intent.putParcelableArrayListExtra("anchorInfo",
				(ArrayList<? extends Parcelable>) anchorInfos);
		startService(intent);
	}

	/**
	 * A fresh Timer runs LaunchTimerTask once, 2000 ms later, on the timer's own thread.
	 */
	public void scheduleSplash() {
		Timer timer = new Timer();
		timer.schedule(new LaunchTimerTask(this), 2000);
	}

	/**
	 * The image and launch frame get 1.5 screen widths, so half a screen width extends past the
	 * screen, while the overlay covers one screen width in black at alpha 0x73 (about 45%).
	 */
	public void initViews() {
		screenWidth = ScreenUtil.getScreenSize(this).first;
		backgroundView = (ImageView) findViewById(R.id.imv_launch_bg);
		launchLayout = (FrameLayout) findViewById(R.id.rv_launch);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rv_launch_bg);
		backgroundView.setMinimumWidth(screenWidth * 2);
		launchLayout.setMinimumWidth(screenWidth * 2);
		launchLayout.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (screenWidth * 1.5), ViewGroup.LayoutParams.MATCH_PARENT));
		backgroundView.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (screenWidth * 1.5), ViewGroup.LayoutParams.MATCH_PARENT));
		backgroundLayout.setLayoutParams(new FrameLayout.LayoutParams(
				screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
		backgroundLayout.setBackgroundColor(Color.parseColor("#73000000"));
	}

	/**
	 * On a cache miss the logo is decoded and cached under launchDefaultUrlKey for later calls.
	 * Below API 16 no background is set; an OutOfMemoryError is caught and only printed.
	 */
	public void loadBackground() {
		try {
			Bitmap bmp = imageCache.getBitmap(launchDefaultUrlKey);
			Logger.log(new Object[]{"yCacheUtils缓存", bmp});
			if (bmp == null) {

				bmp = decodeCompressedLogo();
				if (bmp != null) {
					imageCache.putBitmap(launchDefaultUrlKey, bmp);
				}

			}
			Drawable drawable = new BitmapDrawable(bmp);

			if (Build.VERSION.SDK_INT >= 16) {
				backgroundView.setBackground(drawable);
				Logger.log(new Object[]{"xxx", "设置压缩后的图片"});
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ValueAnimator slideAnimator;

	/**
	 * Runs linearly from 0 to minus half the screen width over 1500 ms: 0 to -540 on a 1080-pixel
	 * screen, the same as the extra half width from initViews. startTime is taken just before
	 * start.
	 */
	public void startZoomAnimation() {

		slideAnimator = ValueAnimator.ofFloat(0, -(int)(screenWidth*0.5));
		slideAnimator.setDuration(1500);
		slideAnimator.addUpdateListener(new LaunchAnimatorListener(this));
		slideAnimator.setInterpolator(new LinearInterpolator());
		startTime = SystemClock.uptimeMillis();
		slideAnimator.start();
		
	}

	public void enterMainActivity() {
		// Returns without navigating when the context or resources are unavailable.
		if (getApplicationContext() == null || getResources() == null) {
			return;
		}

		Intent intent = new Intent();
		intent.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
		intent.setClass(this, MainActivity.class);

		intent.putExtra("recommendMaxPage", recommendMaxPage);
		intent.putParcelableArrayListExtra("recommendAnchorList",
				(ArrayList<? extends Parcelable>) recommendAnchors);

		intent.putExtra("allMaxPage", allMaxPage);
		intent.putParcelableArrayListExtra("allAnchorList",
				(ArrayList<? extends Parcelable>) allAnchors);

		startActivity(intent); // 登录首页
		// The service and unregisterApp run only after the MainActivity intent has been sent.
		startUpdateService();
		unregisterApp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		MelritiaApplication.getSession();
		MelritiaApplication.getUserBaseInfo();
		initApp();
		getImageLoader();
		// imageCache must be assigned before loadBackground reads it.
		imageCache = getDataCache();
		Logger.log(new Object[]{"yCacheUtils", imageCache});
		// Views and the slide run for the packages of appPackageNameArray (this app is one); other
		// packages leave startTime at 0.
		if (Arrays.asList(getResources().getStringArray(R.array.appPackageNameArray)).contains(AppUtil.getPackageName(this))) {
			initViews();
			loadBackground();	
			startZoomAnimation();
		}
		// Without a network no anchor requests are made; adManager is created before
		// decideNextStep uses it.
		if (!NetUtils.isNetworkConnected(this)) {
			scheduleSplash();
		} else {
			initAdManager();
			decideNextStep();

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the list references when the activity is destroyed.
		allAnchors = null;
		recommendAnchors = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key disconnects the socket and calls releaseApp before the default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SocketManager.getInstance(this).disconnect();
			releaseApp();
		}
		return super.onKeyDown(keyCode, event);
	}

}
