/*
 * Checks the discover tab's rankings against the in-process server. give() books a gift straight
 * into server.state, both the dated entry and the two running totals, so the server's rankings
 * recompute from it. ranking() finds a RankingFragment by its type field and names() lists one
 * period page's nicknames. The test starts the app, opens the discover tab and compares name
 * orders for types 1 and 2 across period pages, before and after a second booking.
 */
package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.entity.Anchorinfo;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.MitaoServer;
import server.State;

/**
 * The discover tab: rankings as the server computes them from the gold given, by kind (star, wealth)
 * and by period (day, week, all).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabFragmentTest {

    private MitaoServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The ranking of a kind the discover tab shows. */
    private static RankingFragment ranking(DiscoverTabFragment discover, int type) {
        // Returns null while that kind's fragment is not added yet, which the waits in the test
        // allow for.
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (f instanceof RankingFragment && ((RankingFragment) f).type == type) {
                return (RankingFragment) f;
            }
        }
        return null;
    }

    private static List<String> names(RankingChildFragment period) {
        List<String> names = new ArrayList<>();
        for (Anchorinfo a : period.items) {
            names.add(a.getNickName());
        }
        return names;
    }

    /** A gift as the send-gift operation books it: dated in the anchor's room, and in both totals. */
    private void give(String from, String anchor, long gold) {
        State.Given given = new State.Given();
        given.from = from;
        given.anchor = anchor;
        // The room comes from the anchor's user record, so an anchor missing from server.state
        // throws here.
        given.roomId = server.state.users.get(anchor).roomId;
        given.gold = gold;
        given.time = System.currentTimeMillis();
        server.state.given.add(given);
        // The giver's sent total and the anchor's received total both grow, besides the dated
        // entry.
        server.state.users.get(from).sent += gold;
        server.state.users.get(anchor).received += gold;
    }

    @Test
    public void rankingsComeByKindAndPeriodAsTheServerComputesThem() throws Exception {
        server = FreshProcess.serve();
        // Jerry (30002) gives 500 to Daisy (10003) before the app starts, so the first rankings
        // already count it.
        give("30002", "10003", 500);
        MainActivity main = AppHost.start().get();
        main.findViewById(R.id.main_tab_discover).performClick();
        AppHost.until("the discover tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DiscoverTabFragment));
        DiscoverTabFragment discover = HomeTabFragmentTest.find(main.getSupportFragmentManager(), DiscoverTabFragment.class, 0);
        // Period pages 0 and 1 must both hold all seven anchors before reading, and page 0 then
        // leads with Daisy.
        AppHost.until("the star ranking", () -> ranking(discover, 1) != null && ranking(discover, 1).fragments.size() == 4
                && ((RankingChildFragment) ranking(discover, 1).fragments.get(0)).items.size() == 7
                && ((RankingChildFragment) ranking(discover, 1).fragments.get(1)).items.size() == 7);
        RankingFragment stars = ranking(discover, 1);
        assertEquals("[Daisy, Lily, Rose, Iris, Violet, Jasmine, Poppy]", "" + names((RankingChildFragment) stars.fragments.get(0)));
        // The value line of the first shown item carries the 500 Daisy received.
        assertEquals("魅力值：500", "" + ((TextView) AppHost.shown(((Fragment) stars.fragments.get(0)).getView(), R.id.ranking_gv_item_value)).getText());

        // Tom (30001) gives 9000 to Iris (10004) after the app is already showing the rankings.
        give("30001", "10004", 9000);
        stars.tabIndicator.setCurrentItem(1);
        RankingChildFragment weekly = (RankingChildFragment) stars.fragments.get(1);
        // Waiting until Iris leads shows the weekly page loads again after the switch and picks up
        // the new gift.
        AppHost.until("the weekly ranking", () -> "Iris".equals(weekly.items.get(0).getNickName()));
        assertEquals("[Iris, Daisy, Lily, Rose, Violet, Jasmine, Poppy]", "" + names(weekly));
        // On the total page Rose leads even after Iris's 9000, so totals come from more than the
        // gifts booked here.
        stars.tabIndicator.setCurrentItem(3);
        RankingChildFragment all = (RankingChildFragment) stars.fragments.get(3);
        AppHost.until("the total ranking", () -> all.items.size() == 7);
        assertEquals("[Rose, Lily, Iris, Daisy, Jasmine, Violet, Poppy]", "" + names(all));

        // Only Tom and Jerry have given, so the wealth page holds two, Tom's 9000 ahead of Jerry's
        // 500.
        discover.getView().findViewById(R.id.ranking_title_wealth).performClick();
        AppHost.until("the wealth ranking", () -> ranking(discover, 2) != null && ranking(discover, 2).fragments.size() == 4
                && ((RankingChildFragment) ranking(discover, 2).fragments.get(0)).items.size() == 2);
        assertEquals("[Tom, Jerry]", "" + names((RankingChildFragment) ranking(discover, 2).fragments.get(0)));
        assertEquals("财富值：9000", "" + ((TextView) AppHost.shown(((Fragment) ranking(discover, 2).fragments.get(0)).getView(), R.id.ranking_gv_item_value)).getText());
    }
}
