/*
 * Turns MessageListener events into three outcomes for a caller. onEvent takes the raw answer as
 * its first argument, builds a fresh parser of the given class and routes the result by its
 * errorCode. onReady counts as a missing answer and always ends in onFailure with a null answer.
 */
package com.cn.melritia.fragment;

import android.content.Context;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.manager.listener.MessageListener;

/**
 * Reads an answer with the given parser (a ResultParser or a subclass): status 0 goes to onSuccess
 * with the parser, another status to onError (shown as a toast when showError is set), no answer
 * to onFailure.
 */
public abstract class CallBack implements MessageListener {
	private final Context context;
	private final Class<? extends ResultParser> parserClass;
	private final boolean showError;

	public CallBack(Context context, Class<? extends ResultParser> parserClass, boolean showError) {
		this.context = context;
		this.parserClass = parserClass;
		this.showError = showError;
	}

	protected abstract void onSuccess(String soap, Object resultObj);

	protected abstract void onFailure(String soap, Exception e);

	protected abstract void onError(String soap, int errorCode, String msg);

	@Override
	public void onReady() {
		onFailure(null, new java.io.IOException("no answer"));
	}

	@Override
	public void onEvent(Object... object) {
		String soap = (String) object[0];
		ResultParser parser;
		try {
			// Each answer gets a new parser, so no field carries over from an earlier answer. The
			// class needs an accessible no-argument constructor, otherwise the failure path is
			// taken.
			parser = parserClass.newInstance();
			parser.parse(soap);
		} catch (Exception e) {
			onFailure(soap, e);
			return;
		}
		// A parser whose result was absent keeps its default errorCode of 1 and so goes to
		// onError.
		if (parser.errorCode == 0) {
			onSuccess(soap, parser);
		} else {
			if (showError && context != null) {
				ToastUtil.show(context, parser.msg);
			}
			onError(soap, parser.errorCode, parser.msg);
		}
	}
}
