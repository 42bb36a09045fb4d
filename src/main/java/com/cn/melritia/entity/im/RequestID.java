/*
 * String codes that name each server interface the app calls, grouped by a letter prefix: M for IM
 * messages, F for upload, P for payment and order checks, G for game actions, C for content, lists
 * and configuration, and U for user, account, gift, red-packet, car, parking, chest and mission
 * calls. Each constant is only a value, and every value here is distinct, so a new ID must reuse
 * none of them.
 */
package com.cn.melritia.entity.im;

/**
 * 接口ID
 */
public class RequestID {
    //APP相关
    public static final String ID_SEND_MSG = "M1";//发送消息
    /**
     * Signing a received message has its own ID, M2, apart from sending with M1.
     */
    public static final String ID_SIGN_RECEVICE_MSG = "M2";//签收信息
    public static final String ID_UPLOAD = "F1";//上传
    /**
     * Compare IDs with equals on the whole string: P1 is a prefix of P10, and U1 of U10 to U19, so
     * prefix matching would confuse them.
     */
    public static final String ID_PAY_ORDER_ALIPAY= "P1";//通过支付宝支付
    public static final String ID_PAY_ORDER_PAYECO= "P3";//通过易联支付
    public static final String ID_CHECK_ORDERINFO= "P5";//检查订单信息
    public static final String ID_PAY_ORDER_WECHAT = "P10";//微信支付
    /**
     * ChatType has matching body types for peach and egg events (15, 16 and 18), next to these
     * game calls.
     */
    public static final String ID_GET_GAME_PEACH = "G4";//获取蜜桃
    public static final String ID_PICK_GAME_PEACH = "G5";//摘蜜桃
    public static final String ID_HIT_EGG = "G6";//砸蛋

    /**
     * C IDs are declared in mixed order: C2 and C3 come before C1, and C11 follows C15.
     */
    public static final String ID_SEARCH = "C2";//搜索
    public static final String ID_GET_HISTORY = "C3";//浏览历史
    public static final String ID_ANCHOR_LIST_ = "C1";//列表
    public static final String ID_GET_ANCHOR_INFO = "C5";//主播信息
    public static final String ID_GET_RANK = "C7";//排行榜
    public static final String ID_CHECK_APP_UPDATE= "C8";//检查更新
    public static final String ID_GET_GIFT_LIST = "C9";//获取礼物列表
    public static final String ID_GET_ROOM_ENCRYPTVO = "C13";//加密房间
    public static final String ID_GAG_ROOM = "C14";//房间是否禁言
    public static final String ID_CHECK_ROOM_STATE = "C15";//查房间状态
    public static final String ID_CHECK_CODE = "C11";//检查code
    /**
     * 广告及配置
     */
    public static final String ID_GET_BANNER = "C18";//获取广告
    /**
     * C18 to C21 form one consecutive block for banner, system settings, logo and zip list.
     */
    public static final String ID_GET_SYS_CONFIG = "C19";//获取系统设置
    public static final String ID_GET_LOGO = "C20";//获取logo
    public static final String ID_GET_ZIP_LIST= "C21";//获取zip列表

