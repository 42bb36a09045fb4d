/*
 * Starts MainActivity against the in-process server and reads the home tab's fragments from its
 * fragment manager. find() and rows() are shared by the other fragment tests: find picks a
 * fragment by class and, for live lists, by its kindId argument, and rows renders each grid row
 * through the adapter to collect the nicknames. The one test checks the pager's first page and
 * titles, the two lists' contents and that the banner pager advances on its own.
 */
package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.bravatix.pulltorefresh.PullToRefreshGridView;
import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.MitaoServer;

/**
 * The home tab as MainActivity opens it: the follow / recommended / all pages, the rows of the
 * anchor lists LaunchActivity loaded, the turning banner.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    private MitaoServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        main = AppHost.start().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The fragment of the given class in a fragment manager (for lists, the one of that kind). */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type, int kindId) {
        for (Fragment f : manager.getFragments()) {
            // kindId 0 takes any fragment of the class; otherwise the fragment must carry
            // arguments, or getArguments() returns null and this throws.
            if (type.isInstance(f) && (kindId == 0 || f.getArguments().getInt("kindId") == kindId)) {
                return type.cast(f);
            }
        }
        // Throws instead of returning null, so a missing fragment fails the caller at once.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The nicknames in the rows of a live list, as its grid shows them. */
    static List<String> rows(LiveTypeFragment list) {
        GridView grid = ((PullToRefreshGridView) list.getView().findViewById(R.id.gridView)).getRefreshableView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Rows are built without convertView, so this reads the bound data even for rows off
            // screen.
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.live_lv_item_nickName)).getText().toString());
        }
        return names;
    }

    @Test
    public void theHomeTabOpensOnTheRecommendedPageWithBothLists() throws Exception {
        HomeTabFragment home = find(main.getSupportFragmentManager(), HomeTabFragment.class, 0);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.pager);
        // Page 1, the middle of the three, is the one shown first.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("关注 推荐 全部", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " "
                + pager.getAdapter().getPageTitle(2));
        // Kind 5002 lists five anchors and kind 5003 all seven, in the server's order.
        assertEquals("[Lily, Rose, Jasmine, Violet, Poppy]", "" + rows(find(main.getSupportFragmentManager(), LiveTypeFragment.class, 5002)));
        assertEquals("[Lily, Rose, Daisy, Iris, Jasmine, Violet, Poppy]", "" + rows(find(main.getSupportFragmentManager(), LiveTypeFragment.class, 5003)));
        ViewPager banners = (ViewPager) find(main.getSupportFragmentManager(), LiveTypeFragment.class, 5002).getView().findViewById(R.id.verticalPager);
        // Waits only for a step of one from the page seen now, so it holds whatever page the
        // banner starts on.
        int shown = banners.getCurrentItem();
        AppHost.until("the banner to turn", () -> banners.getCurrentItem() == shown + 1);
    }
}
