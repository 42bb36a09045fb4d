/*
 * Settings screen. bindBackButton wires click listeners to the feedback, update, about,
 * switch-account, inbox and mission rows. Each resume shows a red dot when either inbox flag is
 * set. logout returns a cancel result flagged ifGo2Login and unregisters, and updateSetting sends
 * a config string for the stored user and session.
 */
package com.cn.melritia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melritia.custom.ApkDownloader;
import com.cn.melritia.custom.YActivity;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

/**
 *
 * 设置界面 Activity
 *
 */
public class SettingActivity extends YActivity {
	/**
	 * Released in onDestroy only when non-null.
	 */
	ApkDownloader settingsController;
	private TextView redPoint;

	final void logout() {
		Intent intent =  new Intent ();
		intent.putExtra("ifGo2Login", true);
		// Logout is reported as RESULT_CANCELED; the ifGo2Login extra set to true is the only
		// thing that marks it.
		this.setResult(Activity.RESULT_CANCELED, intent); // RESULT_OK(-1)   RESULT_CANCELED(0)


		this.unregisterApp();
	}

	final void updateSetting( String config ) {
		// The user id comes from the uid key of the user-info prefs and the session id from the
		// member prefs; FeedbackCallback receives the response.
		String userId = UserInfoPrefs.getInstance(this).getString("uid"),
		sessionId = MemberPrefs.getInstance(this).getSessionId();

		this.showProgress(true);
		ApiClient.getInstance(this).updateSetting(userId, sessionId, config,new FeedbackCallback(this));
	}

	// android specific
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		this.initApp();
		this.initProgressView();
		this.bindBackButton();

		this.setTitle(this.getString(R.string.title_activity_setting));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (settingsController != null)
			settingsController.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read in onResume rather than onCreate, so the dot reflects flags changed while another
		// screen was on top.
		boolean showInboxChatRedPoint = MemberPrefs.getInstance(this).getBoolean2("isShowInboxChatRedPoint");
		boolean showInboxNoticeRedPoint = MemberPrefs.getInstance(this).getBoolean2("isShowInboxNoticeRedPoint");
		if (showInboxChatRedPoint||showInboxNoticeRedPoint){
			redPoint.setVisibility(View.VISIBLE);
		} else {
			redPoint.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindBackButton() {
		super.bindBackButton();

		((RelativeLayout) this.findViewById(R.id.setting_feedback_rLayout)).setOnClickListener(new SettingDialogClickListener(this));
		((RelativeLayout) this.findViewById(R.id.setting_update_rLayout)).setOnClickListener(new CacheClearClickListener(this));
		((RelativeLayout) this.findViewById(R.id.setting_about_rLayout)).setOnClickListener(new AboutClickListener(this));
		((RelativeLayout) this.findViewById(R.id.setting_switch_account_rLayout)).setOnClickListener(new LogoutClickListener(this));
		// Assigned during onCreate, so it is set before onResume reads it.
		redPoint = (TextView) this.findViewById(R.id.setting_inbox_redPoint);
		RelativeLayout inbox = (RelativeLayout) this.findViewById(R.id.setting_inbox_rLayout);
		inbox.setOnClickListener(new InboxClickListener(this));
		// The inbox row has a listener but is hidden, so it cannot be clicked until it is made
		// visible.
		inbox.setVisibility(View.GONE);
		((RelativeLayout) this.findViewById(R.id.setting_mission_rLayout)).setOnClickListener(new MissionClickListener(this));
	}
}
