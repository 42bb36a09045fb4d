/*
 * List adapter for the user popup that labels each row with the user's name, or with the user ID
 * when the name is empty.
 */
package com.cn.melritia.dialog;

import android.content.Context;

import com.cn.melritia.entity.Give2UserInfo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.util.List;

class UserAdapter extends BaseListAdapter {
    final GiftDialog dialog;

    UserAdapter(GiftDialog dialog, Context context, @SuppressWarnings("rawtypes") List list,
                       int layoutResId) {
        super(context, list, layoutResId);
        this.dialog = dialog;
    }

    public void bindUser(ViewHolder vh, Give2UserInfo item) {
        if (StringUtils.isEmpty(item.userName)) {
            vh.setText(R.id.textView, item.userID);
        } else {
            vh.setText(R.id.textView, item.userName);
        }
    }

    @Override
    public void convert(ViewHolder vh, Object item) {
        bindUser(vh, (Give2UserInfo) item);
    }
}
