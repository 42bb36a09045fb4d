/*
 * Shows a room's online viewers in a pull-to-refresh list and sends moderation requests for them.
 * The room id comes from the arguments bundle built by newInstance, and onAttach requires the host
 * activity to supply progress and exit callbacks. Each moderation action first checks both login
 * flags and falls back to the exit callback. Otherwise it shows progress and calls ApiClient with
 * a callback holding this fragment, the action type and the target uid. refresh resets the paging
 * fields before loading the first page.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.common.log.Logger;
import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.dialog.OperateRoomListener;
import com.cn.melritia.entity.OnlineUserInfo;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.listener.ExitListener;
import com.cn.melritia.listener.ProgressListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Viewer2LiveFragment extends YFragmentV4 implements
		OperateRoomListener {

	private String roomId;
	private PullToRefreshListView listView;
	/**
	 * viewers is created in onCreate and handed to the adapter in onCreateView, which also creates
	 * the adapter.
	 */
	SelectableAdapter adapter;
	List<OnlineUserInfo> viewers;

	/**
	 * 观众
	 */
	Map viewerMap;

	/**
	 * 管理员
	 */
	Map managerMap;

	String visitorText;
	/**
	 * These labels are read once in onCreate from string resources.
	 */
	String gagText, cancelGagText, offerManageText, takeDownText;

	// for load more
	boolean hasMore = true;
	/**
	 * pageSize scales every request: loadPage asks for pageSize times the page index items.
	 */
	int pageSize = 51;
	int pageIndex = 1, pageCount = 1;

	ProgressListener progressListener;
	private ExitListener loginListener;

	/**
	 * 加载分页数据
	 */
	void loadPage(int index, boolean isFrist) {
		// Requests always start at page 1 with a growing size. For example, index 2 asks for the
		// first 102 entries in one call rather than entries 52 to 102.
		Page page = ApiClient.getInstance(getActivity()).buildPage(
				1, pageSize * index);
		// isFrist is passed through unchanged, and the results arrive in OnlineUserCallback.
		ApiClient.getInstance(getActivity()).loadOnlineUsers(roomId, page,
				isFrist, new OnlineUserCallback(this));
	}

	private void showEmptyView() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The empty view is inflated without a parent and then handed to the list.
		View emptyView = inflater.inflate(R.layout.layout_emptydata,
				null, false);
		listView.setEmptyView(emptyView);
	}

	/**
	 * type is passed straight to setRoomManager: offer manage uses 3 and take down uses 4. The
	 * request uses only the session id, not the token.
	 */
	private void manageViewer(String uid, int type) {
		String myId = UserInfoPrefs.getInstance(getActivity()).getString(
				"uid");
		String token = MemberPrefs.getInstance(getActivity()).getSessionId();

		showProgress(true);

		ApiClient.getInstance(getActivity()).setRoomManager(myId,
				token, uid, roomId, type,
				new ManageCallback(this, type, uid));
	}

	public static Viewer2LiveFragment newInstance(String roomId) {
		Viewer2LiveFragment fragment = new Viewer2LiveFragment();
		Bundle args = new Bundle();
		args.putString("roomId", roomId);
		// roomId travels in the arguments bundle so Android restores it with the fragment, and
		// onCreate reads it back.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onGag(String uid) {
		Logger.log("禁言", uid);
		// Both login flags must be true. Otherwise the exit callback from onAttach runs and no
		// request is sent.
		if (MemberPrefs.getInstance(getActivity()).isLogin()&&MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
			// Codes passed on by the callers: 0 gags, 1 kicks and 2 cancels a gag.
			sendRoomAction(uid, 0);
		} else {
			loginListener.onExit();
		}
	}

	/**
	 * Sends the code through operateRoomUser with the target uid and the caller's uid, session id
	 * and token from preferences. GagCallback receives the type and uid.
	 */
	public void sendRoomAction(String uid, int type) {

		String userId = UserInfoPrefs.getInstance(getActivity()).getString(
				"uid");
		String sessionId = MemberPrefs.getInstance(getActivity())
				.getSessionId();
		String token = MemberPrefs.getInstance(getActivity()).getToken();

		showProgress(true);

		ApiClient.getInstance(getActivity()).operateRoomUser(userId, sessionId, token,
				uid, roomId, type, new GagCallback(this, type, uid));
	}

	public void refresh(boolean isFist){
		// Skipped when detached, since ApiClient is obtained from the activity.
		if (getActivity() == null) {
			return;
		}
		// Paging restarts at the first page with hasMore set again before reloading.
		pageIndex = 1;
		pageCount = 1;
		hasMore = true;
		loadPage(pageIndex, isFist);
	}

	@Override
	public void onCancelGag(String uid) {
		Logger.log("取消禁言", uid);

		if (MemberPrefs.getInstance(getActivity()).isLogin()&&MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
			sendRoomAction(uid, 2);
		} else {
			loginListener.onExit();
		}
	}

	@Override
	public void onKick(String uid) {
		Logger.log("踢人", uid);

		if (MemberPrefs.getInstance(getActivity()).isLogin()&&MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
			sendRoomAction(uid, 1);
		} else {
			loginListener.onExit();
		}
	}

	@Override
	public void onOfferManage(String uid) {
		Logger.log("上管理", uid);

		if (MemberPrefs.getInstance(getActivity()).isLogin()&&MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
			manageViewer(uid, 3);
		} else {
			loginListener.onExit();
		}
	}

	@Override
	public void onTakeDown(String uid) {
		Logger.log("下管理", uid);

		if (MemberPrefs.getInstance(getActivity()).isLogin()&&MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
			manageViewer(uid, 4);
		} else {
			loginListener.onExit();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			progressListener = (ProgressListener) activity;
			loginListener = (ExitListener) activity;
		} catch (ClassCastException e) {
			// Rethrown with the activity's name, so a host missing either interface fails as soon
			// as the fragment is attached.
			throw new ClassCastException(activity.toString() + "未实现回调接口");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments must contain roomId, so the fragment has to be created through newInstance.
		roomId = getArguments().getString("roomId");
		viewers = new ArrayList<>();
		viewerMap = new HashMap<>();
		managerMap = new HashMap<>();

		visitorText = getString(R.string.visitor_str_viewer);

		gagText = getString(R.string.viewer_gag);
		cancelGagText = getString(R.string.viewer_cancelGag);
		offerManageText = getString(R.string.viewer_offer_manage);
		takeDownText = getString(R.string.viewer_takeDown_manage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_viewer_2_live, container,
				false);

		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		// Pull-to-refresh and item clicks are forwarded to listener objects that hold this
		// fragment.
		listView.setOnRefreshListener(new Viewer2PullRefreshListener(this));

		adapter = new ViewerListAdapter(this, getActivity(), viewers,
				R.layout.lv_item_viewer_2_live);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new Viewer2ItemClickListener(this));
		
		// The empty view is set after the adapter, and initProgressView receives the inflated
		// root.
		showEmptyView();
		initProgressView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefreshViewComplete() {
		super.onRefreshViewComplete();
		// listView is null until onCreateView runs, so this check keeps an early completion from
		// failing.
		if (listView != null)
			listView.onRefreshComplete();
	}
}
