/*
 * Renders ScoreboardFragment's ranking rows from Anchorinfo entries. convert casts the item, and
 * bindItem sets the avatar through the fragment's image loader, the gold count, the nickname and
 * the rank cell. The rank comes from the index ScoreboardDataCallback writes on each entry, so the
 * list must be renumbered before setData.
 */
package com.cn.melritia.fragment;

import android.content.Context;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class ScoreboardRankAdapter extends BaseListAdapter{
    final ScoreboardFragment fragment;

    ScoreboardRankAdapter(ScoreboardFragment fragment,Context context, List data, int layoutId)
    {
        super(context,data,layoutId);
        this.fragment = fragment;
    }
    public void bindItem(ViewHolder holder,Anchorinfo info)
    {
        holder.setImageUrl(R.id.live_scoreboard_lv_item_avatar, info.getIcon(), fragment.getImageLoader(), R.drawable.icon_user_default);
        holder.setText(R.id.live_scoreboard_lv_item_count, info.getGold() + "");

        // The top three indexes get a medal drawable and empty text.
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
            // From index 3 on, the background is set to color 0 and the text is the index plus
            // one, so index 9 shows "10". Every branch sets both background and text, so reused
            // rows never show stale state.
            holder.setBackgroundColor(R.id.live_scoreboard_lv_item_ranking, 0);
            holder.setText(R.id.live_scoreboard_lv_item_ranking, (info.getIndex() + 1) + "");
        }
        holder.setText(R.id.live_scoreboard_lv_item_name, info.getNickName());
    }

    @Override
    public void convert(ViewHolder holder, Object obInfo)
    {
        Anchorinfo info=(Anchorinfo)obInfo;
        bindItem(holder, info);
    }
}
