/*
 * Drives the search screen from the home tab against a freshly served test server. It types a
 * fragment of a name, submits it and reads the result list, then reopens search to find the kept
 * keyword and clears it. At each step the history is read both from the screen and straight from
 * SearchHistoryDao, so what the screen shows and the stored rows must agree.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.database.SearchHistoryDao;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.MitaoServer;

/**
 * Anchor search from the home tab: part of a name finds the anchor, the keyword is kept in the
 * search history (SQLite) and offered the next time; the clear button empties the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void partOfANameFindsTheAnchorAndIsKeptInTheHistory() throws Exception {
        MitaoServer server = FreshProcess.serve();
        MelritiaApplication app = MelritiaApplication.getInstance();
        // The server is stopped in the finally block, so a failing assertion still shuts it down.
        try {
            MainActivity main = Screens.main();
            SearchActivity search = Screens.open(main, R.id.home_search, SearchActivity.class);
            ((TextView) search.findViewById(R.id.search_input_et)).setText("il");
            // The submit tap goes to a view with the id R.id.home_search, found inside the search
            // screen rather than on the main screen.
            search.findViewById(R.id.home_search).performClick();
            PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.listView_data);
            FreshProcess.until("results shown", () -> results.getVisibility() == View.VISIBLE);
            ListView rows = results.getRefreshableView();
            // The count of 2 includes row 0, and the matching anchor is read from row 1, not row
            // 0.
            assertEquals(2, rows.getCount());
            assertEquals("Lily", Screens.text(rows, 1, R.id.attentionOrHistory_lv_item_name));
            // The history is read from the database directly, not from the screen, so this checks
            // the stored write itself: exactly one keyword, "il".
            assertEquals(Collections.singletonList("il"), new SearchHistoryDao(app).getHistory(10));

            // A second SearchActivity is opened from the same main screen, and it offers the kept
            // keyword at row 0 of its history list.
            SearchActivity again = Screens.open(main, R.id.home_search, SearchActivity.class);
            ListView history = (ListView) again.findViewById(R.id.listView);
            assertEquals("il", Screens.text(history, 0, R.id.textView));
            again.findViewById(R.id.search_clear).performClick();
            // Both the list and the table are checked, so a clear that updates only one of them
            // fails.
            assertEquals(0, history.getCount());
            assertEquals(Collections.emptyList(), new SearchHistoryDao(app).getHistory(10));
        } finally {
            server.stop();
        }
    }
}
