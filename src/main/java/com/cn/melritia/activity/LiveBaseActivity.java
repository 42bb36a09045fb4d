package com.cn.melritia.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.broadcast.ConnectionChangeReceiver;
import com.cn.melritia.broadcast.LoginStateBroadcastReceiver;
import com.cn.melritia.database.PlayHistoryDao;
import com.cn.melritia.dialog.ConnectFailImDialog;
import com.cn.melritia.dialog.ExtLoginDialog;
import com.cn.melritia.dialog.KickoutRoomDialog;
import com.cn.melritia.dialog.LoginDialog;
import com.cn.melritia.dialog.LoginRemindDialog;
import com.cn.melritia.dialog2.RedpacketDialogController;
import com.cn.melritia.entity.PlayHistoryBean;
import com.cn.melritia.extlogin.ThirdPartyLoginHelper;
import com.cn.melritia.listener.DualActionListener;
import com.cn.melritia.listener.ExitListener;
import com.cn.melritia.listener.RefreshListener;
import com.cn.melritia.listener.TripleStringListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.ImLoginManager;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.AppUtil;
import com.cn.melritia.util.DateUtils2;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.jalletor.entity.RedpacketReceiveVo;
import com.cn.garvelio.broadcast.ExtLoginBroadcast;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for live rooms: owns the room login manager, the red-packet dialogs and five broadcast
 * receivers registered in onCreate and unregistered in releaseResources.
 */
