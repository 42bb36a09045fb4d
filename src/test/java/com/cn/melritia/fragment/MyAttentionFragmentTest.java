/*
 * Logs Tom in on a fresh app, then works the follow page, the room and the me tab against one
 * follow list in server.state. rows() skips adapter positions whose item is null, so only anchor
 * rows are named. The test unfollows once from a row and once in a room, checking both the page
 * and the server's list each time. It then reenters the room from the home list and checks the
 * count shown there and in the me tab.
 */
package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bravatix.pulltorefresh.PullToRefreshGridView;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.activity.LiveActivity;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.MitaoServer;

/**
 * The follow page of the home tab after a login: the anchors the user follows, and unfollowing one
 * from its row or in its room (the room entered again and the me tab count it no longer).
 */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionFragmentTest {

    private MitaoServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Positions with a null item get no name, so the counts below cover anchors only.
            if (row != null) {
                names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.attentionOrHistory_lv_item_name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void theFollowPageListsTheFollowedAnchorsAndUnfollows() throws Exception {
        server = FreshProcess.serve();
        // Tom (30001) follows Daisy, Lily and Rose (10003, 10001, 10002), and the page shows them
        // in that stored order.
        server.state.followsOf("30001").addAll(Arrays.asList("10003", "10001", "10002"));
        ActivityController<MainActivity> main = AppHost.start();
        AppHost.login(main, "13800000001", "tom123");
        MyAttentionFragment follows = HomeTabFragmentTest.find(main.get().getSupportFragmentManager(), MyAttentionFragment.class, 0);
        ListView list = ((PullToRefreshListView) follows.getView().findViewById(R.id.listView)).getRefreshableView();
        AppHost.until("the followed anchors", () -> rows(list).size() == 3);
        assertEquals("[Daisy, Lily, Rose]", "" + rows(list));

        // Adapter position 1 is Daisy, the first named row, because position 0 holds a null item
        // that rows() skips.
        list.getAdapter().getView(1, null, list).findViewById(R.id.attentionOrHistory_lv_item_cancelAttention).performClick();
        AppHost.until("the unfollowed row to go", () -> rows(list).size() == 2);
        assertEquals("[Lily, Rose]", "" + rows(list));
        // The server's list loses 10003 and keeps the others in order.
        assertEquals("[10001, 10002]", "" + server.state.followsOf("30001"));

        // Lily unfollowed in her room: entering it again from the home list and the me tab see it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        LiveActivity room = AppHost.next(LiveActivity.class).get();
        room.findViewById(R.id.live_attention).performClick();
        // isFollowing drops to 0 once the server has answered, and only Rose's 10002 is left on
        // the server.
        AppHost.until("unfollowed in the room", () -> room.isFollowing == 0);
        assertEquals("[10002]", "" + server.state.followsOf("30001"));
        room.finish();
        GridView grid = ((PullToRefreshGridView) HomeTabFragmentTest.find(main.get().getSupportFragmentManager(), LiveTypeFragment.class, 5002)
                .getView().findViewById(R.id.gridView)).getRefreshableView();
        // Position 0 of kind 5002 is Lily (see HomeTabFragmentTest), so this reenters the same
        // room from the home list.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        LiveActivity again = AppHost.next(LiveActivity.class).get();
        // Both the reentered room and the me tab read a count of 1, matching the one follow left.
        assertEquals("♥关注 1", "" + ((TextView) again.findViewById(R.id.live_attention)).getText());
        main.get().findViewById(R.id.main_tab_me).performClick();
        NewMeTabFragment me = HomeTabFragmentTest.find(main.get().getSupportFragmentManager(), NewMeTabFragment.class, 0);
        assertEquals("关注 1", "" + ((TextView) me.getView().findViewById(R.id.personal_info_attention_count)).getText());
    }
}
