/*
 * A plain holder that ScoreboardParser fills: lovePoint is the gold as text, and level holds the
 * digits of the user level.
 */
package com.cn.melritia.fragment;

/**
 * A scoreboard row: the giver and the gold (love points) given to the board's user.
 */
public class ScoreboardLevelItem {
	public String id;
	public String nickName;
	public String icon;
	public String birthday;
	public SexEnum sex;
	public int level;
	public String lovePoint;
}
