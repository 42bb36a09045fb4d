package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Plain stand-in for the Alipay SDK's pay call: no payment is made here, every order answers
 * "cancelled by the user" (resultStatus 6001) unless a test has set the next answer.
 */
public class PayTask {

    private static String next;

    public PayTask(Activity activity) {
    }

    /** Tests only: the answer of the next pay call, e.g. "resultStatus={9000};memo={};result={}". */
    public static synchronized void answerNext(String result) {
        next = result;
    }

    /**
     * orderInfo is ignored here, whereas the Alipay SDK's pay runs that order's payment.
     */
    public String pay(String orderInfo) {
        synchronized (PayTask.class) {
            String result = next != null ? next : "resultStatus={6001};memo={};result={}";
            next = null;
            return result;
        }
    }
}
