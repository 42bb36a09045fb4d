/*
 * Drives the real main activity under Robolectric against the local server that FreshProcess.serve
 * starts, logs Tom in through AppHost, taps the me tab and waits for the profile to fill in. The
 * header fields are read straight from the NewMeTabFragment's view. Gold and level sit in a
 * GoldLevelFragment child page that loads on its own, so the test polls for each part in turn
 * before asserting.
 */
package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.MitaoServer;

/**
 * The me tab after a login: the user's nickname, gold and level as the server has them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMeTabFragmentTest {

    private MitaoServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The text of the shown view with the id, or null. */
    private static String text(View root, int id) {
        View view = AppHost.shown(root, id);
        // The cast assumes the id names a TextView. A view that is hidden or absent gives null,
        // which the polling lambdas treat as not ready yet.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The page of the user's own level (type 1) in the gold and level pager. */
    private static View userLevelPage(NewMeTabFragment me) {
        for (Fragment f : me.getChildFragmentManager().getFragments()) {
            // The pager can hold several GoldLevelFragment pages. Only the type 1 page whose view
            // has been created counts, so null means that page is not built yet.
            if (f instanceof GoldLevelFragment && f.getArguments().getInt("type") == 1 && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void afterALoginTheMeTabShowsNicknameGoldAndLevel() throws Exception {
        server = FreshProcess.serve();
        ActivityController<MainActivity> main = AppHost.start();
        AppHost.login(main, "13800000001", "tom123");
        main.get().findViewById(R.id.main_tab_me).performClick();
        NewMeTabFragment me = HomeTabFragmentTest.find(main.get().getSupportFragmentManager(), NewMeTabFragment.class, 0);
        AppHost.until("the profile", () -> me.isVisible() && "Tom".equals(text(me.getView(), R.id.personal_info_name)));
        assertEquals("30001", text(me.getView(), R.id.personal_info_userId));
        AppHost.until("the gold level page", () -> userLevelPage(me) != null
                && "8800".equals(text(userLevelPage(me), R.id.personal_info_cVolume)));
        assertEquals("V6", text(userLevelPage(me), R.id.personal_info_cirque_level_icon));
        assertEquals("23000/49000", text(userLevelPage(me), R.id.personal_info_cirque_level_difference));
    }
}
