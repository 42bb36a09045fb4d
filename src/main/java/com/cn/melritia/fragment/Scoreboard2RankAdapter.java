/*
 * Binds Anchorinfo entries into Scoreboard2LiveFragment's ranking rows. convert casts each item,
 * and bindItem fills the avatar, gold count, nickname and rank cell. The rank cell reads the
 * zero-based index stored on each entry, not the row position, so Scoreboard2DataCallback's
 * renumbering must run before the adapter receives the list.
 */
package com.cn.melritia.fragment;

import android.content.Context;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class Scoreboard2RankAdapter extends BaseListAdapter{
    final Scoreboard2LiveFragment fragment;

    Scoreboard2RankAdapter(Scoreboard2LiveFragment fragment,Context context, List data, int layoutId)
    {
        super(context,data,layoutId);
        this.fragment = fragment;
    }
    public void bindItem(ViewHolder holder,Anchorinfo info)
    {
        holder.setImageUrl(R.id.live_scoreboard_lv_item_avatar, info.getIcon(), fragment.getImageLoader(), R.drawable.icon_user_default);
        holder.setText(R.id.live_scoreboard_lv_item_count, info.getGold() + "");

        // Indexes 0 to 2 get a medal drawable with empty text, so no number is drawn over the
        // medal. For example, index 1 uses ic_scoreboard_rank2.
        if(info.getIndex()==0)
        {
            holder.setBackgroundResource(R.id.live_scoreboard_lv_item_ranking, R.drawable.ic_scoreboard_rank1);
            holder.setText(R.id.live_scoreboard_lv_item_ranking, "");
        }
        else if(info.getIndex()==1)
        {
            holder.setBackgroundResource(R.id.live_scoreboard_lv_item_ranking, R.drawable.ic_scoreboard_rank2);
            holder.setText(R.id.live_scoreboard_lv_item_ranking, "");
        }
        else if(info.getIndex()==2)
        {
            holder.setBackgroundResource(R.id.live_scoreboard_lv_item_ranking, R.drawable.ic_scoreboard_rank3);
            holder.setText(R.id.live_scoreboard_lv_item_ranking, "");
        }
        else
        {
            // Other ranks set the background to color 0 and show the one-based rank, so index 3
            // reads "4". Resetting the background keeps a reused row from showing a medal left
            // over from a top-three entry.
            holder.setBackgroundColor(R.id.live_scoreboard_lv_item_ranking, 0);
            holder.setText(R.id.live_scoreboard_lv_item_ranking, (info.getIndex() + 1) + "");
        }
        holder.setText(R.id.live_scoreboard_lv_item_name, info.getNickName());
    }

    @Override
    public void convert(ViewHolder holder,Object obInfo)
    {
        Anchorinfo info=(Anchorinfo)obInfo;
        bindItem(holder, info);
    }
}
