/*
 * Handles anchor-related actions from the chat for the ChatFragment. Each of its three methods
 * first restores the input state, hides the keyboard and wraps the emoticon panel if a callback is
 * set. onAnchorSelected then passes the anchor to inputCallback. onTextSelected passes the URL to
 * openWebview.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.chat.AnchorActionListener;
import com.cn.melritia.entity.im.AnchorInfo2IM;

class UserInfoCallbackImpl implements AnchorActionListener{
	final ChatFragment fragment;
	
	UserInfoCallbackImpl(ChatFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onReset() {
		fragment.dispatchRestoreState();
		fragment.hideKeyboard();
		if (fragment.emoticonCallback!=null) {
			fragment.emoticonCallback.onFragmentWrapContent();
		}
	}

	@Override
	public void onAnchorSelected(AnchorInfo2IM anchor2im) {
		fragment.dispatchRestoreState();
		fragment.hideKeyboard();
		if(fragment.emoticonCallback!=null){
			fragment.emoticonCallback.onFragmentWrapContent();
		}
		fragment.inputCallback.onAnchorInfo(anchor2im);
	}

	@Override
	public void onTextSelected(String url) {
		fragment.dispatchRestoreState();
		fragment.hideKeyboard();
		if(fragment.emoticonCallback!=null){
			fragment.emoticonCallback.onFragmentWrapContent();
		}
		fragment.openWebview(url);
	}
	
}
