/*
 * Base support fragment that tracks a single Volley request through MelritiaApplication. The
 * application reference is taken in onCreate. loadData2StringRequest stores a listener and builds
 * a FragmentSessionRequest, which becomes stringRequest and is queued. onDestroyView cancels it,
 * cancels toasts and drops the progress view, but keeps the application reference. onResume and
 * onPause report page start and end to MobclickAgent under the runtime class name.
 */
package com.cn.melritia.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.request.ParamStringRequest;
import com.cn.melritia.manager.http.MainHandler;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.jj.mitao2.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Base v4 fragment with the same single tracked request as YActivity; app is set in onCreate and
 * kept while the fragment lives, so a view created again can still add requests.
 */
@SuppressLint("NewApi")
public class YFragmentV4 extends Fragment {

	/**
	 * Set in onCreate and never cleared, so addRequest and removeRequest work from onCreate until
	 * the fragment is collected.
	 */
	private MelritiaApplication app;
	public ParamStringRequest stringRequest;
	/**
	 * The listener from the last loadData2StringRequest call, shared by any request still pending.
	 */
	DataListener listener;
	View progressView;

	/**
	 * Throws if it is called before onCreate, because app is still null then.
	 */
	protected void addRequest(Request mRequest) {
		app.addRequest(mRequest);
	}
	protected Bitmap getBitmapFromCache(String url){
		return app == null ? null : app.getCachedBitmap(url);
	}
	public void addSessionCookie(Map headers) {
		
	}
	protected void removeRequest(Request mRequest) {
		app.cancelRequest(mRequest);
	}
	public void showToast(String content) {
		ToastUtil.show(getActivity(), content);
	}
	/** The sex badge drawable of a scoreboard row. */
	public int getMaleOrFemail(boolean male) {
		return male ? R.drawable.ic_male : R.drawable.ic_female;
	}
	public void cancelRequest() {
		if (stringRequest != null) {
			removeRequest(stringRequest);
			stringRequest = null;
		}
	}
	
	public void checkSessionCookie(Map headers) {
		
	}
	public View getmProgressBar() {
		return progressView;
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
		// Method 1 is Volley's Request.Method.POST.
		requestData(1, url, shouldCache, params,true);
	 }

	public void loadData2StringRequest(String url, boolean shouldCache,
									   Map params,boolean isShowErrorToast, DataListener listener) {
		this.listener=listener;
		requestData(1, url, shouldCache, params,isShowErrorToast);
	}
	private void requestData(int method, String url, boolean shouldCache,
			Map params,boolean isShowErrorToast) {
		// The previous stringRequest is replaced, not cancelled, so only the newest one is
		// cancelled in onDestroyView.
		stringRequest = new FragmentSessionRequest(this,method, url,
				new FragmentResponseListener(this,isShowErrorToast), new FragmentErrorListener(this,isShowErrorToast),params);
		stringRequest.setShouldCache(shouldCache);
		addRequest(stringRequest);
	}
	protected void initProgressView(View view) {
		// Needs the inflated root view; until this runs, showProgress does nothing.
		progressView = view.findViewById(R.id.mProgressBar);
	}
	public void onPullUpToRefresh2Main() {
		MainHandler.getInstance().post(new FragmentRefreshRunnable(this));
	}
	public void onRefreshViewComplete(){
		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// getActivity must be non-null here; it is during a normal onCreate, since the fragment is
		// attached by then.
		app  = (MelritiaApplication) getActivity().getApplication();
	    
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ToastUtil.cancel();
		// Cancelling here means a response that arrives after the view is gone does not reach this
		// fragment.
		cancelRequest();
		if (progressView != null) {
			progressView.clearAnimation();
			progressView=null;
		}
	}
	@Override
	public void onPause(){//相应暂停
		super.onPause();
		// Uses the concrete subclass name, so every subclass is reported as its own page.
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	public void showToast(int resId) {
		try {
			ToastUtil.show(getActivity(), getResources().getString(resId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume(){ //响应继续
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
	}
	
	public ImageLoader getImageLoader() {
		return app==null?null:app.getImageLoader();
	}
	
	/** 显示进度  */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void showProgress(final boolean show){
		try {
			// The host and activity checks stop animation work once the fragment has been
			// detached.
			if(progressView!=null && getHost()!=null && getActivity()!=null
					&& getResources()!=null){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					int shortAnimTime = getResources().getInteger(
							android.R.integer.config_shortAnimTime);
					// FragmentAnimatorListener sets the final visibility once the alpha fade ends.
					progressView.setVisibility(show ? View.VISIBLE : View.GONE);
					progressView.animate().setDuration(shortAnimTime)
							.alpha(show ? 1 : 0)
							.setListener(new FragmentAnimatorListener(this, show));
				} else {
					progressView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
