/*
 * Integer codes that tag what an IM message body carries, such as text, room entry, gifts, gags,
 * kicks, red packets, cars, horns, chests and medals. Codes 0 to 19 are body types, and the
 * separate 1000 range marks prompts for leaving a room and for following or unfollowing a user.
 */
package com.cn.melritia.entity.im;

//im消息体类型
public class ChatType {
    public static final int MSG_TYPE_TEXT_NOTICE 	= 0; //文本通知
    public static final int MSG_TYPE_TXT 			= 1; //文本信息
    /**
     * Values are not in declaration order: 3 is listed here before WELCOME takes 2, so check by
     * value when adding a code.
     */
    public static final int MSG_TYPE_JOIN_PAUPER 	= 3; //进入房间
    public static final int MSG_TYPE_WELCOME 		= 2; //欢迎
    public static final int MSG_TYPE_JOIN_TOFF 		= 4; //土豪进入房间
    public static final int MSG_TYPE_GIFT 			= 5; //礼品
    public static final int MSG_TYPE_GAG 			= 6; //禁言
    public static final int MSG_TYPE_KICK_OUT 		= 7; //踢出房间
    public static final int MSG_TYPE_RED_PACKERS 	= 8; //红包
    public static final int MSG_TYPE_GIVE_CAR    	= 9; //赠送座驾
    public static final int MSG_TYPE_GIVE_MT  	    = 10; //赠送蜜桃
    public static final int MSG_TYPE_CARPORT        = 11; //车位
    public static final int MSG_TYPE_HORN 			= 12; //小喇叭
    public static final int MSG_TYPE_URL_NOTICE		= 13;  //链接通知
    public static final int MSG_TYPE_CHEST          = 14;  //宝箱
    public static final int MSG_TYPE_ANCHOR_MT		= 15;  //主播蜜桃
    public static final int MSG_TYPE_EGG			= 16;	//砸蛋信息
    public static final int MSG_TYPE_VALENTINES		= 17;	//情人节互动活动
    public static final int MSG_TYPE_MT_MATURE		= 18;	//蜜桃成熟
    public static final int MSG_TYPE_LOVE_MEDAL		= 19;	//专属勋章


    //********消息类型*************//
    //退出房间提示
    public static final int MSG_TYPE_EXIT = 1000;
    //关注用户提示
    public static final int MSG_TYPE_ATTENTION = 1001;
    //取消关注用户提示
    public static final int MSG_TYPE_UN_ATTENTION = 1002;
}
