/*
 * A click listener that captures a name, nickname and user type at construction. On every click it
 * forwards them unchanged to the adapter's linkListener.onAnchorAction.
 */
package com.cn.melritia.chat;

import android.view.View;

class StringClickListener implements View.OnClickListener {
    private String name;
    private String nickname;
    private int userType;
    final ChatMessageAdapter owner;

    /**
     * The adapter comes first among the parameters, although it is assigned after the two strings.
     */
    public StringClickListener(ChatMessageAdapter adapter, String name, String nickname, int userType) {
        this.name = name;
        this.nickname = nickname;
        this.owner = adapter;
        this.userType = userType;
    }

    @Override
    public void onClick(View v) {
        this.owner.linkListener.onAnchorAction(this.name, this.nickname, this.userType);
    }
}
