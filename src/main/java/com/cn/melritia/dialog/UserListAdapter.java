/*
 * Binds each receiver row in the popup to one text view, showing the user name or, when that is
 * empty, the user id. convert casts every item to Give2UserInfo, so the list must hold only that
 * type.
 */
package com.cn.melritia.dialog;

import android.content.Context;

import com.cn.melritia.entity.Give2UserInfo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.util.List;

class UserListAdapter extends BaseListAdapter {
    final CarGiftDialog dialog;

	UserListAdapter(CarGiftDialog dialog, Context context, List lists,
			int itemViewResource) {
		super(context, lists, itemViewResource);
		this.dialog = dialog;
	}
	
	public void bindUserItem(ViewHolder vh, Give2UserInfo item) {
        if(StringUtils.isEmpty(item.userName))
            vh.setText(R.id.textView, item.userID);
        else
            vh.setText(R.id.textView, item.userName);
    }

	@Override
	public void convert(ViewHolder vh, Object item) {
		bindUserItem(vh, (Give2UserInfo)item);
	}

}
