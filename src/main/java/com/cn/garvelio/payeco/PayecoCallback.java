/*
 * Receives the outcome of a payment from PayecoPaymentHandler.parseResult: the result fields plus
 * the merchant order id on success, or a bare cancel.
 */
package com.cn.garvelio.payeco;

import java.util.HashMap;

public interface PayecoCallback {
    void onSuccess(HashMap<String, String> map, String orderNo);
    void onCancel();
}
