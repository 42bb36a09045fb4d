package com.cn.melritia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.http.HttpManager;
import com.cn.melritia.manager.listener.MessageListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.MitaoServer;

/**
 * ApiClient's calls over loopback to stubs/server, read back the way the app's callbacks read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private MitaoServer server;
    private ApiClient api;

    /** What one request delivered to its MessageListener. */
    public static class Reply implements MessageListener {
        Object body;
        boolean failed;

        public void onReady() {
            failed = true;
        }

        public void onEvent(Object... data) {
            body = data[0];
        }

        /** Runs the main looper until the answer is in; the JSON text. */
        public String await() throws InterruptedException {
            for (int i = 0; i < 500 && body == null && !failed; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertNotNull("no answer", body);
            return body.toString();
        }
    }

    @Before
    public void startServer() throws Exception {
        server = MitaoServer.start(0, 0);
        MelritiaApplication app = FreshProcess.start();
        app.serviceBaseUrl = server.baseUrl();
        api = ApiClient.getInstance(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String login(String account, String password) throws Exception {
        Reply reply = new Reply();
        api.loginByCredentials(15000, account, password, true, reply);
        return reply.await();
    }

    @Test
    public void guestLoginGivesASession() throws Exception {
        Reply reply = new Reply();
        api.loginByToken(3000, reply);
        String json = reply.await();
        assertEquals(0, JsonUtil.parseJSonObject(Result.class, json).status);
        Session session = JsonUtil.parseJSonObject(Session.class, json);
        UserBaseInfo user = JsonUtil.parseJSonObject(UserBaseInfo.class, json);
        assertFalse(session.getSessionid().isEmpty());
        assertTrue(user.getUserId().contains("pesudo"));
        assertEquals(user.getUserId(), server.state.bySession(session.getSessionid()).uid);
    }

    @Test
    public void wrongPasswordGetsTheServersMessage() throws Exception {
        Result result = JsonUtil.parseJSonObject(Result.class, login("13800000001", "wrong"));
        assertEquals(1002, result.status);
        assertEquals("密码错误", result.decr);
        assertEquals(0, JsonUtil.parseJSonObject(Result.class, login("13800000001", "tom123")).status);
    }

    @Test
    public void recommendedAnchorsComePageByPage() throws Exception {
        List<String> names = new ArrayList<>();
        for (int pageNum = 1; pageNum <= 3; pageNum++) {
            Reply reply = new Reply();
            api.requestAnchorPage(1, 5002, api.buildPage(pageNum, 2), reply);
            String json = reply.await();
            assertEquals("5", JsonUtil.parseJSonObject(Page.class, json).getCount());
            for (Object anchor : JsonUtil.parseJSonList(Anchorinfo.class, json, "data")) {
                names.add(((Anchorinfo) anchor).getNickName());
            }
        }
        assertEquals("[Lily, Rose, Jasmine, Violet, Poppy]", names.toString());
    }

    @Test
    public void followChangesTheFollowList() throws Exception {
        String sessionId = JsonUtil.parseJSonObject(Session.class, login("13800000001", "tom123")).getSessionid();
        for (int attention : new int[]{1, 0}) {
            Reply follow = new Reply();
            api.changeAttention("30001", "10002", sessionId, attention, follow);
            assertEquals(0, JsonUtil.parseJSonObject(Result.class, follow.await()).status);
            Reply list = new Reply();
            api.requestAttentionList("30001", sessionId, api.buildPage(1, 12), false, list);
            List<?> anchors = JsonUtil.parseJSonList(Anchorinfo.class, list.await(), "data");
            assertEquals(attention, anchors.size());
            if (attention == 1) {
                assertEquals("Rose", ((Anchorinfo) anchors.get(0)).getNickName());
                assertEquals(1, ((Anchorinfo) anchors.get(0)).getAttention());
            }
        }
    }

    /** Image code, phone code, code check, register, then a password login with the new account. */
    @Test
    public void registerWithThePhoneCodes() throws Exception {
        Reply image = new Reply();
        new HttpManager().post(MelritiaApplication.getInstance(), server.baseUrl() + "/userCommonWeb/code/createImgCode",
                "key-1", false, image);
        image.await();
        Reply sent = new Reply();
        api.resetPassword("13900000009", true, server.state.imageCodes.get("key-1"), "key-1", sent);
        assertEquals(0, JsonUtil.parseJSonObject(Result.class, sent.await()).status);
        Reply checked = new Reply();
        api.checkRegisterCode("13900000009", server.state.codes.get("13900000009"), true, checked);
        assertEquals(0, JsonUtil.parseJSonObject(Result.class, checked.await()).status);
        Reply registered = new Reply();
        api.register("13900000009", "secret9", true, registered);
        assertEquals(0, JsonUtil.parseJSonObject(Result.class, registered.await()).status);
        assertEquals(0, JsonUtil.parseJSonObject(Result.class, login("13900000009", "secret9")).status);
    }
}
