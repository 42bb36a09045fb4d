/*
 * Lets a POST task call back into its FileUploader, which fills in the headers and file parts
 * before the request is sent.
 */
package com.cn.melritia.manager.http;

import org.apache.http.client.methods.HttpPost;

class FileUploadTask extends HttpPostTask {

	final FileUploader uploader;

	FileUploadTask(FileUploader position, boolean encrypt) {
		super(encrypt);
		uploader = position;
	}

	@Override
	public boolean prepare(HttpPost request) {
		return uploader.attachFiles(request);
	}
}
