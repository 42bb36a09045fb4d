/*
 * Base fragment activity with the same application registration and back handling as YActivity. It
 * builds no requests itself. pendingRequest is a public field that outside code fills, and
 * cancelRequest, the back button, the back key and onDestroy cancel it through the application.
 * onDestroy also clears the progress view and the application reference, and pause and resume are
 * reported to MobclickAgent.
 */
package com.cn.melritia.custom;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.request.ParamStringRequest;
import com.cn.bravatix.custom.YSuperFragmentActivity;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.jj.mitao2.R;
import com.umeng.analytics.MobclickAgent;

public class YFragmentActivity extends YSuperFragmentActivity implements
		View.OnClickListener{
	private MelritiaApplication app;
	/**
	 * Only cancelled here; nothing in this class assigns it, so callers must set it for
	 * cancelRequest to reach their request.
	 */
	public ParamStringRequest pendingRequest;
	public View progressView;

	protected void bindBackButton() {
		ImageView backImageView = (ImageView) findViewById(R.id.back);
		backImageView.setOnClickListener(this);
	}
	protected void removeRequest(Request mRequest) {
		// Requires initApp to have run; app is null before that and after onDestroy.
		app.cancelRequest(mRequest);
	}
	
	protected void initApp() {
		// Adds the screen to the application's list; unregisterApp or onDestroy must remove it.
		app = (MelritiaApplication) getApplication();
		app.addActivity(this);
	}
	
	public void unregisterApp() {
			app.removeActivity(this);
	}
	
	protected void releaseApp() {
		app.finishAllAndExit();
	}
	public ImageLoader getImageLoader() {
		return app==null ? null : app.getImageLoader();
	}
	protected void initProgressView() {
		progressView = findViewById(R.id.mProgressBar);
	}
	public void cancelRequest() {
		if (pendingRequest != null) {
			removeRequest(pendingRequest);
			pendingRequest = null;
		}
	}
	
	protected void setTitle(String title) {
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(title);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The back view unregisters the screen but does not finish it; subclasses decide that.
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
			// Runs for every back-key press before the default handling.
			cancelRequest();
			unregisterApp();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**暂停*/
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**继续*/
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
		// getImageLoader returns null from here on.
		app = null;
		if (progressView != null) {
			progressView.clearAnimation();
			progressView=null;
		}
		super.onDestroy(); 
	}
	 
	 public void showToast(String content) {
		 ToastUtil.show(this, content);
	 }
	 
	 /** 显示进度  */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
		public void showProgress(final boolean show){
			try {
				if(progressView!=null && getResources()!=null){
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
						int shortAnimTime = getResources().getInteger(
								android.R.integer.config_shortAnimTime);
						// Visibility is set first, and FragmentActivityAnimatorListener sets the
						// final state when the fade ends.
						progressView.setVisibility(show ? View.VISIBLE : View.GONE);
						progressView.animate().setDuration(shortAnimTime)
								.alpha(show ? 1 : 0)
								.setListener(new FragmentActivityAnimatorListener(this, show));
					} else {
						progressView.setVisibility(show ? View.VISIBLE : View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void showToast(int resId) {
			try {
				ToastUtil.show(this, getResources().getString(resId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 
	 
}
