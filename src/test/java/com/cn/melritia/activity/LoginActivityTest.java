/*
 * Each test starts a fresh stub server and a MainActivity that has finished its guest login, and
 * stops the server afterwards. The first test logs Tom in from the me tab and logs him out through
 * the settings screen's switch-account dialog. It then logs Jerry in on the login screen that the
 * logout leaves started, and waits for the me tab to show him. The second test shows that a wrong
 * password leaves the login screen open and usable. Screens.next builds each screen from the
 * intent its caller started, and Screens.back returns its result to that caller.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.MitaoServer;

/** Password login from the me tab, and logout and a login with another account, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set per test and stopped in the After method whether the test passes or fails, so each test
     * sees the server's starting state.
     */
    private MitaoServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        // Screens.main returns only after the guest login, so the me tab tap that follows meets a
        // logged-out guest.
        main = Screens.main();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPasswordLoginFromTheMeTabShowsTheUserAndLogoutAsksForItAgain() throws Exception {
        Screens.logIn(main, "13800000001", "tom123", "Tom");
        // 30001 is the uid the stub server holds for the number 13800000001.
        assertEquals("30001", UserInfoPrefs.getInstance(main).getString("uid"));

        Screens.meTabView(main, R.id.personal_info_moreSettingLayout).performClick();
        SettingActivity setting = Screens.next(main, SettingActivity.class);
        setting.findViewById(R.id.setting_switch_account_rLayout).performClick();
        // Confirming the switch-account dialog is what logs Tom out and finishes the settings
        // screen, which Screens.back then waits for.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The settings screen's result must reach MainActivity, as it would on a real return,
        // before the login state is checked.
        Screens.back(setting, main);
        assertFalse(MemberPrefs.getInstance(main).isIfUserLogin());
        // Null means no NewMeTabFragment is visible, so after the logout the me tab no longer
        // shows a profile.
        assertNull(Screens.meTabView(main, R.id.personal_info_name));

        // After the logout, MainActivity's latest started screen must be the login screen, and it
        // is prefilled with the last account.
        LoginActivity login = Screens.next(main, LoginActivity.class);
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.user_name_input)).getText().toString());
        ((EditText) login.findViewById(R.id.user_name_input)).setText("13800000002");
        ((EditText) login.findViewById(R.id.user_pw_input)).setText("jerry123");
        login.findViewById(R.id.loginBtn).performClick();
        // The tab is tapped again after the result is handed back, because meTabText reads only a
        // visible me tab.
        Screens.back(login, main);
        assertTrue(MemberPrefs.getInstance(main).isIfUserLogin());
        main.findViewById(R.id.main_tab_me).performClick();
        FreshProcess.until("the other account", () -> "Jerry".equals(Screens.meTabText(main, R.id.personal_info_name)));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Screens.loginFromMeTab(main);
        ((EditText) login.findViewById(R.id.user_name_input)).setText("13800000001");
        ((EditText) login.findViewById(R.id.user_pw_input)).setText("tom1234");
        login.findViewById(R.id.loginBtn).performClick();
        // The toast must carry the server's refusal text unchanged.
        FreshProcess.until("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, nobody is logged in, and the button is enabled
        // again so the user can retry.
        assertFalse(login.isFinishing());
        assertFalse(MemberPrefs.getInstance(main).isIfUserLogin());
        assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
    }
}
