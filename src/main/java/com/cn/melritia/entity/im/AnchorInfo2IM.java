package com.cn.melritia.entity.im;

import java.io.Serializable;

/**
 * Plain serializable holder; all fields are public and are read and written directly, with no
 * validation.
 */
public class AnchorInfo2IM implements Serializable {

    public String roomId; //房间号
    public String userLevel; //用户等级
    public String anchorId; //主播ID
    public String anchorLevel; //主播等级
    public String avatar; //头像
    public String nickname; //昵称
    public int attentionCount; //关注数

}
