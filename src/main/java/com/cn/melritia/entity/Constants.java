/*
 * Static configuration values: identifier strings, service addresses and two port numbers.
 * redPackets_id and MT_MATURE_GIFT_ID hold the same string, so comparing an id against both cannot
 * tell them apart.
 */
package com.cn.melritia.entity;

public class Constants {

	public static final String redPackets_id = "1000000";
	/**
	 * CP ID 标识
	 */
	public static final String CPID = "10030";
    /**
     * cp动画礼物id
     */
    public static final String MT_MATURE_GIFT_ID = "1000000";
	
    /**
     * The address ends in "?", so callers append query parameters directly without adding a
     * separator.
     */
    public static final String URL_GET_PHONE = "http://phone.numberlookup.example/GetNum?";
	
	 /**
     * CP支付地址
     */
    public static final String URL_SOCIAL_PAY = "http://203.0.113.10:8001/pay/month.php?";
    /**
     * im聊天服务器的地址
     */
    public static final String URL_SEND_MSG = "http://imcore.streamapp.example";
    /**
     * socket连接的端口
     */
    public static final int PORT = 9999;
    /**
     * HTTP端口
     */
    public static final int HTTP_PORT = 8165;
    /**
     * imCode接口地址
     */
    public static final String URL_GET_IMAGE_CODE = "http://service.streamapp.example/userCommonWeb/code/createImgCode";
}
