/*
 * Base activity that ties a screen to the MelritiaApplication and to one tracked Volley request.
 * initContentView first registers the screen with the application, then finds the progress view.
 * After that, loadData2StringRequest builds an ActivitySessionRequest, stores it in stringRequest
 * and queues it through the application. The back button, the back key and finishPage cancel that
 * request and unregister the screen. onDestroy clears the same state and reports pause and resume
 * to MobclickAgent.
 */
package com.cn.melritia.custom;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.request.ParamStringRequest;
import com.cn.melritia.manager.http.MainHandler;
import com.cn.melritia.util.cache.BitmapCache2;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.cn.bravatix.custom.YSuperActivity;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.jj.mitao2.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class YActivity extends YSuperActivity implements View.OnClickListener {
	private MelritiaApplication app;
	/**
	 * requestData overwrites this without cancelling the earlier request, so cancelRequest only
	 * reaches the latest one.
	 */
	public ParamStringRequest stringRequest;
	public View mProgressView;
	/**
	 * Holds the listener from the last loadData2StringRequest call; a later call replaces it for
	 * every request still pending.
	 */
	DataListener listener;

	protected void bindBackButton() {
		ImageView backImageView = (ImageView) findViewById(R.id.back);
		backImageView.setOnClickListener(this);
	}
	public void showToast(int resId) {
		try {
			ToastUtil.show(this, getResources().getString(resId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * app is null until initApp runs and again after onDestroy, so this and removeRequest throw
	 * outside that window.
	 */
	protected void addRequest(Request mRequest) {
		app.addRequest(mRequest);
	}
	protected void setTitle(String title) {
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(title);
	}
	/**
	 * Empty hook; subclasses may override it to work on request headers.
	 */
	public void addSessionCookie(Map headers) {
		
	}
	protected void removeRequest(Request mRequest) {
		app.cancelRequest(mRequest);
	}
	public void showToast(String content) {
		ToastUtil.show(this, content);
	}
	public void cancelRequest() {
		if (stringRequest != null) {
			removeRequest(stringRequest);
			stringRequest = null;
		}
	}
	
	public void checkSessionCookie(Map headers) {
		
	}
	protected void initApp() {
		app = (MelritiaApplication) getApplication();
		app.addActivity(this);
	}
	public void unregisterApp() {
			app.removeActivity(this);
	}
	public View getmProgressBar() {
		return mProgressView;
	}
	
	
	protected void releaseApp() {
		app.finishAllAndExit();
	}
	public ImageLoader getImageLoader() {
		return app==null ? null : app.getImageLoader();
	}
	protected BitmapCache2 getDataCache() {
		return app == null ? null : app.imageCache;
	}
	protected void initProgressView() {
		mProgressView = findViewById(R.id.mProgressBar);
	}
	/**
	 * Must run after setContentView; before that, findViewById returns null and showProgress then
	 * does nothing.
	 */
	protected void initContentView() {
		initApp();
		initProgressView();
	}
	/**
	 * The request is cancelled and the screen is removed from the application's list before
	 * finish, so no response arrives for a closing screen.
	 */
	protected void finishPage() {
		cancelRequest();
		unregisterApp();
		finish();
	}
	public void loadData2StringRequest(int method, String url,
			boolean shouldCache, Map params, DataListener listener) {
		this.listener=listener;
		requestData(method, url, shouldCache, params,true);
	}


	public void loadData2StringRequest(int method, String url,
			boolean shouldCache, Map params,boolean isShowErrorToast, DataListener listener) {
		this.listener=listener;
		requestData(method, url, shouldCache, params,isShowErrorToast);
	}
	public void loadData2StringRequest(String url, boolean shouldCache,
			Map params, DataListener listener) {
		this.listener=listener;
		// Method 1 is Volley's Request.Method.POST; both overloads without a method argument post.
		requestData(1, url, shouldCache, params,true);
	}
	public void loadData2StringRequest(String url, boolean shouldCache,
									   Map params,boolean isShowErrorToast, DataListener listener) {
		this.listener=listener;
		requestData(1, url, shouldCache, params,isShowErrorToast);
	}
	private void requestData(int method, String url, boolean shouldCache,
							 Map params,boolean isShowErrorToast) {
		// isShowErrorToast goes to both listeners, so each one can decide whether a failure shows
		// a toast.
		stringRequest = new ActivitySessionRequest(this,method, url,
				new ActivityResponseListener(this,isShowErrorToast), new ActivityErrorListener(this,isShowErrorToast),params);
		stringRequest.setShouldCache(shouldCache);
		addRequest(stringRequest);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// A back click only cancels and unregisters; closing the screen is left to the
			// subclass.
			cancelRequest();
			unregisterApp();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelRequest();
			unregisterApp();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/** 继续 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override 
	protected void onDestroy() {
		cancelRequest();
		ToastUtil.cancel();
		// A screen closed in any other way than unregisterApp leaves the list here.
		((MelritiaApplication) getApplication()).activities.remove(this);
		// After this, getImageLoader and getDataCache return null instead of throwing.
		app = null;
		if (mProgressView != null) {
			mProgressView.clearAnimation();
			mProgressView=null;
		}
		super.onDestroy(); 
	}


	public void onPullUpToRefresh2Main() {
		// Posts the refresh to the main-thread handler, so the work runs later on the UI thread,
		// not inside this call.
		MainHandler.getInstance().post(new ActivityRefreshRunnable(this));
	}

	public void onRefreshViewComplete() {

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets the translucent-status bit and AND with its complement clears it; every
			// other window flag is kept.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	public void setSystemBar(){
		// The translucent status bar is applied only on KitKat and later, but the tint manager
		// below is configured on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarTintColor(Color.BLACK);
		// This resource colour is applied after the plain black, so it is the one that stays.
		tintManager.setStatusBarTintResource(R.color.black);
	}

	/** 显示进度 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void showProgress(final boolean show) {
		try {
			if(mProgressView!=null && getResources()!=null){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					int shortAnimTime = getResources().getInteger(
							android.R.integer.config_shortAnimTime);
					// Visibility changes at once, and ActivityAnimatorListener sets the final
					// state after the alpha fade.
					mProgressView.setVisibility(show ? View.VISIBLE
							: View.GONE);
					mProgressView.animate().setDuration(shortAnimTime)
							.alpha(show ? 1 : 0)
							.setListener(new ActivityAnimatorListener(this, show));
				} else {
					mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
