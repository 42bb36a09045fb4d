package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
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
 * from its row.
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
            if (row != null) {
                names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.attentionOrHistory_lv_item_name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void theFollowPageListsTheFollowedAnchorsAndUnfollows() throws Exception {
        server = FreshProcess.serve();
        server.state.followsOf("30001").addAll(Arrays.asList("10003", "10001"));
        ActivityController<MainActivity> main = AppHost.start();
        AppHost.login(main, "13800000001", "tom123");
        MyAttentionFragment follows = HomeTabFragmentTest.find(main.get().getSupportFragmentManager(), MyAttentionFragment.class, 0);
        ListView list = ((PullToRefreshListView) follows.getView().findViewById(R.id.listView)).getRefreshableView();
        AppHost.until("the followed anchors", () -> rows(list).size() == 2);
        assertEquals("[Daisy, Lily]", "" + rows(list));

        list.getAdapter().getView(1, null, list).findViewById(R.id.attentionOrHistory_lv_item_cancelAttention).performClick();
        AppHost.until("the unfollowed row to go", () -> rows(list).size() == 1);
        assertEquals("[Lily]", "" + rows(list));
        assertEquals("[10001]", "" + server.state.followsOf("30001"));
    }
}
