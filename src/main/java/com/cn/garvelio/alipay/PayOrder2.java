/*
 * Mutable holder for the order parameters that AlipayManager.buildOrderInfo quotes into the
 * payment string, plus the server sign that pay() adds after it. Each getter feeds one key of that
 * string. An unset String field is written as the literal "null" inside its quotes, and
 * paymentType, an int, defaults to 0. The setters neither validate nor trim their input.
 */
package com.cn.garvelio.alipay;

/**
 * 订单实体类
 * 
 */
public class PayOrder2 {
	private String partner;
	private String sellerId;
	private String outTradeNo;
	private String subject;
	private String body;
	/**
	 * Kept as a String and written as given, so the amount's format, for example "0.01", is
	 * whatever the caller supplies.
	 */
	private String totalFee;
	private String notifyUrl;
	private String service;
	private int paymentType;
	private String inputCharset;
	/**
	 * Sent as it_b_pay, the timeout for an unpaid trade.
	 */
	private String itBPay;
	/**
	 * Not part of buildOrderInfo; pay() URL-encodes it and appends it after the order string.
	 */
	private String sign;
	private String returnUrl;

	/**
	 * 获取商户的partner
	 */
	public String getPartner() {
		return partner;
	}

	public void setPaymentType(int type) {
		paymentType = type;
	}

	/**
	 * 设置商户的partner
	 * 
	 * @param partner
	 */
	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	/**
	 * 获取商户的outTradeNo
	 */
	public String getOutTradeNo() {
		return outTradeNo;
	}

	/**
	 * 设置商户的outTradeNo
	 * 
	 * @param outTradeNo
	 */
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	/**
	 * 获取商品的标题/交易标题/订单标题/订单关键字等
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * 设置商品的标题/交易标题/订单标题/订单关键字等
	 * 
	 * @param subject
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	/**
	 * 获取服务器异步通知页面路径
	 */
	public String getNotifyUrl() {
		return notifyUrl;
	}

	/**
	 * 设置服务器异步通知页面路径
	 * 
	 * @param notifyUrl
	 */
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setInputCharset(String inputCharset) {
		this.inputCharset = inputCharset;
	}

	public String getInputCharset() {
		return inputCharset;
	}

	public void setItBPay(String itBPay) {
		this.itBPay = itBPay;
	}

	public String getItBPay() {
		return itBPay;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSign() {
		return sign;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

}
