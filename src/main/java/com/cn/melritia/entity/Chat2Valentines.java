/*
 * Serializable pair of nicknames and levels, one set prefixed user_ and one prefixed anchor_, with
 * no methods.
 */
package com.cn.melritia.entity;

import java.io.Serializable;

public class Chat2Valentines implements Serializable {
	public String user_nickname;

	public String user_anchorLevel;

	public String user_userLevel;

	public String anchor_nickname;

	public String anchor_anchorLevel;

	public String anchor_userLevel;
}
