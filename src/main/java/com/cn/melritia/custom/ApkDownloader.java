/*
 * Downloads and installs app updates, and shows progress while it works. The constructor prepares
 * a download directory and a non-cancelable horizontal ProgressDialog. startUpdateCheck sends the
 * current version name to ApiClient and passes an UpdateCheckCallback bound to this instance.
 * openApk hands a finished file to the package installer and records the update time. release
 * drops the context and view, dismisses the dialog and cancels the running task, after which
 * startUpdateCheck and showToast do nothing.
 */
package com.cn.melritia.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.AppUtil;
import com.cn.melritia.util.DateUtils2;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.cache.FileCacheDir;
import com.jj.mitao2.R;

import java.io.File;

public class ApkDownloader {
	Context context;
	UpdateDownloadTask downloadTask;
	ProgressDialog progressDialog;
	String downloadPath;
	View progressView;

	/**
	 * The context must be non-null here, because both init steps dereference it immediately.
	 */
	public ApkDownloader(Context context,View progressView){
		this.context = context;
		this.progressView = progressView;
		initDownloadDir();
		initProgressDialog();
	}

	void showToast(int strId){
		try {
			if(context!=null){
				// A context that is not an Activity makes this cast throw; the catch only prints
				// it, so no toast appears.
				ToastUtil.show((Activity)context, context.getString(strId));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	void openApk(File apkFile) {
		try {
			Intent intent = new Intent();
			// NEW_TASK lets the install screen start even when the stored context is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			// The time is saved only if startActivity returned without throwing; a failure skips
			// it and shows the error toast instead.
			MemberPrefs.getInstance(context).setLastUpdateTime(
					DateUtils2.currentDateTime());
		}catch (Exception e){
			e.printStackTrace();
			showToast(R.string.toast_msg_openApk_error);
		}

	}

	private void initDownloadDir(){
		downloadPath = new FileCacheDir(context,"/NShowCache/download").getDirectory();
		File downloadDir = new File(downloadPath);
		if(!downloadDir.exists()){
			// The result of mkdirs is not checked, so a directory that cannot be created only
			// shows up later when the file is written.
			downloadDir.mkdirs();
		}
	}

	final void showProgress(boolean isShow){
		try {
			if(progressDialog != null){
				if(isShow){
					progressDialog.show();
				}else{
					progressDialog.dismiss();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(context
				.getString(R.string.setting_download_prompt));
		progressDialog.setCancelable(false);
	}

	public final void setProgressVisible(final boolean show){
		try {
			if(progressView!=null && context.getResources()!=null){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					int shortAnimTime = context.getResources().getInteger(
							android.R.integer.config_shortAnimTime);
					progressView.setVisibility(show ? View.VISIBLE
							: View.GONE);
					// Visibility is set before the fade so that showing is visible at once;
					// ViewFadeListener then sets the final state when the animation ends.
					progressView.animate().setDuration(shortAnimTime)
							.alpha(show ? 1 : 0)
							.setListener(new ViewFadeListener(this, show));
				} else {
					progressView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void release(){
		context = null;
		progressView = null;
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(downloadTask!=null){
			// cancel(true) also interrupts the task's worker thread if it is already running.
			downloadTask.cancel(true);
			downloadTask = null;
		}
	}

	public void startUpdateCheck(final boolean hasNewPrompt) {
		if (context != null) {
			// The progress view is shown only when hasNewPrompt is true; with false it is hidden
			// for the whole check.
			setProgressVisible(hasNewPrompt);
			ApiClient.getInstance(context).checkUpdate(
					AppUtil.getVersionName(context), new UpdateCheckCallback(
							this,hasNewPrompt));
		}
	}

}
