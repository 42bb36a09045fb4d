/*
 * Shows the contribution rankings of one user in one room as four tabbed pages. Each page is a
 * ScoreboardFragment built from a one-letter code plus the userId and roomId extras of the
 * launching intent.
 */
package com.cn.melritia.activity;

import android.os.Bundle;

import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.fragment.ScoreboardFragment;
import com.cn.bravatix.custom.view.YViewPagerSmartScroll;
import com.cn.bravatix.viewpagerindicator.TabPageIndicator;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 个人在当前直播间贡献榜、富豪榜
 *
 */
public class UserScoreboardActivity extends YFragmentActivity {
	// android specific
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_scoreboard);
		this.initApp();
		this.bindBackButton();
		this.setTitle(this.getString(R.string.personal_info_scoreboard_title));
	}



	@Override
	protected void bindBackButton() {
		super.bindBackButton();

		String[] rankArray = this.getResources().getStringArray(R.array.rankArray2Live);

		// A missing extra comes back as null and is passed to every fragment unchanged.
		String userId = getIntent().getStringExtra("userId");
		String roomId = getIntent().getStringExtra("roomId");

		List fragments = new ArrayList();
		fragments.add(ScoreboardFragment.newInstance("d", userId, roomId));
		fragments.add(ScoreboardFragment.newInstance("w", userId, roomId));
		fragments.add(ScoreboardFragment.newInstance("m", userId, roomId));
		fragments.add(ScoreboardFragment.newInstance("t", userId, roomId));

		UserScoreboardPagerAdapter adapter = new UserScoreboardPagerAdapter(this, this.getSupportFragmentManager(), fragments, rankArray);
		// The pager gets its adapter before the indicator is attached to it, since the indicator
		// builds its tabs from that pager.
		YViewPagerSmartScroll pager = (YViewPagerSmartScroll) this.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setCurrentItem(0);
	}
}
