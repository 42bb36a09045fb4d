/*
 * Binds ranking entries for RankingChildFragment. rankType 1 shows getSum with the anchor level, 2
 * shows getGold with the user level, and any other type shows getRenqi with the anchor level. The
 * value is formatted with the fragment's countLabel. Level strings are lowercased and their s or v
 * is replaced by LV., with LV.1 or LV.0 shown when the level is empty. The first three ranks get
 * medal backgrounds with no text, and later ranks a transparent background and their one-based
 * number.
 */
package com.cn.melritia.fragment;

import android.content.Context;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.cn.bravatix.util.StringUtils;

import java.util.List;

/**
 * 适配器
 */
class RankingChildAdapter extends BaseListAdapter<Anchorinfo> {
    final RankingChildFragment rankingFragment;

    RankingChildAdapter(RankingChildFragment rankingChildFragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        rankingFragment = rankingChildFragment;
    }


    @Override
    public void convert(ViewHolder holder, Anchorinfo data) {
        holder.setCircleImageUrl(com.jj.mitao2.R.id.ranking_gv_item_avatar, data.getIcon(), rankingFragment.getImageLoader(),
                com.jj.mitao2.R.drawable.icon_user_default);
        // rankType selects both the numeric field and the level string that is shown; the three
        // branches differ only in those choices.
        if (rankingFragment.rankType == 1) {
            holder.setText(com.jj.mitao2.R.id.ranking_gv_item_value, String.format(rankingFragment.countLabel, data.getSum()));
            // An empty anchor level shows as LV.1, while an empty user level in the next branch
            // shows as LV.0.
            if (StringUtils.isEmpty(data.getAnchorLevel())) {
                holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series, "LV.1");
            } else {
                // The check runs on the lowercased string, so S and V match too: "S5" becomes "s5"
                // and then "LV.5". replace affects every occurrence, and the s test runs first, so
                // "vs2" becomes "vLV.2".
                if (data.getAnchorLevel().toLowerCase().contains("s")) {
                    holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series,
                            data.getAnchorLevel().toLowerCase().replace("s", "LV."));
                } else if (data.getAnchorLevel().toLowerCase().contains("v")) {
                    holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series,
                            data.getAnchorLevel().toLowerCase().replace("v", "LV."));

                } else {
                    // A level with neither letter is shown unchanged, in its original case.
                    holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series, data.getAnchorLevel());
                }
            }
        } else if (rankingFragment.rankType == 2) {
            holder.setText(com.jj.mitao2.R.id.ranking_gv_item_value, String.format(rankingFragment.countLabel, data.getGold()));
            if (StringUtils.isEmpty(data.getUserLevel())) {
                holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series, "LV.0");
            } else {
                if (data.getUserLevel().toLowerCase().contains("s")) {
                    holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series,
                            data.getUserLevel().toLowerCase().replace("s", "LV."));
                } else if (data.getUserLevel().toLowerCase().contains("v")) {
                    holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series,
                            data.getUserLevel().toLowerCase().replace("v", "LV."));
                } else {
                    holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series, data.getUserLevel());
                }
            }
        } else {
            holder.setText(com.jj.mitao2.R.id.ranking_gv_item_value, String.format(rankingFragment.countLabel, data.getRenqi()));
            if (StringUtils.isEmpty(data.getAnchorLevel())) {
                holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series, "LV.1");
            } else {
                if (data.getAnchorLevel().toLowerCase().contains("s")) {
                    holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series,
                            data.getAnchorLevel().toLowerCase().replace("s", "LV."));
                } else if (data.getAnchorLevel().toLowerCase().contains("v")) {
                    holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series,
                            data.getAnchorLevel().toLowerCase().replace("v", "LV."));
                } else {
                    holder.setText(com.jj.mitao2.R.id.ranking_gv_item_series, data.getAnchorLevel());
                }
            }
        }

        // getIndex is the zero-based position set by RankingChildLoadCallback, so index 0 is first
        // place.
        if (data.getIndex() == 0) {
            holder.setBackgroundResource(com.jj.mitao2.R.id.ranking_gv_item_number, com.jj.mitao2.R.drawable.ic_scoreboard_rank1);
            // Medal rows clear the text so only the drawable shows.
            holder.setText(com.jj.mitao2.R.id.ranking_gv_item_number, "");
        } else if (data.getIndex() == 1) {
            holder.setBackgroundResource(com.jj.mitao2.R.id.ranking_gv_item_number, com.jj.mitao2.R.drawable.ic_scoreboard_rank2);
            holder.setText(com.jj.mitao2.R.id.ranking_gv_item_number, "");
        } else if (data.getIndex() == 2) {
            holder.setBackgroundResource(com.jj.mitao2.R.id.ranking_gv_item_number, com.jj.mitao2.R.drawable.ic_scoreboard_rank3);
            holder.setText(com.jj.mitao2.R.id.ranking_gv_item_number, "");
        } else {
            // Background color 0 is transparent in ARGB. Setting it on every non-medal row keeps a
            // reused row from showing an old medal; index 3, for example, shows "4".
            holder.setBackgroundColor(com.jj.mitao2.R.id.ranking_gv_item_number, 0);
            holder.setText(com.jj.mitao2.R.id.ranking_gv_item_number, "" + (data.getIndex() + 1));
        }
        holder.setText(com.jj.mitao2.R.id.ranking_gv_item_name, data.getNickName());
        holder.setText(com.jj.mitao2.R.id.ranking_gv_item_signature, data.getRemark());
    }
}