public abstract class LiveBaseActivity extends LiveSuperBaseActivity implements
		RefreshListener,TripleStringListener,DualActionListener,ExitListener{

	public boolean connected = false;
	public boolean needReload = true;
	public boolean roomEntered = false;
	public boolean refreshing = false;

	int loginRetries = 0;
	boolean enabled = true;
	boolean dialogShowing = false;

	public LoginRemindDialog loadingDialog;

	public LoginDialog tipDialog;

	public ExtLoginDialog derivedPackageDialog;
	private Set derivedPackageNames;

	public ConnectFailImDialog timer;
	
	public ImLoginManager roomManager;
	public ThirdPartyLoginHelper dataHelper;
	/**
	 * 红包助手类
	 */
	RedpacketDialogController redPacketHelper;
	private UserInfoReceiver userInfoReceiver;
	private LoginStateBroadcastReceiver loginStateReceiver;
	private ConnectionChangeReceiver connectionChangeReceiver;
	HeartbeatFailReceiver heartBeatReceiver;
	ExtLoginBroadcast extLoginReceiver;

	List<RedpacketReceiveVo> pendingRedPackets = new ArrayList<RedpacketReceiveVo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		connected = false;
		loginRetries = 0;

		// roomManager is created here and setupLayoutRules uses it, so this must stay ahead of
		// that call.
		initVideoPlayer();
		resetRoomTimer();
		initMitaoPlanViews();

		setupVideoTransitions();
		initLiveTimeTip();
		showCustomerService();
		showMitaoPlanTip();

		// Registers the user info receiver that initMarqueeView later unregisters.
		onNext();
		
		setupLayoutRules();
	}
	public void setupLayoutRules() {
		// Already logged in enters the room directly; otherwise a guest does token login and a
		// member just reconnects the socket.
		boolean isLogin=MemberPrefs.getInstance(this).isLogin();
		
		if (isLogin) {
			saveAnchorInfo();
		} else {
			needReload = true;
			
			boolean isUserLogin = MemberPrefs.getInstance(this)
					.isIfUserLogin();
			if(!isUserLogin){
				roomManager.loginAsGuest();
			}else{
				roomManager.connectSocket();
			}
		}
	}

	@Override
	public void loadRoomContent() {

	}

	@Override
	public void onLoadVideo() {
		onExit();
	}

	@Override
	public void onRetryPlay() {
		loadVideoUrl();
	}

	@Override
	public void releaseResources() {
		super.releaseResources();

		onClear();
		hideLiveTimeTip();
		hideCustomerService();
		initCustomerService();
		initMarqueeView();
		saveHistory();

		if (roomManager != null) {
			roomManager.cancelPendingMessages();
		}

		// Leaves the room on the socket only while connected; called before the timer and dialogs
		// are released.
		registerSocketListener(roomId);
		if (timer != null) {
			timer.cancel();
		}

		if (redPacketHelper != null) {
			redPacketHelper.releaseDialogs();
		}
	}

	public boolean registerCloseReceiver() {
		// Allows a retry only while at most 5 attempts have been counted; refreshChannelState
		// resets the count to 0.
		return loginRetries <= 5;
	}

	public void unregisterCloseReceiver() {
		if (roomManager != null) {
			roomManager.connectSocket();
		}
	}

	public void initShareItems() {
		if (MemberPrefs.getInstance(this).isIfUserLogin()) {
			if (roomManager != null) {
				// Login type 0 uses stored credentials; any other type uses auto login.
				if (MemberPrefs.getInstance(this).getLoginType()==0) {
					roomManager.startCredentialLogin();
				}else{
					roomManager.startAutoLogin();
				}
			}
		}else{
			if(roomManager != null)roomManager.loginAsGuest();
		}
	}

	public void scheduleTwoHourReset() {
		// Without MainActivity alive nobody else fetches user info, so ask for it by broadcast.
		boolean isMainActivityExisted = MelritiaApplication.getInstance()
				.isActivityRunningByName("com.cn.melritia.MainActivity");
		if (!isMainActivityExisted) {
			Logger.log("MainActivity未加入");
			Intent mIntent = new Intent();
			mIntent.setAction("com.cn.melritia.broadcast.get.user.info");
			sendBroadcast(mIntent);
		}
	}

	@Override
	public void onExit() {
		if(loadingDialog!=null)loadingDialog.dismiss();
		
		
		dialogShowing = true;
		
		String packageName = AppUtil.getPackageName(this);
		// The package list is loaded once from resources and cached for later calls.
		if (derivedPackageNames == null) {
			derivedPackageNames = new HashSet(Arrays.asList(getResources()
					.getStringArray(R.array.derivedPackageNameArray)));
		}
		// 衍生包使用单独的登录提示框
		if (derivedPackageNames.contains(packageName)) {
			cancelLogin();
		} else {
			// One dialog instance is reused and only shown if not already visible, so repeated
			// calls never stack dialogs.
			if(derivedPackageDialog==null){
				derivedPackageDialog = new LoginPromptDialog(this, this,
						R.style.Theme_dialog, new LoginDialogListener(this));
			}
			if(!derivedPackageDialog.isShowing())derivedPackageDialog.show();
		}
	}

	void cancelLogin() {
		dialogShowing = true;

		if (tipDialog == null) {
			tipDialog = new AccountPromptDialog(this, this,
					R.style.Theme_dialog,
					new AccountActionListener(this));
		}
		if(!tipDialog.isShowing())tipDialog.show();
	}

	private void showCustomerService() {
		extLoginReceiver = new ExtLoginBroadcast(
				new SocialLoginBroadcastListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cn.garvelio.extapi.login");
		this.registerReceiver(extLoginReceiver, filter);

	}

	private void hideCustomerService() {
		if (extLoginReceiver != null) {
			// Unregistering a receiver that is not registered throws, so failures are only logged;
			// the same holds for the other release helpers.
			try {
				this.unregisterReceiver(extLoginReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showMitaoPlanTip() {
		heartBeatReceiver = new HeartbeatFailReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("socket.wait.heart.package");
		this.registerReceiver(heartBeatReceiver, filter);
	}

	private void initCustomerService() {
		try {
			this.unregisterReceiver(heartBeatReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initMarqueeView() {
		try {
			this.unregisterReceiver(userInfoReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLiveTimeTip() {
		// The receiver object is reused across calls, but a fresh registration is made each time
		// this runs.
		if (loginStateReceiver == null) {
			loginStateReceiver = new LoginStateBroadcastReceiver(
					new LiveLoginStateListener(this));
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cn.melritia.broadcast.login.state.change");
		this.registerReceiver(loginStateReceiver, filter);
	}

	private void hideLiveTimeTip() {
		try {
			this.unregisterReceiver(loginStateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshUserInfo() {
		Intent loginStateIntent = new Intent();
		loginStateIntent.setAction("com.cn.melritia.broadcast.login.state.change");
		// Other screens listening for login state treat this extra as a logout.
		loginStateIntent.putExtra("logout", true);
		this.sendBroadcast(loginStateIntent);
	}

	public void loadVideoUrl() {
		refreshing = true;
		ApiClient.getInstance(this).getAnchorStatus(roomId,
				new RoomUrlCallback(this));
	}

	public void saveHistory() {
		// Each call saves a history row marked 0 for not yet submitted, stamped with the current
		// time, under the current uid.
		String sDate = DateUtils2.currentDateTime();

		String uid = UserInfoPrefs.getInstance(this).getString("uid");
		PlayHistoryDao dao = new PlayHistoryDao(this);
		PlayHistoryBean bean = new PlayHistoryBean();
		bean.setUserId(uid);
		bean.setIsSubmit(0);
		bean.setAnchorId(targetId);
		bean.setRoomId(roomId);
		bean.setAddTime(sDate);
		dao.saveHistory(uid, bean);
	}

	@Override
	public void onPause2() {
		// 在房间中用户被禁言
		showToast(R.string.toast_gag);
	}

	@Override
	public void onResume2() {
		new KickoutRoomDialog(this, R.style.Theme_dialog,
				new LiveActionCallback(this)).show();
	}

	@Override
	public void onSuccess(String addTime, String senderUser, String senderId) {
		RedpacketReceiveVo vo = new RedpacketReceiveVo();
		vo.receiveTime = addTime;
		vo.message = senderUser;
		vo.redpacketId = senderId;
		// Red packets are queued; the first in the queue is shown only when no image dialog is
		// already up, so later ones wait.
		pendingRedPackets.add(vo);
		if (redPacketHelper != null && !redPacketHelper.isImagesDialogShowing()) {
			RedpacketReceiveVo vo2 = (RedpacketReceiveVo) pendingRedPackets
					.get(0);
			redPacketHelper.showRedPacket(vo2.receiveTime, vo2.message,
					isFollowing, vo2.redpacketId);
		}
	}

	@Override
	public void onFailure(String addTime, String senderUser, String senderId) {
		// Unlike the other callbacks, this one does not check redPacketHelper for null.
		redPacketHelper.receiveRedpacket(addTime, senderUser, senderId, true);
	}

	@Override
	public void onCancel() {
		if (redPacketHelper != null) {
			redPacketHelper.showSendDialog(targetId, roomId);
		}
	}

	public void refreshChannelState(boolean flag) {
		// A finished login clears the retry count so registerCloseReceiver allows retries again.
		loginRetries = 0;

		Logger.log("resultBack", flag);
		if (MemberPrefs.getInstance(this).isIfUserLogin()) {
			showToast(R.string.toast_login_succeed);
		}
		Intent mIntent = new Intent();
		mIntent.setAction("com.cn.melritia.broadcast.login.state.change");
		mIntent.putExtra("loginSucceed", flag);
		this.sendBroadcast(mIntent);

		checkFollowStatus();
		if (chatFragment != null) {
			chatFragment.saveState();
		}

		saveAnchorInfo();
		scheduleTwoHourReset();
	}

	public void checkRoomAccess(boolean flag, String data) {
		ApiClient.getInstance(this).getVideoUrl(roomId,
				new VideoUrlCallback(this, flag, data));
	}

	private void initVideoPlayer() {
		roomManager = new ImLoginManager(this, new LiveSocketStateListener(this));
		roomManager.setListener(new JoinRoomCallback(this));
	}
	private void resetRoomTimer() {
		if (dataHelper == null) {
			dataHelper = new ThirdPartyLoginHelper(this);
		}
	}
	private void initMitaoPlanViews() {
		if (redPacketHelper == null) {
			redPacketHelper = new RedpacketDialogController(this,
					new LiveRedpacketListener(this), getImageLoader());
		}
		redPacketHelper.loadIcon();
	}
	
	private void saveAnchorInfo() {
		if (!MemberPrefs.getInstance(this).isIfUserLogin()) {
			roomManager.joinRoom(roomId);
		} else {
			String uid = UserInfoPrefs.getInstance(this).getString("uid");
			String sessionId = MemberPrefs.getInstance(this).getSessionId();

			ApiClient.getInstance(this).enterRoom(uid, uid, roomId,
					sessionId, new EnterRoomCallback(this));
		}
	}

	/**
	 * Leaves the room on the socket now and closes the screen.
	 */
	public void exitRoom() {
		registerSocketListener(roomId);
		connected = false;
		unregisterApp();
	}

	public void registerSocketListener(String roomId) {
		if (getApplicationContext() != null && getResources() != null) {
			if (connected) {
				SocketManager.getInstance(getApplicationContext()).exitRoom(roomId,
						new RoomExitCallback(this));
			}
		}
	}

	private void setupVideoTransitions() {
		connectionChangeReceiver = new ConnectionChangeReceiver(
				new ForegroundStateListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(connectionChangeReceiver, filter);
	}

	void handleRoomInfo(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// JSONObject's constructor throws rather than return null, so the failure path is the
			// catch below.
			if (jsonObject != null) {
				boolean flag = jsonObject.optBoolean("flag");
				// A false or missing "flag" just joins the room; true shows the kick-out dialog
				// instead.
				if (!flag) {
					roomManager.joinRoom(roomId);
				} else {
					this.onResume2();
				}
			} else {
				roomManager.joinRoom(roomId);
			}
		} catch (JSONException e) {
			e.printStackTrace();

			roomManager.joinRoom(roomId);
		}
	}

	private void onClear() {
		try {
			// Skipped when the receiver was never created; unregistering twice throws
			// IllegalArgumentException, which is logged.
			if (connectionChangeReceiver != null)
				this.unregisterReceiver(connectionChangeReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();

			Logger.log(e.getMessage());
		}
	}

	private void onNext() {
		userInfoReceiver = new UserInfoReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cn.melritia.broadcast.get.user.info.fail");
		intentFilter
				.addAction("com.cn.melritia.broadcast.get.user.info.succeed");
		this.registerReceiver(userInfoReceiver, intentFilter);
	}
	
	void reportWatchStatus(int type) {
		String uid = UserInfoPrefs.getInstance(this).getString("uid");
		String sessionid = MemberPrefs.getInstance(this).getSessionId();

		ApiClient.getInstance(this).changeAttention(uid, targetId, sessionid, type,
				new AttentionCallback(this, type));
	}
	
	@Override
	public void onRefresh() {
		needReload = true;

		SocketManager.getInstance(this).disconnect();
		initShareItems();
	}

	@Override
	public void onSubPageSelected(int position) {
		// The selected sub-page position is passed through as the attention type.
		reportWatchStatus(position);
	}

	public abstract void initScreenSize() ;
}
