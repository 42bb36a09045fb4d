/*
 * Groups the response status values as int constants, so code comparing a socket reply's status
 * can refer to them by name; each name just restates its value.
 */
package com.cn.melritia.entity.im.forsocket;

// Status codes carried by socket message responses
public class SocketMsgStatus {
	public static final int RESPONSE_STATUS_5002 = 5002;
	public static final int RESPONSE_STATUS_5005 = 5005;
	public static final int RESPONSE_STATUS_2000 = 2000;
	public static final int RESPONSE_STATUS_5001 = 5001;
	public static final int RESPONSE_STATUS_5004 = 5004;
	public static final int RESPONSE_STATUS_5008 = 5008;
	public static final int RESPONSE_STATUS_5000 = 5000;
	public static final int RESPONSE_STATUS_5012 = 5012;

}