    /**
     * 用户相关
     */
    public static final String ID_EXT_LOGIN_VALIDATE = "U28";//第三方登录验证
    /**
     * User IDs are not in numeric order; U28 leads and U1 appears far below, so search by value
     * before adding one.
     */
    public static final String ID_EDIT_USERINFO = "U11";//修改用户信息
    public static final String ID_QUERY_FREE_GIFT = "U19";//查询免费礼物信息
    public static final String ID_GIVE_FREE_GIFT = "U24";//赠送免费礼物
    public static final String ID_CHANGE_FREE_GIFT = "U20";//免费礼物兑换
    public static final String ID_FORGERY_LOGIN = "U6";//游客登录
    public static final String ID_UPLOAD_EMAIL_NUMBER = "U21";  //上传邮箱
    public static final String ID_SET_NEWPASSWORD = "U22";  //设置新密码
    public static final String ID_REGIST_LOGIN = "U2";//注册并登录
    public static final String ID_GET_CODE_2EMAIL = "U4";//获取邮箱验证码
    /**
     * This is the only value with text after its number, so it must be matched as the whole
     * string, not as a prefix plus digits.
     */
    public static final String ID_GET_CODE_2PHONE = "U17Clone";//获取手机验证码
    public static final String ID_ATTENTION_LIST = "U7";//获取关注列表
    public static final String ID_CONCERN_OR_CANCEL = "U8";//关注或者取消关注
    public static final String ID_GIVE_GIFT = "U9";//赠送礼物
    public static final String ID_GET_USERINFO = "U10";//获取用户信息
    public static final String ID_EXT_LOGIN_WX = "U27";//微信第三方登陆
    public static final String ID_EXT_LOGIN_QQ = "U29";//QQ第三方登陆
    public static final String ID_EXT_LOGIN_WB = "U30";//微博第三方登陆
    public static final String ID_LOGIN = "U1";//账号登陆
    /**
     * U31 to U38 are the red-packet block: send, receive, rank summary and list, then a total and
     * a list for send history and for receive history.
     */
    public static final String ID_SEND_RED_PACKETS = "U31";//用户发红包
    public static final String ID_RECEIVER_RED_PACKETS = "U32";//用户领红包
    public static final String ID_RANK_COLLECT_RED_PACKETS = "U33";//红包排行汇总
    public static final String ID_RANK_LIST_RED_PACKETS = "U34";//红包排行榜
    public static final String ID_SEND_HISTORY_COLLECT_RED_PACKETS = "U35";//发送历史总额
    public static final String ID_SEND_HISTORY_LIST_RED_PACKETS = "U36";//发送历史
    public static final String ID_RECEIVER_HISTORY_COLLECT_RED_PACKETS = "U37";//接收历史总额
    public static final String ID_RECEIVER_HISTORY_LIST_RED_PACKETS = "U38";//接收历史
    public static final String ID_BINDING_PHONE = "U39";//绑定手机
    public static final String ID_CHECK_IN_BROWSE = "U13";//签到
    public static final String ID_FEEDBACK = "U14";//反馈
    public static final String ID_ROOM_ONLINE_INFO = "U15";//获取房间在线用户信息
    public static final String ID_ROOM_JOIN_EXIT = "U16";//房间加入退出信息
    public static final String ID_GET_CONTRIBUTE_FOR_ROOM = "U18";//房间贡献榜
    /**
     * Car IDs U42 to U47 are declared out of order, starting with U44.
     */
    public static final String ID_PAY_CAR = "U44";//购买座驾
    public static final String ID_QUERY_INUSE_CAR = "U42";//查询正在使用的座驾
    public static final String ID_QUERY_MY_CAR = "U47";//查询我的座驾
    public static final String ID_USE_CAR = "U46";//座驾使用
    public static final String ID_QUERY_MALL_CAR = "U43";//查询商城座驾
    public static final String ID_GIVE_CAR = "U45";//赠送座驾
    public static final String ID_GET_MITAO_PLAN = "U52";//获取蜜桃计划
    public static final String ID_REMOVAL_MITAO_PLAN = "U53";//移除蜜桃计划
    public static final String ID_CANCEL_CAR = "U56";//取消座驾
    public static final String ID_QUERY_PARK = "U57";//查询停车信息
    public static final String ID_ROB_PARK = "U58";//占车位
    public static final String ID_HOUSE_MANAGE = "U59";//房管相关
    public static final String ID_NEW_GET_USER_INFO = "U60";//获取用户信息V2
    /**
     * U61 to U67 cover horn, missions, backpack, chest, gold and anchor medal, with U64 placed
     * after U67.
     */
    public static final String ID_OPEN_CHEST = "U65";//开宝箱
    public static final String ID_GET_GOLD = "U66";//获取金币
    public static final String ID_GET_ANCHOR_MEDAL = "U67";//获取主播勋章
    public static final String ID_GET_BACKPACK = "U64";//获取背包信息
    public static final String ID_SEND_HORN		= "U61"; //发送喇叭
    public static final String ID_QUERY_MISSION  		= "U62"; //查询任务状况
    public static final String ID_RECEIVER_MISSION_MONEY = "U63";    //领取任务奖励


}
