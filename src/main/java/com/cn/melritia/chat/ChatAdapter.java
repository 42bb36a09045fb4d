/*
 * List adapter for a chat thread built on BaseListAdapter. Each MsgData takes view type 0 when
 * isSend is true and 1 otherwise; getView inflates the matching send or receive row on first use,
 * stores a ChatMessageHolder in the view's tag and later rebinds through that tag. Binding sets a
 * default avatar, loads an avatar URL through the shared ImageLoader and renders the content
 * through SmileUtils.
 */
package com.cn.melritia.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.util.SmileUtils;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.jj.mitao2.R;

import java.util.List;

public class ChatAdapter extends BaseListAdapter {
	
	private ImageLoader           imageLoader;
	
	private String selfAvatarUrl, peerAvatarUrl;
	
	public ChatAdapter(Context context, List data, String selfAvatarUrl, String peerAvatarUrl, ImageLoader imageLoader) {
		super(context, data);
		this.imageLoader = imageLoader;
		this.selfAvatarUrl = selfAvatarUrl;
		this.peerAvatarUrl = peerAvatarUrl;
	}
	
	@Override
    public void onScrollIdle(AbsListView view) {
        super.onScrollIdle(view);
    }
	
	@Override
    public int getItemViewType(int position) {
		MsgData message = (MsgData) items.get(position);
        return message.isSend() ? 0 : 1;
    }
	
	@Override
	public int getViewTypeCount() {
	    // Must match the two values getItemViewType returns so the list keeps separate recycle
	    // pools for sent and received rows.
	    return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgData message = (MsgData) items.get(position);
		int viewType = this.getItemViewType(position);
		// A fresh row is bound right after inflation; a recycled convertView comes from the pool
		// of the same view type, so its tag holder fits the branch.
		if (convertView == null) {
			switch (viewType) {
			case 0:
			    ChatMessageHolder sentHolder = new ChatMessageHolder(this);
			    convertView = inflater.inflate(R.layout.row_new_chat_send, parent, false);
			    
			    sentHolder.messageView = (TextView) convertView.findViewById(R.id.inbox_lv_item_msg);
                sentHolder.avatarView = (YNetworkImageView) convertView.findViewById(R.id.inbox_lv_item_avatar);
			    
			    this.bindSent(sentHolder, message);
			    convertView.setTag(sentHolder);
			    break;
			case 1:
			    ChatMessageHolder receivedHolder = new ChatMessageHolder(this);
			    convertView = inflater.inflate(R.layout.row_new_chat_receive, parent, false);
			    
			    receivedHolder.messageView = (TextView) convertView.findViewById(R.id.inbox_lv_item_msg);
                receivedHolder.avatarView = (YNetworkImageView) convertView.findViewById(R.id.inbox_lv_item_avatar);
			    this.bindReceived(receivedHolder, message);
			    convertView.setTag(receivedHolder);
			    break;
			}
		} else {
			// Errors while rebinding a recycled row are logged and the row is returned showing
			// whatever it held before.
			try {
				switch (viewType) {
				case 0:
					this.bindSent((ChatMessageHolder) convertView.getTag(), message);
					break;
				case 1:
					this.bindReceived((ChatMessageHolder) convertView.getTag(), message);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	private void bindSent(ChatMessageHolder holder, MsgData message) {
		// Any error from the avatar or text step is logged and skips the remaining steps of this
		// binding.
		try {
            holder.avatarView.setDefaultImageResId(R.drawable.icon_user_default);
            holder.avatarView.setImageUrl(peerAvatarUrl,imageLoader);
            holder.messageView.setText(SmileUtils.getSmiledText(this.context, message.getContent()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}
	
	private void bindReceived(ChatMessageHolder holder, MsgData message) {
		try {
            holder.avatarView.setDefaultImageResId(R.drawable.icon_user_default);
            holder.avatarView.setImageUrl(selfAvatarUrl,imageLoader);
            holder.messageView.setText(SmileUtils.getSmiledText(this.context, message.getContent()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}
	
}
