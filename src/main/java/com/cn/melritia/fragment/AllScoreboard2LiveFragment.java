/*
 * Shows the room's rankings as four pages (codes "d", "w", "m", "t") in a swipeable pager with a
 * tab indicator, plus an intimacy header with a refresh button. onCreate builds the pages and
 * loads the spin animation, and onCreateView wires the pager and header and shows a placeholder of
 * "0". onActivityCreated then starts the first intimacy update, whose request reply goes to
 * ScoreboardGoldCallback with this fragment.
 */
package com.cn.melritia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.SpanBuilder;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.cn.bravatix.custom.view.YViewPagerSmartScroll;
import com.cn.bravatix.viewpagerindicator.TabPageIndicator;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单：日，周，月，总榜
 */
public class AllScoreboard2LiveFragment extends YFragmentV4{
	private String roomId;
	private TextView intimacyText;//亲密度
	ImageView updateButton;//更新亲密度
	private Animation rotateAnimation;//更新亲密度小动画
	private String[] rankTitles;//榜单标题
	/**
	 * Filled in onCreate, so it exists before onCreateView hands it to the pager adapter.
	 */
	private List pages;//榜单页面

	public static AllScoreboard2LiveFragment newInstance(String userId, String roomId) {
		AllScoreboard2LiveFragment fragment = new AllScoreboard2LiveFragment();
		Bundle b = new Bundle();
		b.putString("userId", userId);
		b.putString("roomId", roomId);
		fragment.setArguments(b);
		return fragment;
	}

	/**显示亲密度
	 * @param intimacy 亲密度
	 * @param bed 是否在榜单
	 */
	void showIntimacy(String intimacy, boolean bed) {

		try {
			// The null checks let this be called after the view or activity is gone without
			// throwing; bed selects the on-list or off-list format string.
			if (intimacyText != null && getResources() != null && getActivity() != null) {
				if (bed) {
					intimacyText.setText(SpanBuilder.highlightHeaderText(String.format(getString(R.string.live_scoreboard_intimacy_OnTheList), intimacy)));
				}
				else {
					intimacyText.setText(SpanBuilder.highlightHeaderText(String.format(getString(R.string.live_scoreboard_intimacy), intimacy)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新亲密度，请求期间禁用按钮
	 */
	public void updateIntimacy() {

		// Starts the spin and disables the button first; needs updateButton and rotateAnimation,
		// which onCreateView and onCreate set.
		final String uId = UserInfoPrefs.getInstance(getActivity()).getString("uid");
		updateButton.startAnimation(rotateAnimation);
		updateButton.setEnabled(false);

		// 非登录：直接关闭动画
		if (!MemberPrefs.getInstance(getActivity()).isIfUserLogin() || StringUtils.isEmpty(uId) || StringUtils.isEmpty(roomId)) {
			// 更新按钮
			Handler handler = new Handler();
			// Without a login, uid or room id nothing is requested: after 800 ms the spin is reset
			// and the button re-enabled here.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					rotateAnimation.reset();
					if (updateButton != null) {
						updateButton.setEnabled(true);
					}
				}
			}, 800);
		} else {
			// 网络请求 - 亲密度
			Handler handler = new Handler();
			// With a login, the request starts after the same 800 ms; this branch does not
			// re-enable the button itself.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadIntimacy(uId);
				}
			}, 800);
		}
	}

	/**
	 *  网络请求 - 亲密度
	 * @param userId 用户Id
	 */
	public void loadIntimacy(String userId) {
		ApiClient.getInstance(getActivity()).requestIntimacy(userId, roomId, new ScoreboardGoldCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so the button and text view already exist.
		super.onActivityCreated(savedInstanceState);
		// 更新亲密度
		updateIntimacy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String uId = getArguments().getString("userId");
		roomId = getArguments().getString("roomId");
		rankTitles = getResources().getStringArray(R.array.rankArray2Live);
		// 日、周、月、总榜
		pages = new ArrayList<ScoreboardFragment>();
		pages.add(ScoreboardFragment.newInstance("d", uId, roomId));
		pages.add(ScoreboardFragment.newInstance("w", uId, roomId));
		pages.add(ScoreboardFragment.newInstance("m", uId, roomId));
		pages.add(ScoreboardFragment.newInstance("t", uId, roomId));
		// 初始化动画
		rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_center_to_scoreboard);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.layout_all_scoreboard_2_live, container, false);
		// The adapter gets the child fragment manager, so the pages are children of this fragment.
		ScoreboardPagerAdapter adapter = new ScoreboardPagerAdapter(this, getChildFragmentManager(), pages, rankTitles);
		YViewPagerSmartScroll pager = (YViewPagerSmartScroll) view.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// Opens on the second page, the "w" ranking.
		indicator.setCurrentItem(1);

		// 亲密度
		intimacyText = (TextView) view.findViewById(R.id.live_scoreboard_intimacy);
		// 刷新亲密度
		updateButton = (ImageView) view.findViewById(R.id.live_scoreboard_intimacy_update);
		updateButton.setOnClickListener(new ScoreboardRefreshClickListener(this));
		// Shows "0" with the off-list format until a real value arrives.
		showIntimacy("0", false);

		// 榜单说明
		TextView fakeTop = (TextView) view.findViewById(R.id.live_scoreboard_top_prompt);
		fakeTop.setOnClickListener(new LevelDescribeClickListener(this));

		return view;
	}

}
