/*
 * Plain public holder for a room's stream URLs, update time and live flag.
 */
package com.cn.melritia.entity;

public class VideoUrlEncrypt {

	public String vodUrl;
	public String liveUrl;
	public String roomID;
	public String updateTime;
	public boolean isLive;
}
