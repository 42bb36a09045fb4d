/*
 * Shows another user's profile and lets the viewer follow or unfollow them. newInstance packs the
 * user id, follow state, an optional Anchorinfo and the anchor flag into arguments, and onCreate
 * unpacks them. onViewCreated then either fills the view from the passed Anchorinfo or fetches it
 * through ApiClient. The button's look follows isAttention, and requestAttention sends a change
 * along with the stored uid and session id. onAttach requires the host activity to be a
 * ReloadListener, which loadData uses to ask for a reload.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

public class PersonalInfoFragment extends BasePersonalInfoFragment {
	private String userId;
	private TextView likeButton;
	int isAttention;
	private ReloadListener callback;

	public static PersonalInfoFragment newInstance(String userId, int mIsAttention, Anchorinfo anchorinfo, boolean isAnchor) {
		PersonalInfoFragment fragment = new PersonalInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
		bundle.putInt("mIsAttention", mIsAttention);
		// Sets the bundle's class loader to Anchorinfo's so that onCreate can read the parcelable
		// back.
		bundle.setClassLoader(Anchorinfo.class.getClassLoader());
		bundle.putParcelable("anchorinfo", anchorinfo);
		bundle.putBoolean("isAnchor", isAnchor);
		fragment.setArguments(bundle);
		return fragment;
	}

	void requestAttention(final int attentionType) {
		showProgress(true);
		String uid = UserInfoPrefs.getInstance(getActivity()).getString("uid");
		String sessionId = MemberPrefs.getInstance(getActivity()).getSessionId();
		// attentionType goes to the callback as well as the request, so the reply handler knows
		// which change was asked for.
		ApiClient.getInstance(getActivity()).changeAttention(uid, userId, sessionId, attentionType, new PersonalInfoAttentionCallback(this, attentionType));
	}


	// Shows the follow or unfollow state on the like button.
	final void refreshDecorateAndCar(){
		try {
			// Only 0 counts as not followed; any other value shows the unfollow look. Failures are
			// printed, not rethrown.
			if (isAttention == 0) {
				likeButton.setBackgroundResource(R.drawable.selector_btn_like);
				likeButton.setText(getString(R.string.personal_info_attention));
			} else {
				likeButton.setBackgroundResource(R.drawable.selector_btn_unlike);
				likeButton.setText(getString(R.string.personal_info_unAttention));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void fetchAnchorInfo(boolean shouldShowProgress) {
		showProgress(shouldShowProgress);
		ApiClient.getInstance(getActivity()).getUserInfo(userId, "", new PersonalInfoLoadCallback(this));
	}

	@Override
	public void loadData() {
		callback.reload();
	}




	@Override
	public void setupViews(View convertView) {


	}


	@Override
	public void onInfoLoaded() {
		fetchAnchorInfo(false);
	}

	@Override
	public void bindViews(View convertView) {
		super.bindViews(convertView);
		likeButton = (TextView) convertView.findViewById(R.id.personal_info_like);
		likeButton.setOnClickListener(new PersonalInfoFollowClickListener(this));
		// The button is made visible only on someone else's profile; for the viewer's own uid it
		// keeps the layout's default visibility.
		if (!userId.equals(UserInfoPrefs.getInstance(getActivity()).getString("uid"))) {
			likeButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void updateExtraInfo() {
		if (anchorInfo != null && attentionCountView != null)
			attentionCountView.setText(String.format(getString(R.string.personal_info_attention_count), anchorInfo.getToAttentionCount()));
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			this.callback = (ReloadListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "未实现回调接口");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both flags are set before super.onCreate, so they already hold these values while the
		// base class's onCreate runs.
		isOwnProfile = false;
		isGoldFirst = getArguments().getBoolean("isAnchor");
		super.onCreate(savedInstanceState);
		userId = getArguments().getString("userId");
		isAttention = getArguments().getInt("mIsAttention");
		anchorInfo = getArguments().getParcelable("anchorinfo");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A passed Anchorinfo skips the network call; without one, the fetch runs with the
		// progress view shown.
		if (anchorInfo == null)
			fetchAnchorInfo(true);
		else
			fillData();
		refreshDecorateAndCar();
	}

}
