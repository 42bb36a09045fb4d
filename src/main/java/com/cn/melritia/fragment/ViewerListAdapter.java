/*
 * Binds OnlineUserInfo entries into Viewer2LiveFragment's viewer list and wires each row's gag,
 * kick, private chat and manage buttons to per-row listeners holding the adapter and that row's
 * user. Labels and icons depend on the fragment's viewerMap and managerMap, so a change to either
 * map appears only once rows are bound again. Selection comes from SelectableAdapter. A selected
 * row shows its button layout unless its uid equals the uid stored in UserInfoPrefs, and an
 * unselected row hides it.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.entity.OnlineUserInfo;
import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class ViewerListAdapter extends SelectableAdapter{
    final Viewer2LiveFragment fragment;
    ViewerListAdapter(Viewer2LiveFragment fragment,Context context, List data, int layoutId)
    {
        super(context,data,layoutId);
        this.fragment = fragment;
    }
    public void updateLayoutVisibility(ViewHolder holder,OnlineUserInfo user)
    {
        if(!user.getUid().equals(UserInfoPrefs.getInstance(fragment.getActivity()).getString("uid")))
        {
            holder.getView(R.id.lLayout).setVisibility(View.VISIBLE);
        }
        else
        {
            holder.getView(R.id.lLayout).setVisibility(View.GONE);
        }
    }
    /**
     * 移除选择之后影藏
     * @param holder
     * @param user
     */
    public void hideLayout(ViewHolder holder,OnlineUserInfo user)
    {
        holder.getView(R.id.lLayout).setVisibility(View.GONE);
    }
    public void bindItem(ViewHolder holder,OnlineUserInfo info)
    {
        holder.setImageUrl(R.id.live_viewer_lv_item_avatar, info.getAvatar(), fragment.getImageLoader(), R.drawable.icon_user_default);
        // Indexes 0 to 2 show a medal drawable with empty text. Other indexes clear the background
        // and show the index plus one, so index 5 shows "6".
        if(info.getIndex()==0)
        {
            holder.setBackgroundResource(R.id.live_viewer_lv_item_ranking, R.drawable.ic_viewer_medal1);
            holder.setText(R.id.live_viewer_lv_item_ranking, "");
        }
        else if(info.getIndex()==1)
        {
            holder.setBackgroundResource(R.id.live_viewer_lv_item_ranking, R.drawable.ic_viewer_medal2);
            holder.setText(R.id.live_viewer_lv_item_ranking, "");
        }
        else if(info.getIndex()==2)
        {
            holder.setBackgroundResource(R.id.live_viewer_lv_item_ranking, R.drawable.ic_viewer_medal3);
            holder.setText(R.id.live_viewer_lv_item_ranking, "");
        }
        else
        {
            holder.setBackgroundColor(R.id.live_viewer_lv_item_ranking, 0);
            holder.setText(R.id.live_viewer_lv_item_ranking, (info.getIndex() + 1) + "");
        }
        holder.setText(R.id.live_viewer_lv_item_name, info.getNickname());

        // Types 1 and 5 are checked before managerMap, so those users keep their own icons even
        // when listed in the map. Type 3, or any uid in managerMap, gets the manage icon without
        // the official badge. Every other user has both image slots cleared with a null bitmap.
        if (1 == info.getType()) {
            holder.setImageResource(R.id.live_viewer_lv_item_userType, R.drawable.ic_usertype_anchorinfo);
            holder.setImageBitmap(R.id.live_viewer_lv_item_official, (Bitmap)null);
        } else if (5 == info.getType()) {
            holder.setImageResource(R.id.live_viewer_lv_item_userType, R.drawable.ic_usertype_manage);
            holder.setImageResource(R.id.live_viewer_lv_item_official, R.drawable.ic_official);
        } else if ((3 == info.getType()) || (fragment. managerMap.containsKey(info.getUid()))) {
            holder.setImageResource(R.id.live_viewer_lv_item_userType, R.drawable.ic_usertype_manage);
            holder.setImageBitmap(R.id.live_viewer_lv_item_official, (Bitmap)null);
        } else {
            holder.setImageBitmap(R.id.live_viewer_lv_item_userType, (Bitmap)null);
            holder.setImageBitmap(R.id.live_viewer_lv_item_official, (Bitmap)null);
        }

        // A NullPointerException while building the level text is only printed, and binding
        // continues with the gag and manage fields.
        try {

            // Uids containing "pesudo" get the level text for the fixed key "yk0" instead of their
            // own level.
            if (info.getUid().contains("pesudo")) {
                holder.setText(R.id.live_viewer_lv_item_userLevel, Smile2LevelUtils.getSmiledText(fragment.getActivity(), "yk0"));
            } else {
                holder.setText(R.id.live_viewer_lv_item_userLevel, Smile2LevelUtils.getSmiledText(fragment.getActivity(), info.getLevel()));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if(fragment.viewerMap.containsKey(info.getUid()))
        {
            holder.setText(R.id.live_viewer_lv_item_gag, fragment.cancelGagText);
        }
        else
        {
            holder.setText(R.id.live_viewer_lv_item_gag, fragment.gagText);
        }
        // New listeners are attached on every bind, replacing those set for the row's previous
        // user, so each button acts on the user currently shown.
        holder.getView(R.id.live_viewer_lv_item_gag).setOnClickListener(new ViewerGagClickListener(this,info));
        holder.getView(R.id.live_viewer_lv_item_kick).setOnClickListener(new ViewerKickClickListener(this,info));
        holder.getView(R.id.live_viewer_lv_item_pChat).setOnClickListener(new ViewerPrivateChatClickListener(this,info));

        // The manage label and its listener's dialog mode both follow managerMap. A listed uid
        // shows takeDownText and opens the dialog in mode 4; any other uid shows offerManageText
        // and opens it in mode 3.
        if(fragment.managerMap.containsKey(info.getUid()))
            holder.setText(R.id.live_viewer_lv_item_manage, fragment.takeDownText);
        else
            holder.setText(R.id.live_viewer_lv_item_manage, fragment.offerManageText);

        holder.getView(R.id.live_viewer_lv_item_manage).setOnClickListener(new ViewerManageClickListener(this,info));
    }
    @Override
    public void convert(ViewHolder holder,Object obInfo)
    {
        OnlineUserInfo info=(OnlineUserInfo)obInfo;
        bindItem(holder, info);
    }

    @Override
    public void onItemSelected(ViewHolder holder, Object item) {
        updateLayoutVisibility(holder, (OnlineUserInfo) item);
    }

    @Override
    public void onItemUnselected(ViewHolder holder, Object item) {
        hideLayout(holder, (OnlineUserInfo) item);
    }
}
