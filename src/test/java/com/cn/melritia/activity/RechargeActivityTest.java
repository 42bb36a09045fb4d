/*
 * The Before method logs Tom in with AppHost and opens the me tab. It waits for his own gold page
 * to load and taps its recharge button, which opens RechargeActivity showing 8800 gold.
 * payFirstItemByAlipay picks the 5 yuan item, chooses Alipay in the payment dialog and waits for
 * the payment's toast. With no PayTask answer queued, the order stays unpaid and no order check
 * starts. With a queued success answer, CheckOrderInfoService is started by hand and polls until
 * the order is confirmed on the server, and then the shown gold rises. orderCheckStarted reads the
 * services the application started and consumes them as it goes.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.fragment.GoldLevelFragment;
import com.cn.melritia.fragment.NewMeTabFragment;
import com.cn.melritia.service.CheckOrderInfoService;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import server.MitaoServer;
import server.PayOps;
import server.State;

/** Recharge from the me tab: the items, the payment choice, an Alipay order on stubs/server and the order polling. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private MitaoServer server;
    private MelritiaApplication app;
    /**
     * The server's live record for uid 30001; its gold field changes when the server credits a
     * paid order.
     */
    private State.User user;
    private RechargeActivity activity;

    /** Tom logs in from the me tab and taps recharge on his gold page. */
    @Before
    public void openFromTheMeTab() throws Exception {
        server = FreshProcess.serve();
        app = MelritiaApplication.getInstance();
        user = server.state.find("30001");
        ActivityController<MainActivity> main = AppHost.start();
        AppHost.login(main, "13800000001", "tom123");
        main.get().findViewById(R.id.main_tab_me).performClick();
        // A one-element array lets the lambda below store the view it finds, since a lambda can
        // only capture effectively final locals.
        View[] recharge = new View[1];
        // The assignment inside the condition keeps the view from the poll that found it.
        AppHost.until("the gold page", () -> (recharge[0] = goldPageRecharge(main.get())) != null);
        recharge[0].performClick();
        activity = AppHost.next(RechargeActivity.class).get();
        // 8800 is Tom's starting gold in the stub state.
        assertEquals(activity.getString(R.string.recharge_myIdealMoney, 8800), goldShown());
    }

    /** The recharge button of the user's own gold page in the me tab, once it shows with the gold loaded. */
    private static View goldPageRecharge(MainActivity main) {
        for (Fragment me : main.getSupportFragmentManager().getFragments()) {
            // Only a NewMeTabFragment's child fragments are searched; any other fragment gets an
            // empty list, so the loop skips it.
            for (Fragment f : me instanceof NewMeTabFragment ? me.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // A type 1 page whose view exists and whose gold is above 0 counts as loaded; an
                // earlier poll could find the page before the gold arrives.
                if (f instanceof GoldLevelFragment && f.getArguments().getInt("type") == 1 && f.getView() != null
                        && ((GoldLevelFragment) f).getNewGold() > 0) {
                    return AppHost.shown(f.getView(), R.id.personal_info_recharge);
                }
            }
        }
        return null;
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Lists the items, picks the first (5 yuan) and pays it with Alipay. */
    private void payFirstItemByAlipay() throws Exception {
        ListView items = (ListView) activity.findViewById(R.id.listView);
        // The stub server offers eight recharge items.
        assertEquals(8, items.getAdapter().getCount());
        TextView price = (TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.recharge_lv_item_price);
        assertEquals("￥5", price.getText().toString());
        // A tap on the price opens the payment choice dialog, which getLatestDialog reads next.
        price.performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView options = (ListView) choice.findViewById(R.id.listView);
        // Option 1 of the payment list is Alipay, and it is selected by position.
        TextView alipay = (TextView) options.getAdapter().getView(1, null, options).findViewById(R.id.pay_lv_item_name);
        assertEquals(activity.getString(R.string.pay_title_zhifubao), alipay.getText().toString());
        options.performItemClick(null, 1, 1);
        // Earlier toasts are cleared, so the wait below ends only on a toast raised by this
        // payment.
        ShadowToast.reset();
        choice.findViewById(R.id.pay_button).performClick();
        FreshProcess.until("the payment's answer", () -> ShadowToast.getLatestToast() != null);
    }

    /** The order check the app has started since, if any (the other services it starts are passed over). */
    private Intent orderCheckStarted() {
        // Each getNextStartedService call consumes one recorded start, so the loop passes over
        // other services and stops at the first order check or at the end.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(CheckOrderInfoService.class.getName())) {
                return i;
            }
        }
        return null;
    }

    private String goldShown() {
        return ((TextView) activity.findViewById(R.id.recharge_myIdealMoney)).getText().toString();
    }

    @Test
    public void alipayOrderAnswersUnpaidAndCreditsNothing() throws Exception {
        payFirstItemByAlipay();
        // With no answer queued on PayTask, the app shows the cancel toast.
        assertEquals(activity.getString(R.string.social_sdk_toast_pay_cancel), ShadowToast.getTextOfLatestToast());
        PayOps.Order order = server.pay.orders.values().iterator().next();
        // The ￥5 item creates an order of 500, so order money is kept in hundredths of a yuan.
        assertEquals(500, order.money);
        assertEquals(PayOps.UNPAID, order.status);
        assertEquals(8800, user.gold);
        assertEquals(activity.getString(R.string.recharge_myIdealMoney, 8800), goldShown());
        // A cancelled payment starts no order check.
        assertNull(orderCheckStarted());
    }

    @Test
    public void pollingSeesTheConfirmedOrderPaidAndTheGoldRises() throws Exception {
        // This queued answer is for the next PayTask call, and the app reports it as a successful
        // payment.
        PayTask.answerNext("resultStatus={9000};memo={};result={}");
        payFirstItemByAlipay();
        assertEquals(activity.getString(R.string.social_sdk_toast_pay_succeed), ShadowToast.getTextOfLatestToast());
        Intent check = orderCheckStarted();
        // Robolectric only records the service start, so the service is created from that intent
        // and run once here.
        Robolectric.buildService(CheckOrderInfoService.class, check).create().startCommand(0, 1);
        // The service logs "call reConnect" under cdebug after it gets the unpaid answer, so the
        // gold must still be unchanged.
        FreshProcess.until("an unpaid answer", () -> ShadowLog.getLogsForTag("cdebug").stream()
                .anyMatch(l -> l.msg.equals("call reConnect")));
        assertEquals(activity.getString(R.string.recharge_myIdealMoney, 8800), goldShown());

        // The order id comes from the extra the app put on the check intent.
        server.pay.confirm(check.getStringExtra("orderid"));
        // Running the main looper ahead 10 seconds lets the service's delayed next poll run.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // 13800 is 8800 plus the 5000 gold the 5 yuan item credits.
        FreshProcess.until("the gold to rise", () -> goldShown().equals(activity.getString(R.string.recharge_myIdealMoney, 13800)));
        assertEquals(13800, user.gold);
    }
}
