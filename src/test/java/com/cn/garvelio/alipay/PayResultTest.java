package com.cn.garvelio.alipay;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayResultTest {

    @Test
    public void readsStatusAndMemoOfThePayAnswer() {
        PayResult unpaid = new PayResult(new PayTask(null).pay("partner=\"p\""));
        unpaid.parseResult();
        assertEquals("6001", unpaid.getResultStatus());
        assertEquals("", unpaid.getMemo());

        PayResult failed = new PayResult("resultStatus={4000};memo={订单不存在};result={out_trade_no=\"7\"}");
        failed.parseResult();
        assertEquals("4000", failed.getResultStatus());
        assertEquals("订单不存在", failed.getMemo());
    }
}
