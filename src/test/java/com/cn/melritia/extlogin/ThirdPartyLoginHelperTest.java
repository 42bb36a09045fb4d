package com.cn.melritia.extlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cn.garvelio.qq.QQConnectUserInfoVo;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.activity.LoginActivity;
import com.cn.melritia.dialog.WxInstallDialog;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.MitaoServer;

/** Third-party login from the login screen's QQ and WeChat buttons, and the server's answer to an unchecked token. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginHelperTest {

    private MitaoServer server;
    private Activity login;

    @Before
    public void openLoginScreen() throws Exception {
        server = FreshProcess.serve();
        login = Robolectric.buildActivity(LoginActivity.class, new Intent(MelritiaApplication.getInstance(), LoginActivity.class)).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void qqTapIsCancelledAndWechatAsksToBeInstalled() throws Exception {
        login.findViewById(R.id.extLogin_qq).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.social_sdk_toast_auth_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        login.findViewById(R.id.extLogin_wechat).performClick();
        ShadowLooper.idleMainLooper();
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        assertTrue(install instanceof WxInstallDialog);
        assertTrue(login.findViewById(R.id.extLogin_wechat).isEnabled());
        assertEquals("", MemberPrefs.getInstance(login).getSessionId());
    }

    @Test
    public void serverRefusesAnUncheckedQqToken() throws Exception {
        ThirdPartyLoginHelper helper = new ThirdPartyLoginHelper(login);
        new ThirdPartyLoginSdkListener(helper).onQqSuccess("made-up", new QQConnectUserInfoVo(new JSONObject().put("nickname", "n")));
        FreshProcess.until("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("QQ授权无效", ShadowToast.getTextOfLatestToast());
        assertEquals("", MemberPrefs.getInstance(login).getSessionId());
    }
}
