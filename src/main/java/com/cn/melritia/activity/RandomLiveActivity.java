/*
 * Live room variant that prompts visitors who are not fully logged in. onCreate arms a handler
 * message, code 300000, to fire after five minutes, and initLiveTimeTip re-arms the same message
 * each time it opens the registration screen, so the prompt can recur at that interval. Leaving by
 * the back button or back key goes through initMarqueeView, which cancels the pending message and
 * returns to MainActivity with the anchor lists this activity was launched with.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.cn.melritia.MainActivity;
import com.cn.melritia.dialog.KickoutRoomDialog;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

public class RandomLiveActivity extends LiveActivity {

	private RandomLiveHandler timerHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		timerHandler = new RandomLiveHandler(this);
		// Removing first keeps a single timer message pending; the delay is 5 × 60 × 1000 = 300000
		// ms.
		timerHandler.removeMessages(300000);
		Message msg = timerHandler.obtainMessage(300000);
		int delayMinutes = 5;
		timerHandler.sendMessageDelayed(msg, delayMinutes * 60 * 1000);
	}

	/**
	 * Cancels the timer, then forwards recommendMaxPage, allMaxPage (each 0 when absent) and both
	 * anchor lists from the incoming intent to MainActivity before leaving the room.
	 */
	final void initMarqueeView(){
		if(timerHandler!=null){
			timerHandler.removeMessages(300000);
		}
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		int recommendMaxPage=getIntent().getIntExtra("recommendMaxPage", 0);
		intent.putExtra("recommendMaxPage", recommendMaxPage);
		intent.putParcelableArrayListExtra("recommendAnchorList", getIntent().getParcelableArrayListExtra("recommendAnchorList"));
		int allMaxPage=getIntent().getIntExtra("allMaxPage", 0);
		intent.putExtra("allMaxPage", allMaxPage);
		intent.putParcelableArrayListExtra("allAnchorList", getIntent().getParcelableArrayListExtra("allAnchorList"));
		startActivity(intent);
		exitRoom();
		unregisterApp();
	}

	final void initLiveTimeTip() {
		boolean isBindPhoneNumber=MemberPrefs.getInstance(this).isLogin();
		// True when the user is not logged in, or is logged in but isIfUserLogin is false;
		// otherwise nothing happens and the timer is not re-armed.
		if(!isBindPhoneNumber||(!MemberPrefs.getInstance(this).isIfUserLogin()&&isBindPhoneNumber)){
			timerHandler.removeMessages(300000);
			Message msg = timerHandler.obtainMessage(300000);
			int delayMinutes = 5;
			timerHandler.sendMessageDelayed(msg, delayMinutes * 60 * 1000);

			Intent channelRegistIntent = new Intent(this, ChannelRegisterActivity.class);
			channelRegistIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// These flags clear anything above an existing registration screen and bring it to the
			// front rather than stacking another copy.
			channelRegistIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(channelRegistIntent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.back){
			initMarqueeView();
		}
		super.onClick(v);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK){
			initMarqueeView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume2(){
		// Each call shows a new KickoutRoomDialog whose outcome is handled by RandomLiveCallback.
		KickoutRoomDialog dialog = new KickoutRoomDialog(this,
				R.style.Theme_dialog, new RandomLiveCallback(this));
		dialog.show();
	}
}
