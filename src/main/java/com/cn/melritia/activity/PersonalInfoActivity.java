/*
 * Shows another user's profile and lets the viewer follow or unfollow them. onCreate reads the
 * target id and an optional parcelled Anchorinfo from the launching intent. With the parcel it
 * fills the views at once through showAnchorInfo; otherwise loadAnchorInfo requests the profile
 * and hands the reply to PersonalAnchorInfoCallback. The isAttention field holds the follow state:
 * it starts from the application's cacheMap, drives the like icon, is sent to the server by
 * changeAttention, and is returned to the caller by finishWithResult when the page closes by the
 * back button or back key.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.custom.YActivity;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.DateUtils2;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.jj.mitao2.R;

public class PersonalInfoActivity extends YActivity{
	private String targetUserId;
	private ImageView likeView;
	/**
	 * Follow state: 0 means not followed and any other value means followed, as updateLikeIcon
	 * reads it; onCreate sets it to 1 from the cache.
	 */
	int isAttention;

	/**
	 * Fills every profile view from anchorInfo; with a null argument only the default avatar is
	 * set, and that default stays visible until the image URL loads.
	 */
	void showAnchorInfo(Anchorinfo anchorInfo){
		YNetworkImageView img = (YNetworkImageView) findViewById(R.id.personal_info_avatar);
		TextView name=(TextView)findViewById(R.id.personal_info_name);
		TextView sex=(TextView)findViewById(R.id.personal_info_sex);
		TextView age=(TextView)findViewById(R.id.personal_info_age);
		TextView address=(TextView)findViewById(R.id.personal_info_address);
		TextView attentionCount=(TextView)findViewById(R.id.personal_info_attention_count);
		TextView fansCount=(TextView)findViewById(R.id.personal_info_fans_count);
		TextView nickname=(TextView)findViewById(R.id.personal_info_nickname);
		TextView signture=(TextView)findViewById(R.id.personal_info_signature);
		TextView liveNumber=(TextView)findViewById(R.id.personal_info_liveNumber);
		EditText medalText=(EditText)findViewById(R.id.personal_info_medal);
		TextView wealth=(TextView)findViewById(R.id.personal_info_wealth);
		img.setDefaultImageResId(R.drawable.icon_user_default);
		if(anchorInfo!=null){
			img.setImageUrl(anchorInfo.getIcon(), getImageLoader());
			name.setText(anchorInfo.getNickName());
			nickname.setText(anchorInfo.getNickName());
			// An empty nickname is replaced in both name views by a fixed prefix followed by the
			// user id.
			if (StringUtils.isEmpty(anchorInfo.getNickName())){
				name.setText("路人甲"+anchorInfo.getUserId());
				nickname.setText("路人甲"+anchorInfo.getUserId());
			}
			// A sex value longer than one character is shown as the localized secrecy label; a
			// single-character value is shown as it is.
			if (anchorInfo.getSex().length()>1){
				sex.setText(getString(R.string.edit_userinfo_secrecy));
			}else {
				sex.setText(anchorInfo.getSex());
			}
			age.setText(String.format(getString(R.string.edit_userinfo_ages), 100));
			age.setText(String.format(getString(R.string.edit_userinfo_ages), 100));
			// Age is whole years from birthday to now at 365 days a year: 800 days gives 2, and
			// anything under 365 gives 0. Without a birthday the preset value of 100 stays.
			if (!StringUtils.isEmpty(anchorInfo.getBrithday())){
				int ages = 0;
				int days = DateUtils2.daysBetween(anchorInfo.getBrithday(), DateUtils2.currentDateTime());
				if (days >= 365)
					ages = days/365;
				age.setText(String.format(getString(R.string.edit_userinfo_ages), ages));
			}

			address.setText(String.format(getString(R.string.edit_userinfo_address_info),
					getString(R.string.edit_userinfo_address_info1),getString(R.string.edit_userinfo_address_info2)));
			// The province is trimmed only for the emptiness test; when present, the address shows
			// the untrimmed province with city and district joined, otherwise the two placeholder
			// strings set just above.
			String province = anchorInfo.getProvince() == null ? null : anchorInfo.getProvince().trim();
			if (!StringUtils.isEmpty(province)){
				address.setText(String.format(getString(R.string.edit_userinfo_address_info), anchorInfo.getProvince(), anchorInfo.getCity() + anchorInfo.getDistrict()));
			}
			// The following count comes from getToAttentionCount and the fans count from
			// getAttentionCount.
			attentionCount.setText(String.format(getString(R.string.personal_info_attention_count), anchorInfo.getToAttentionCount()));
			fansCount.setText(String.format(getString(R.string.personal_info_fans_count), anchorInfo.getAttentionCount()));
			signture.setText(anchorInfo.getRemark());
			if(StringUtils.isEmpty(anchorInfo.getRemark())){
				signture.setText("--");
			}
			liveNumber.setText(anchorInfo.getRoomId());
			if (StringUtils.isEmpty(anchorInfo.getRoomId())){
				liveNumber.setText("--");
			}

			// The level is lower-cased and its letter rewritten for both views: "s3" becomes
			// "LV.3" with medal code "V3"; "v5" becomes "LV.5" with "V5". A level with neither
			// letter is shown raw with medal code "0", and no level gives "LV.0" and "V0".
			String userLevel = anchorInfo.getUserLevel();
			if(StringUtils.isEmpty(userLevel)) {
				wealth.setText("LV.0");
				medalText.setText(Smile2LevelUtils.getSmiledText(this, "V0"));
			} else {
				if(userLevel.toLowerCase().contains("s")) {
					wealth.setText(userLevel.toLowerCase().replace("s", "LV."));
					medalText.setText(Smile2LevelUtils.getSmiledText(this, userLevel.toLowerCase().replace("s", "V")));
				} else if(userLevel.toLowerCase().contains("v")) {
					wealth.setText(userLevel.toLowerCase().replace("v", "LV."));
					medalText.setText(Smile2LevelUtils.getSmiledText(this, userLevel.toUpperCase()));
				} else {
					wealth.setText(userLevel);
					medalText.setText(Smile2LevelUtils.getSmiledText(this, "0"));
				}
			}
		}
	}
	
	/**
	 * Shows the progress view and sends curStatus for the current uid and targetUserId;
	 * PersonalAttentionCallback gets the same curStatus so it can act on the reply.
	 */
	void changeAttention(int curStatus){
		showProgress(true);

		String userId=UserInfoPrefs.getInstance(this).getString("uid");
		String sessionId=MemberPrefs.getInstance(this).getSessionId();
		ApiClient apiClient = ApiClient.getInstance(this);
		apiClient.changeAttention(userId, targetUserId, sessionId, curStatus, new PersonalAttentionCallback(this,curStatus));
	}
	
	final void updateLikeIcon(){
		if (isAttention==0){
			likeView.setImageResource(R.drawable.ic_unlike);
		}else {
			likeView.setImageResource(R.drawable.ic_like);
		}
	}
	
	/**
	 * Returns the follow state under the "isAttention" extra with result code 0, the value of
	 * RESULT_CANCELED, so the caller can refresh its own view.
	 */
	private void finishWithResult(){
		Intent intent = new Intent();
		intent.putExtra("isAttention", isAttention);
		setResult(0,intent);
		finishPage();
	}
	
	/**
	 * Hides the edit-profile control and shows the follow and add-friend buttons; likeView is
	 * assigned here and must be before updateLikeIcon runs.
	 */
	@Override
	protected void bindBackButton(){
		super.bindBackButton();
		findViewById(R.id.personal_info_changeInfo).setVisibility(View.GONE);
		likeView = (ImageView) findViewById(R.id.personal_info_like);
		likeView.setVisibility(View.VISIBLE);
		ImageView joinFriendView = (ImageView) findViewById(R.id.personal_info_join_friend);
		joinFriendView.setVisibility(View.VISIBLE);
		likeView.setOnClickListener(new PersonalAttentionToggleListener(this));
		joinFriendView.setOnClickListener(new PersonalFriendClickListener(this));
		((LinearLayout)findViewById(R.id.personal_info_video)).setOnClickListener(new PersonalVideoListClickListener(this));
	}
	
	/**
	 * Requests the profile of targetUserId with an empty second argument;
	 * PersonalAnchorInfoCallback handles the reply.
	 */
	public void loadAnchorInfo(){
		showProgress(true);
		ApiClient.getInstance(this).getUserInfo(targetUserId, "", new PersonalAnchorInfoCallback(this));
	}
		
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.back){
			cancelRequest();
			finishWithResult();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_personal_info);
		initContentView();
		targetUserId=getIntent().getStringExtra("userId");
		
		Anchorinfo anchorInfo=null;
		if (this.getIntent().getExtras().containsKey ( "anchorinfo" )) {
			anchorInfo = this.getIntent().getExtras().getParcelable("anchorinfo");
		}
		
		// The user counts as followed when the cache maps targetUserId to the current user's uid.
		String userId=UserInfoPrefs.getInstance(this).getString("uid");
		if (MelritiaApplication.getInstance().cacheMap.containsKey(targetUserId)&&userId.equals(MelritiaApplication.getInstance().cacheMap.get(targetUserId))){
			isAttention=1;
		}
		// Order matters: bindBackButton assigns likeView, which updateLikeIcon needs, and
		// initProgressView runs before loadAnchorInfo can show progress.
		initProgressView();
		bindBackButton();
		updateLikeIcon();
		if (anchorInfo!=null){
			showAnchorInfo(anchorInfo);
		}else {
			loadAnchorInfo();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also cancels requests and returns the follow state before the default key
		// handling runs.
		if (keyCode==KeyEvent.KEYCODE_BACK){
			cancelRequest();
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}
}
