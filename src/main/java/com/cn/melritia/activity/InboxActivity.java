package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.database.FriendDao;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

public class InboxActivity extends YFragmentActivity{

	private TextView chatRedPoint, noticeRedPoint;
	//未读消息
	private FriendDao unreadStore;
	
	@Override
	protected void bindBackButton() {
		super.bindBackButton();
		
		RelativeLayout inbox_chat_rLayout = (RelativeLayout) findViewById(R.id.inbox_chat_rLayout);
		chatRedPoint = (TextView) findViewById(R.id.inbox_chat_redPoint);
		inbox_chat_rLayout.setOnClickListener(new InboxFalseClickListener(this));
		
		RelativeLayout inbox_notice_rLayout = (RelativeLayout) findViewById(R.id.inbox_notice_rLayout);
		noticeRedPoint = (TextView) findViewById(R.id.inbox_notice_redPoint);
		inbox_notice_rLayout.setOnClickListener(new InboxTrueClickListener(this));
	}

	public void setChatRedPointVisible(boolean isVisible) {
		// Safe to call before bindBackButton; the dot is ignored until its view exists.
		if(chatRedPoint != null)chatRedPoint.setVisibility(isVisible ? View.VISIBLE: View.GONE);
	}

	public void setNoticeRedPointVisible(boolean isVisible) {
		if(noticeRedPoint != null)noticeRedPoint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public void openMessageInfo(boolean isNotice) {
		Intent intent = new Intent(InboxActivity.this, MessageInfoActivity.class);
		intent.putExtra("isNotice", isNotice);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inbox);
		
		initApp();
		bindBackButton();
		setTitle(getString(R.string.title_inbox_activity));
		
		// Created after bindBackButton but before onResume reads from it, which relies on onCreate
		// running first.
		unreadStore = new FriendDao(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The same store is queried twice, true for notice counts and false for chat counts, both
		// for the current user.
		long inboxNoticeUnreadCount = unreadStore.getUnReadCount(MelritiaApplication.getUserBaseInfo().getUserId(), true);
		long inboxChatUnreadCount = unreadStore.getUnReadCount(MelritiaApplication.getUserBaseInfo().getUserId(), false);
		Logger.log(inboxNoticeUnreadCount, inboxChatUnreadCount);
		// A zero count clears the saved red-point flag, but a positive count never sets it; the
		// flag stays whatever was stored before.
		if(inboxNoticeUnreadCount<1){
			MemberPrefs.getInstance(this).setBoolean("isShowInboxNoticeRedPoint", false);
		}
		if(inboxChatUnreadCount<1){
			MemberPrefs.getInstance(this).setBoolean("isShowInboxChatRedPoint", false);
		}
		// Visibility comes from the stored flags, not from the counts, so a dot can only show if
		// something else set its flag.
		boolean isShowChatRedPoint = MemberPrefs.getInstance(this).getBoolean2("isShowInboxChatRedPoint");
		boolean isShowNoticeRedPoint = MemberPrefs.getInstance(this).getBoolean2("isShowInboxNoticeRedPoint");
		setChatRedPointVisible(isShowChatRedPoint);
		setNoticeRedPointVisible(isShowNoticeRedPoint);
	}
}
