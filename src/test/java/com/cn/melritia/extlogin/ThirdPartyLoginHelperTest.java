/*
 * Checks the login screen's third-party buttons, opened from the me tab as a guest. QQ answers
 * with the canceled toast and leaves the screen open. Weibo's sign-in disables its button until
 * the sign-in screen's result comes back canceled, and the button is then enabled again. WeChat
 * shows its install dialog. The guest session recorded at setup must survive all three, showing
 * that none of them logged in.
 */
package com.cn.melritia.extlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cn.garvelio.sso.SsoLoginActivity;
import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.activity.LoginActivity;
import com.cn.melritia.dialog.WxInstallDialog;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.MitaoServer;

/** Third-party login from the login screen's QQ, Weibo and WeChat buttons. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginHelperTest {

    private MitaoServer server;
    private Activity login;
    private String guestSession;

    /** The login screen that the me tab opens for a guest. */
    @Before
    public void openLoginScreen() throws Exception {
        server = FreshProcess.serve();
        // Tapping the me tab as a guest is what starts the login screen.
        AppHost.start().get().findViewById(R.id.main_tab_me).performClick();
        login = AppHost.next(LoginActivity.class).get();
        // The guest session is recorded so the test can show no login replaced it.
        guestSession = MemberPrefs.getInstance(login).getSessionId();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void qqAndWeiboTapsAreCancelledAndWechatAsksToBeInstalled() throws Exception {
        login.findViewById(R.id.extLogin_qq).performClick();
        // The canceled toast is posted, so the looper runs before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.social_sdk_toast_auth_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // Weibo's sign-in screen answers cancelled: the buttons it disabled are enabled again.
        login.findViewById(R.id.extLogin_weibo).performClick();
        assertFalse(login.findViewById(R.id.extLogin_weibo).isEnabled());
        Intent sso = AppHost.started();
        // The real SSO activity is built from the started intent, and its own result code and data
        // are read back.
        ShadowActivity signIn = shadowOf(Robolectric.buildActivity(SsoLoginActivity.class, sso).setup().get());
        // Delivering that result to the login screen is what re-enables the Weibo button.
        shadowOf(login).receiveResult(sso, signIn.getResultCode(), signIn.getResultIntent());
        assertTrue(login.findViewById(R.id.extLogin_weibo).isEnabled());

        login.findViewById(R.id.extLogin_wechat).performClick();
        ShadowLooper.idleMainLooper();
        // WeChat's tap ends in its install dialog here, with its button left enabled.
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        assertTrue(install instanceof WxInstallDialog);
        assertTrue(login.findViewById(R.id.extLogin_wechat).isEnabled());
        assertEquals(guestSession, MemberPrefs.getInstance(login).getSessionId());
    }
}
