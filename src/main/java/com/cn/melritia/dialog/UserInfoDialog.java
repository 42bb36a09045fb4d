/*
 * Centered card showing one user's info in a room, with buttons for detail, mute toggle,
 * kill-room, private chat and close. The constructor sets the layout, binds the buttons, fills in
 * the id and name passed to it, and finds the progress view. Each show() starts a fresh ApiClient
 * request, and its InfoRequestCallback hides the spinner, stores the parsed Anchorinfo and calls
 * showAnchorInfo. Button handlers dismiss the dialog and report to the optional
 * UserInfoActionListener through the shared userId, userName and anchorInfo fields.
 */
package com.cn.melritia.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.Smile2CarportUtils;
import com.cn.bravatix.util.StringUtils;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.jj.mitao2.R;

public class UserInfoDialog extends Dialog {
	/**
	 * The package-visible fields here are read by the click handlers and by InfoRequestCallback.
	 */
	UserInfoActionListener listener;
	private String roomId;
	String userId;
	String userName;

	/**
	 * Set by findProgressBar after bindViews; showProgress and ProgressAnimatorListener both check
	 * it for null.
	 */
	public View progressBar;

	/**
	 * Null until a status-0 response arrives, when InfoRequestCallback sets it.
	 */
	Anchorinfo anchorInfo;

	private YNetworkImageView avatarView;
	private ImageLoader imageLoader;

	public UserInfoDialog(Context context, int theme, String userId, String roomId, String userName, ImageLoader imageLoader, UserInfoActionListener listener) {
		super(context, theme);
		this.listener = listener;
		this.userId = userId;
		this.roomId = roomId;
		this.userName = userName;
		this.imageLoader = imageLoader;

		setupWindow();
		// Must follow setupWindow, which sets the content view that these lookups rely on.
		bindViews();

		findProgressBar();
	}

	private void setupWindow() {
		setContentView(R.layout.dialog_userinfo);
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		getWindow().setAttributes(params);
		// Outside touches are ignored, but the back key still cancels the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
	}

	private void bindViews() {
		((TextView) findViewById(R.id.personal_info_userId)).setText(userId);
		((TextView) findViewById(R.id.personal_info_name)).setText(userName);
		((RelativeLayout) findViewById(R.id.delete)).setOnClickListener(new DeleteClickListener2(this));
		((RelativeLayout) findViewById(R.id.uPermission_gagRoom)).setOnClickListener(new GagClickListener(this));
		((RelativeLayout) findViewById(R.id.uPermission_killRoom)).setOnClickListener(new KillRoomClickListener(this));
		((RelativeLayout) findViewById(R.id.uPermission_go2DetailedInfo)).setOnClickListener(new DetailClickListener(this));
		avatarView = (YNetworkImageView) findViewById(R.id.personal_info_avatar);
		avatarView.setDefaultImageResId(R.drawable.icon_user_default);
		((RelativeLayout) findViewById(R.id.uPermission_pChat)).setOnClickListener(new ChatClickListener(this));
	}

	final void showAnchorInfo() {
		// Runs only when both the avatar view and loaded info exist; otherwise the current display
		// stays as it is.
		if (avatarView != null && anchorInfo !=null) {
		ImageView sex =(ImageView) findViewById(R.id.personal_info_sex);
		TextView car =(TextView) findViewById(R.id.personal_info_car);
		TextView constellation =(TextView) findViewById(R.id.personal_info_constellation);
		TextView gag_tv =(TextView) findViewById(R.id.uPermission_gagRoom_Text);
		// 记录是否被禁言
		if ("y".equals(anchorInfo.getIsForbidSpeak())) {
			gag_tv.setText(getContext().getString(R.string.viewer_cancelGag));
		} else {
			gag_tv.setText(getContext().getString(R.string.viewer_gag));
		}

		avatarView.setImageUrl(anchorInfo.getIcon(), imageLoader);

		// Sex code 2 selects the female icon; any other value shows the male icon.
		if (2==anchorInfo.getSexInt()) {
			sex.setImageResource(R.drawable.ic_female);
			
		} else {
			sex.setImageResource(R.drawable.ic_male);
		}
		
		// A car id of "0" leaves the car text as laid out. Any other id is wrapped, so 12 becomes
		// "[[12]]", and then converted by Smile2CarportUtils.
		if (!"0".equals(anchorInfo.getCarId())) {
			car.setText(Smile2CarportUtils.getSmiledText(getContext(), "[[" + anchorInfo.getCarId() + "]]"));
		}

		
		constellation.setText(anchorInfo.getConstellatory());
		
		TextView locationView = (TextView) findViewById(R.id.personal_info_location);
		// An empty city hides the location row entirely instead of showing blank text.
		if(StringUtils.isEmpty(anchorInfo.getCity())){
			locationView.setVisibility(View.GONE);
		} else {
			locationView.setVisibility(View.VISIBLE);
			locationView.setText(anchorInfo.getCity());
		}
		}
	}

	protected void findProgressBar() {
		progressBar = findViewById(R.id.mProgressBar);
	}

	protected void showToast(String message) {
		ToastUtil.show(getContext(), message);
	}

	/**
	 * On API level 13 and above, sets visibility at once, then fades alpha to 1 or 0 over the
	 * system short animation time; ProgressAnimatorListener sets the visibility again when the
	 * fade ends. Any exception is printed and swallowed.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void showProgress(final boolean show) {
		try {
			// Does nothing when no progress view was found.
			if (progressBar != null && getContext().getResources() != null) {
				// On Honeycomb MR2 we have the ViewPropertyAnimator APIs,
				// which
				// allow
				// for very easy animations. If available, use these APIs to
				// fade-in
				// the progress spinner.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					int shortAnimTime = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
					progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
					progressBar.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new ProgressAnimatorListener(this, show));
				} else {
					// The ViewPropertyAnimator APIs are not available, so
					// simply
					// show
					// and hide the relevant UI components.
					progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Called from show() every time the dialog is shown, so reopening the same dialog fetches the
	 * info again.
	 */
	public void loadInfo() {
		showProgress(true);
		ApiClient.getInstance(getContext()).requestUserInfo(userId, roomId, new InfoRequestCallback(this));
	}

	@Override
	public void show() {
		// The window is shown before the request starts, so the spinner is visible while the
		// request is pending.
		super.show();
		loadInfo();
	}
}
