/*
 * Binds each MsgData in the inbox list to a row: the message text with smileys converted, the
 * timestamp, the nickname, the avatar loaded through the activity's image loader with a default
 * icon, and an unread badge. convert is the adapter's per-row hook; it casts the item and
 * delegates to bindMessage.
 */
package com.cn.melritia.activity;

import android.content.Context;
import android.view.View;

import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.util.SmileUtils;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class MessageInfoAdapter extends BaseListAdapter {
	final MessageInfoActivity activity;

	MessageInfoAdapter(MessageInfoActivity messageinfoactivity, Context context, List list, int i) {
		super(context, list, i);
		activity = messageinfoactivity;
	}

	public void bindMessage(ViewHolder viewholder, MsgData msgdata) {
		try {
			viewholder.setText(R.id.inbox_lv_item_msg, SmileUtils.getSmiledText(activity, msgdata.getContent()));
			viewholder.setText(R.id.inbox_lv_item_time, msgdata.getTimestamp());
			viewholder.setText(R.id.inbox_lv_item_nickname, msgdata.getNickname());
			viewholder.setImageUrl(R.id.inbox_lv_item_avatar, msgdata.getAvatar(), activity.getImageLoader(), R.drawable.icon_user_default);
			// The badge is shown only for a positive unread count, but its text is set either way,
			// for example "0" on a hidden badge.
			if (msgdata.getUnReadCount() > 0L) {
				viewholder.getView(R.id.inbox_lv_item_count).setVisibility(View.VISIBLE);
			} else {
				viewholder.getView(R.id.inbox_lv_item_count).setVisibility(View.GONE);
			}
			viewholder.setText(R.id.inbox_lv_item_count, (new StringBuilder()).append("").append(msgdata.getUnReadCount()).toString());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void convert(ViewHolder viewholder, Object obj) {
		bindMessage(viewholder, (MsgData) obj);
	}
}
