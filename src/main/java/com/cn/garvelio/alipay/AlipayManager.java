/*
 * Builds a payment request from a PayOrder2 and runs it off the main thread. pay() joins the
 * quoted key=value order string, the URL-encoded server sign and the sign type, then hands the
 * result to a PayRunnable on a new thread. The runnable posts the SDK's answer back through
 * PayHandler, which reads this manager's context and callback.
 */
package com.cn.garvelio.alipay;

import android.content.Context;

import com.cn.common.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayManager {

	PayHandler handler;
	PayCallback callback;
	Context context;
	private PayOrder2 payOrder;
	private String extraText = "";

	public AlipayManager(Context context, PayOrder2 order) {
		this.context = context;
		payOrder = order;
		// The Handler binds to the looper of the thread that builds it, so the manager must be
		// created on a thread with a looper, normally the main thread, for results to reach
		// PayHandler.
		handler = new PayHandler(this);
	}

	public void setCallback(PayCallback callback) {
		this.callback = callback;
	}

	public void pay() {
		String orderInfo = buildOrderInfo();
		// The sign arrives already computed in PayOrder2, and nothing here signs the order string.
		String sign = payOrder.getSign();
		Logger.log("服务器sign", payOrder.getSign());
		Logger.log("orderInfo", orderInfo);
		// 仅需对sign 做URL编码
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// For example, a sign of "ab+c" becomes "ab%2Bc", so the tail reads
		// &sign="ab%2Bc"&sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		Logger.log("payInfo", payInfo);

		Runnable payRunnable = new PayRunnable(this, payInfo);

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * 构建订单信息
	 * 
	 */
	public String buildOrderInfo() {
		String orderInfo = "partner=\"" + payOrder.getPartner() + "\"";
		orderInfo += "&seller_id=\"" + payOrder.getSellerId() + "\"";

		orderInfo += "&out_trade_no=\"" + payOrder.getOutTradeNo() + "\"";

		orderInfo += "&subject=\"" + payOrder.getSubject() + "\"";

		orderInfo += "&body=\"" + payOrder.getBody() + "\"";

		orderInfo += "&total_fee=\"" + payOrder.getTotalFee() + "\"";

		orderInfo += "&notify_url=\"" + payOrder.getNotifyUrl() + "\"";

		// 接口名称
		orderInfo += "&service=\"" + payOrder.getService() + "\"";

		// 支付类型
		orderInfo += "&payment_type=\"" + payOrder.getPaymentType() + "\"";

		// 参数编码
		orderInfo += "&_input_charset=\"" + payOrder.getInputCharset() + "\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"" + payOrder.getItBPay() + "\"";

		orderInfo += "&return_url=\"" + payOrder.getReturnUrl() + "\"";

		return orderInfo;
	}

	// 签名类型
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

}
