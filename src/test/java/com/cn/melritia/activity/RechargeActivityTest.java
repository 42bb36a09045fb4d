package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.service.CheckOrderInfoService;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.MitaoServer;
import server.PayOps;
import server.State;

/** Recharge: the items, the payment choice, an Alipay order on stubs/server and the order polling. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private MitaoServer server;
    private MelritiaApplication app;
    private State.User user;
    private RechargeActivity activity;

    @Before
    public void logIn() throws Exception {
        server = FreshProcess.serve();
        app = MelritiaApplication.getInstance();
        user = server.state.find("30001");
        MemberPrefs.getInstance(app).setSessionId(server.state.openSession(user));
        UserInfoPrefs.getInstance(app).setString("uid", user.uid);
        activity = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app, RechargeActivity.class).putExtra("gold", user.gold)).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Lists the items, picks the first (5 yuan) and pays it with Alipay. */
    private void payFirstItemByAlipay() throws Exception {
        ListView items = (ListView) activity.findViewById(R.id.listView);
        assertEquals(8, items.getAdapter().getCount());
        TextView price = (TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.recharge_lv_item_price);
        assertEquals("￥5", price.getText().toString());
        price.performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView options = (ListView) choice.findViewById(R.id.listView);
        TextView alipay = (TextView) options.getAdapter().getView(1, null, options).findViewById(R.id.pay_lv_item_name);
        assertEquals(activity.getString(R.string.pay_title_zhifubao), alipay.getText().toString());
        options.performItemClick(null, 1, 1);
        choice.findViewById(R.id.pay_button).performClick();
        FreshProcess.until("the payment's answer", () -> ShadowToast.getLatestToast() != null);
    }

    private String goldShown() {
        return ((TextView) activity.findViewById(R.id.recharge_myIdealMoney)).getText().toString();
    }

    @Test
    public void alipayOrderAnswersUnpaidAndCreditsNothing() throws Exception {
        payFirstItemByAlipay();
        assertEquals(activity.getString(R.string.social_sdk_toast_pay_cancel), ShadowToast.getTextOfLatestToast());
        PayOps.Order order = server.pay.orders.values().iterator().next();
        assertEquals(500, order.money);
        assertEquals(PayOps.UNPAID, order.status);
        assertEquals(8800, user.gold);
        assertEquals(activity.getString(R.string.recharge_myIdealMoney, 8800), goldShown());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pollingSeesTheConfirmedOrderPaidAndTheGoldRises() throws Exception {
        PayTask.answerNext("resultStatus={9000};memo={};result={}");
        payFirstItemByAlipay();
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckOrderInfoService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(CheckOrderInfoService.class, check).create().startCommand(0, 1);
        FreshProcess.until("an unpaid answer", () -> ShadowLog.getLogsForTag("cdebug").stream()
                .anyMatch(l -> l.msg.equals("call reConnect")));
        assertEquals(activity.getString(R.string.recharge_myIdealMoney, 8800), goldShown());

        server.pay.confirm(check.getStringExtra("orderid"));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        FreshProcess.until("the gold to rise", () -> goldShown().equals(activity.getString(R.string.recharge_myIdealMoney, 13800)));
        assertEquals(13800, user.gold);
    }
}
