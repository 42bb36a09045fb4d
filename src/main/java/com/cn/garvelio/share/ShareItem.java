/*
 * Both values are fixed at construction and only read afterwards. The constructor takes index
 * before text.
 */
package com.cn.garvelio.share;

/**
 * 分享项目，封装分享的内容以及序号
 * 
 */
public class ShareItem {
	/**
	 * 分享项目内容
	 */
	private String text;

	/**
	 * 分享项目序号
	 */
	private int index;

	public ShareItem(int index, String text) {
		super();
		this.index = index;
		this.text = text;
	}

	public int getIndex() {
		return index;
	}

	public String getText() {
		return text;
	}

}
