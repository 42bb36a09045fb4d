package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forsocket.MsgData;

import java.util.Comparator;

/**
 * Orders messages by datetime, oldest first.
 */
public class MsgDatetimeComparator implements Comparator<MsgData> {

    final ChatActivity activity;

    public MsgDatetimeComparator(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(MsgData first, MsgData second) {
        // The long values are compared directly to give the sign of the comparison.
        return Long.compare(first.getDatetime(), second.getDatetime());
    }

}
