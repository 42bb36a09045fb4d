/*
 * Starts file uploads over HTTP POST and supplies the request body for them. The seven-argument
 * post stores the user id, session id and file map in fields, then calls the five-argument post.
 * That post cancels any running task and starts a new FileUploadTask, whose prepare step calls
 * attachFiles on this same object. attachFiles reads those fields to set the two id headers and a
 * multipart entity, so they must be set before the task runs. Responses and errors go to an
 * UploadCallback, which uses showToast and the enabled flag.
 */
package com.cn.melritia.manager.http;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.CharsetUtils;

import com.cn.common.util.ToastUtil;
import com.cn.common.log.Logger;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

public class FileUploader {

	private String sessionId;

	public HttpPostTask task;

	/**
	 * Maps each form field name, which is also sent as the file name, to a File; null means no
	 * body is attached.
	 */
	private Map files;

	private String userId;

	public boolean enabled = true;

	final void showToast(Context context, int resId, boolean show) {
		if (show) {
			try {
				ToastUtil.show(context, context.getString(resId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void cancel() {
		if (task != null) {
			task.cancel(true);
		}
	}

	public void post(Context context, String url, String userId, String sessionId, Map files, boolean encrypt, MessageListener listener) {
		this.userId = userId;
		this.sessionId = sessionId;
		this.files = files;
		post(context, url, "upload", encrypt, listener);
	}

	public void post(Context context, String url, String paramSegment, boolean encrypt, MessageListener listener) {
		if (url == null) {
			Logger.error("url == null   无法完成访问");
			return;
		}

		if (StringUtils.isEmpty(paramSegment)) {
			Logger.error("提交的数据为空");
			return;
		}

		Logger.debug(url);
		Logger.debug(paramSegment);

		cancel();
		task = new FileUploadTask(this, encrypt);
		task.setUseHandler(true);
		task.startRequest("POST", context, url, paramSegment, new UploadCallback(this, listener, context));
	}

	public boolean attachFiles(HttpPost post) {
		boolean result = true;

		try {
			HttpEntity entity = null;
			if (files != null) {
				// Every file is added to one multipart entity.
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				for (Iterator<String> it = files.keySet().iterator(); it.hasNext();) {
					String key = it.next();
					Logger.debug("上传文件名", key);
					File file = (File) files.get(key);
					builder.addBinaryBody(key, new FileInputStream(file),
							ContentType.create(ContentType.MULTIPART_FORM_DATA.getMimeType(),CharsetUtils.lookup("utf-8")),
							key);
				}
				// An empty map leaves entity null, so the request is sent with only the two id
				// headers.
				if (!files.isEmpty()) {
					entity = builder.build();
				}

			}

			post.setHeader("userid", userId);
			post.setHeader("sessionid", sessionId);
			post.setEntity(entity);
			Logger.debug("上传文件");
		} catch (Exception e) {
			Logger.error("e-->",e.getMessage());
			e.printStackTrace();
			// False makes HttpPostTask.runRequest return null without executing the request, for
			// example when a File in the map does not exist and FileInputStream throws.
			result = false;
		}
		return result;
	}

}
