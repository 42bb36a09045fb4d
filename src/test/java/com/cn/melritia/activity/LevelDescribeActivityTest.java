/*
 * Checks the level page from preferences alone: the test marks a user as logged in with a level
 * and a nickname, builds the page, then reads its header and the level list through the adapter.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelDescribeActivityTest {

    @Test
    public void listsTheLevelsAndTheUsersOwn() throws Exception {
        MelritiaApplication app = FreshProcess.start();
        // Preferences are written before the page is built, so the page finds them when it is set
        // up.
        MemberPrefs.getInstance(app).setIfUserLogin(true);
        UserInfoPrefs.getInstance(app).setInt("level", 7);
        UserInfoPrefs.getInstance(app).setString("nickname", "Tom");
        LevelDescribeActivity page = Robolectric.buildActivity(LevelDescribeActivity.class).setup().get();

        // The header joins the nickname and the level with a tab: nickname "Tom" and level 7 give
        // "Tom\tLV7".
        assertEquals("Tom\tLV7", ((TextView) page.findViewById(R.id.level_describe_my_levelName)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.listView);
        // 31 levels, so index 30 is the last and highest; its experience is shown with thousands
        // separators.
        assertEquals(31, list.getAdapter().getCount());
        LevelInfo top = (LevelInfo) list.getAdapter().getItem(30);
        assertEquals("神", top.name);
        assertEquals("1,280,000,000", top.empirical);
    }
}
