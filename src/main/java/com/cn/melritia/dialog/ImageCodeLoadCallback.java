/*
 * Handles the image-code response: it hides the spinner, then decodes the returned bytes into the
 * dialog's image view.
 */
package com.cn.melritia.dialog;

import android.graphics.BitmapFactory;

import com.cn.melritia.manager.listener.MessageListener;

class ImageCodeLoadCallback implements MessageListener {
	
	final ImageCodeDialog dialog;
	
	ImageCodeLoadCallback(ImageCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReady() {
		// 关闭提示
		dialog.toggleProgress(false);
	}

	@Override
	public void onEvent(Object... params) {
		// 关闭提示
		dialog.toggleProgress(false);
		
		// 加载图片
		try {
			// A missing, null or non-byte[] first parameter throws here and is caught below, which
			// shows the failure toast.
			byte[] data = (byte[]) params[0];
			// Bytes that cannot be decoded give a null bitmap, which clears the image without a
			// toast.
			dialog.codeImage.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			dialog.showLoadFailure();
		} catch (Exception e) {
			e.printStackTrace();
			dialog.showLoadFailure();
		}
	}

}
