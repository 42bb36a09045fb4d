/*
 * Seeds gifts to anchor 10001 in room 20001 through RoomUser and LiveRoom. It then hosts the me
 * tab fragment in a bare activity, taps its scoreboard entry and builds UserScoreboardActivity
 * from the intent that tap started. The givers helper reads the shown fragment's list as name and
 * total pairs for comparison. Joined users are left in the @After step before the server is
 * stopped.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;

import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.RoomUser;
import com.cn.melritia.fragment.NewMeTabFragment;
import com.cn.melritia.fragment.ScoreboardFragment;
import com.cn.melritia.fragment.ScoreboardLevelItem;
import com.cn.melritia.listener.RefreshListener;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.MitaoServer;

/**
 * An anchor's own scoreboard, opened from the me tab against stubs/server: the users who gave in
 * the anchor's room, by what they gave.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScoreboardActivityTest {

    /** The part of the main screen the me tab calls back. */
    public static class Main extends FragmentActivity implements RefreshListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A light theme without a title is set on the host before the me tab fragment is added
            // to it.
            setTheme(android.R.style.Theme_Light_NoTitleBar);
        }

        /**
         * Left empty: the me tab needs a RefreshListener host, and this test checks no refresh.
         */
        public void onRefresh() {
        }
    }

    private MitaoServer server;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
    }

    @After
    public void stop() {
        // All joined users leave before the server stops, so no room session carries over into the
        // next test.
        RoomUser.leaveAll();
        server.stop();
    }

    /** The rows the board's list holds: name and gold given. */
    private static List<String> givers(ScoreboardFragment board) {
        List<String> rows = new ArrayList<>();
        // A null view means the fragment has not built its layout yet; the empty list then keeps
        // the polling condition false instead of throwing.
        if (board.getView() != null) {
            ListAdapter list = ((PullToRefreshListView) board.getView().findViewById(R.id.listView)).getRefreshableView().getAdapter();
            for (int i = 0; i < list.getCount(); i++) {
                // Only ScoreboardLevelItem entries are counted, and any other adapter items are
                // skipped. For example, Tom with lovePoint 300 becomes "Tom 300".
                if (list.getItem(i) instanceof ScoreboardLevelItem) {
                    ScoreboardLevelItem row = (ScoreboardLevelItem) list.getItem(i);
                    rows.add(row.nickName + " " + row.lovePoint);
                }
            }
        }
        return rows;
    }

    @Test
    public void opensFromTheMeTabWithTheGiversToTheAnchor() throws Exception {
        RoomUser jerry = RoomUser.join("13800000002", "jerry123", "20001", false);
        RoomUser tom = RoomUser.join("13800000001", "tom123", "20001", false);
        // 10001 joins with true, while Jerry and Tom join with false.
        RoomUser.join("10001", "lily123", "20001", true);
        // Gift 102 is given once by Jerry and three times by Tom. The board shows 100 and 300, so
        // each gift 102 counts for 100.
        LiveRoom.give(jerry, "10001", "20001", "102", 1);
        LiveRoom.give(tom, "10001", "20001", "102", 3);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewMeTabFragment()).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        // The click is repeated every time the condition is checked, until a started activity
        // appears.
        FreshProcess.until("scoreboard opened", () -> {
            main.findViewById(R.id.personal_info_scoreboard).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent open = shadowOf(main).getNextStartedActivity();
        // The started intent names 10001, the user who received the gifts, as userId.
        assertEquals("10001", open.getStringExtra("userId"));

        UserScoreboardActivity page = Robolectric.buildActivity(UserScoreboardActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
        // The fragment is taken from the pager's adapter at the pager's current page.
        ScoreboardFragment today = (ScoreboardFragment) ((UserScoreboardPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        FreshProcess.until("givers listed", () -> givers(today).size() == 2);
        // Givers are ordered by what they gave, highest first: Tom's 300 before Jerry's 100.
        assertEquals("[Tom 300, Jerry 100]", givers(today).toString());
    }
}
