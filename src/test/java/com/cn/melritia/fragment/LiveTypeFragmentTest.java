/*
 * Starts the app, adds a new anchor of kind 5002 to the server after the list has loaded, then
 * triggers the grid's refresh as a pull would and waits for six rows with the new anchor first.
 */
package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;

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

import server.MitaoServer;
import server.State;

/**
 * A live list of the home tab: pulling it reloads its first page from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTypeFragmentTest {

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

    @Test
    public void pullingAListReloadsItsFirstPage() throws Exception {
        LiveTypeFragment recommended = HomeTabFragmentTest.find(main.getSupportFragmentManager(), LiveTypeFragment.class, 5002);
        State.User nova = server.state.add("10008");
        nova.nickname = "Nova";
        nova.roomId = "20008";
        nova.audience = 999;
        nova.kinds.add(5002);
        ((PullToRefreshGridView) recommended.getView().findViewById(R.id.gridView)).setRefreshing(true);
        AppHost.until("the reloaded list", () -> HomeTabFragmentTest.rows(recommended).size() == 6);
        assertEquals("[Nova, Lily, Rose, Jasmine, Violet, Poppy]", "" + HomeTabFragmentTest.rows(recommended));
    }
}
