/*
 * Tapping any item of the list it is set on closes the keyboard and the emoticon panel; the item
 * itself triggers nothing else.
 */
package com.cn.melritia.activity;

import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener {

    final ChatActivity activity;

    ChatItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent,
                            View view, int position, long id) {
        activity.hideKeyboard();
        activity.hideEmoticonPanel();
    }
}
