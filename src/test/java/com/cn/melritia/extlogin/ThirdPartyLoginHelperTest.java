package com.cn.melritia.extlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.cn.garvelio.qq.QQConnectUserInfoVo;

import server.MitaoServer;

/** Third-party login as the login screen's buttons start it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginHelperTest {

    private MitaoServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void qqLoginTapIsCancelledBySdk() throws Exception {
        FreshProcess.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartyLoginHelper helper = new ThirdPartyLoginHelper(activity);
        helper.loginPrimary();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.social_sdk_toast_auth_canceled), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverRefusesAnUncheckedQqToken() throws Exception {
        server = FreshProcess.serve();
        MelritiaApplication app = MelritiaApplication.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPartyLoginHelper helper = new ThirdPartyLoginHelper(activity);
        new ThirdPartyLoginSdkListener(helper).onQqSuccess("made-up", new QQConnectUserInfoVo(new JSONObject().put("nickname", "n")));
        FreshProcess.until("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("QQ授权无效", ShadowToast.getTextOfLatestToast());
        assertEquals("", MemberPrefs.getInstance(app).getSessionId());
    }
}
