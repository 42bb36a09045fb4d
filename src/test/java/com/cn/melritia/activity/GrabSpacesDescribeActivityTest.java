/*
 * Builds the rules page on its own after a fresh process start and checks its list and title
 * straight from the adapter, with no server involved.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The parking-space rules page that the room's carport help opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabSpacesDescribeActivityTest {

    @Test
    public void theRulesListEachCarWithItsTimeAndProfit() throws Exception {
        FreshProcess.start();
        GrabSpacesDescribeActivity page = Robolectric.buildActivity(GrabSpacesDescribeActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        // The list holds 22 rows; row 14, the fifteenth, is inflated through the adapter to read
        // its profit text.
        assertEquals(22, list.getAdapter().getCount());
        TextView profit = (TextView) list.getAdapter().getView(14, null, list).findViewById(R.id.act_grab_spaces_profit);
        assertEquals("130", profit.getText().toString());
        assertEquals(page.getString(R.string.title_activity_grabspaces_describe), ((TextView) page.findViewById(R.id.title)).getText().toString());
    }
}
