/*
 * Opens room 20001 against the in-process server, with gifts booked through LiveRoom.give or
 * written straight into server.state.given, then clicks the scoreboard button and reads the
 * ScoreboardFragments that the tab's ViewPager holds. rows() renders every adapter row into a
 * "name gold" string, so a whole board compares as one string. pullUp() fakes a finger drag at the
 * end of the list to ask for the next page. Boards load from the server asynchronously, so each
 * check waits with FreshProcess.until on the adapter's count before reading rows.
 */
package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LevelDescribeActivity;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.activity.NewPersonalInfoActivity;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.MitaoServer;
import server.State;

/**
 * The room's contribution tab against stubs/server: the givers by what they gave in the period of
 * each board (a row opens the giver's profile; a pull up at the end brings the next page), the
 * viewer's own gold given, and the link to the level list.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScoreboard2LiveFragmentTest {

    private MitaoServer server;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
    }

    @After
    public void stop() {
        RoomUser.leaveAll();
        server.stop();
    }

    /**
     * Every user here joins room 20001, and appUser is passed through unchanged.
     */
    private RoomUser join(String mobile, String password, boolean appUser) throws Exception {
        return RoomUser.join(mobile, password, "20001", appUser);
    }

    /** The rows the board shows: name and gold given, as its list builds them. */
    private String rows(ScoreboardFragment board) {
        // Each row is built fresh from the adapter with no convertView, so this reads what the
        // adapter binds, rows off screen included; toString gives the bracketed form the tests
        // compare.
        List<String> rows = new ArrayList<>();
        PullToRefreshListView list = (PullToRefreshListView) board.getView().findViewById(R.id.listView);
        for (int i = 0; i < board.adapter.getCount(); i++) {
            View row = board.adapter.getView(i, null, list.getRefreshableView());
            rows.add(((TextView) row.findViewById(R.id.lv_item_userName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.lv_item_Date)).getText());
        }
        return rows.toString();
    }

    /** Scrolls the board's list to its end and drags it up past the pull threshold, as a finger does. */
    private void pullUp(ScoreboardFragment board) {
        PullToRefreshListView list = (PullToRefreshListView) board.getView().findViewById(R.id.listView);
        // Selecting one past the last row scrolls to the end, and the looper is then idled so the
        // list lays out before the touches, since a pull up counts only at the end.
        list.getRefreshableView().setSelection(board.adapter.getCount());
        ShadowLooper.idleMainLooper();
        // One step is 100 dp converted to pixels, so the drag has the same length in dp at any
        // density.
        float step = 100 * list.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // y runs 4, 3, 2 and 1 steps for DOWN, MOVE, MOVE and UP, a 300 dp drag upward; at
            // density 1 that is 400, 300, 200 and 100 px.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], list.getWidth() / 2f, 4 * step - i * step, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void boardsListTheGiversByWhatTheyGave() throws Exception {
        RoomUser tom = join("13800000001", "tom123", false);
        RoomUser jerry = join("13800000002", "jerry123", true);
        // Jerry gives 2 of gift 102 and Tom 1 of gift 103 now, booked by the server as a real send
        // would be.
        LiveRoom.give(jerry, "10001", "20001", "102", 2);
        LiveRoom.give(tom, "10001", "20001", "103", 1);
        // A 40-day-old gift falls outside the week board but counts in the total, where Jerry
        // rises from 200 to 6200.
        State.Given old = new State.Given();
        old.from = jerry.uid;
        old.roomId = "20001";
        old.gold = 6000;
        old.time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(40);
        server.state.given.add(old);

        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        room.findViewById(R.id.live_scoreboard).performClick();
        ShadowLooper.idleMainLooper();
        View tab = room.scoreboardFragment.getView();
        ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
        ScoreboardPagerAdapter boards = (ScoreboardPagerAdapter) pager.getAdapter();
        // The board on the pager's current page, which the test takes as the week board.
        ScoreboardFragment week = (ScoreboardFragment) boards.getItem(pager.getCurrentItem());
        FreshProcess.until("week board", () -> week.adapter.getCount() == 2);
        // Tom leads with one 103 over Jerry's two 102, so the order follows the gold given, not
        // the number of gifts.
        assertEquals("[Tom 5000, Jerry 200]", rows(week));
        PullToRefreshListView list = (PullToRefreshListView) week.getView().findViewById(R.id.listView);
        // The avatar in the first row, Tom's, opens his profile with his uid as the userId extra.
        week.adapter.getView(0, null, list.getRefreshableView()).findViewById(R.id.lv_item_useravatar).performClick();
        Intent profile = shadowOf(room).getNextStartedActivity();
        assertEquals(NewPersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(tom.uid, profile.getStringExtra("userId"));

        // Page 3 is the total board; its adapter may not exist until the page is made, hence the
        // null check.
        pager.setCurrentItem(3);
        ScoreboardFragment total = (ScoreboardFragment) boards.getItem(3);
        FreshProcess.until("total board", () -> total.adapter != null && total.adapter.getCount() == 2);
        // Jerry's 6200 is the old 6000 plus the 200 of this period.
        assertEquals("[Jerry 6200, Tom 5000]", rows(total));

        // Moves the main looper's clock one second ahead, so that work posted with a delay of up
        // to a second runs before the own-total check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView own = (TextView) tab.findViewById(R.id.live_scoreboard_intimacy);
        // Jerry joined as the app user, and the figure matches his 6200 total.
        FreshProcess.until("own gold given", () -> own.getText().toString().equals("上榜亲密度：6200"));

        tab.findViewById(R.id.live_scoreboard_top_prompt).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(LevelDescribeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPullUpAfterAPullDownLoadsTheSecondPageAgain() throws Exception {
        join("13800000002", "jerry123", true);
        List<String> expected = new ArrayList<>();
        // 40 givers: i=1 gives uid 41001, Giver1 and 999 gold, down to 41040, Giver40 and 960, so
        // gold order is number order and the expected rows follow it.
        for (int i = 1; i <= 40; i++) {
            State.User giver = server.state.add("4" + (1000 + i));
            giver.nickname = "Giver" + i;
            State.Given given = new State.Given();
            given.from = giver.uid;
            given.roomId = "20001";
            given.gold = 1000 - i;
            given.time = System.currentTimeMillis();
            server.state.given.add(given);
            expected.add(giver.nickname + " " + given.gold);
        }

        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        room.findViewById(R.id.live_scoreboard).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) room.scoreboardFragment.getView().findViewById(R.id.pager);
        ScoreboardFragment week = (ScoreboardFragment) ((ScoreboardPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // A page is 20 rows, so the first load shows half of the 40.
        FreshProcess.until("the first page", () -> week.adapter.getCount() == 20);
        pullUp(week);
        FreshProcess.until("the second page", () -> week.adapter.getCount() == 40);
        ((PullToRefreshListView) week.getView().findViewById(R.id.listView)).setRefreshing(true);
        FreshProcess.until("the first page again", () -> week.adapter.getCount() == 20);
        pullUp(week);
        FreshProcess.until("the second page again", () -> week.adapter.getCount() == 40);
        // Both pages arrive in order, with no rows doubled by the reload.
        assertEquals(expected.toString(), rows(week));
    }
}
