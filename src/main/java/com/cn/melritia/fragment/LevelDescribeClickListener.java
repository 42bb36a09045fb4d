/*
 * Click handler on the scoreboard fragment that launches LevelDescribeActivity with an explicit
 * intent carrying no extras.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.LevelDescribeActivity;

class LevelDescribeClickListener implements View.OnClickListener {
    final AllScoreboard2LiveFragment fragment;
    
    LevelDescribeClickListener(final AllScoreboard2LiveFragment pFragment) {
        fragment = pFragment;
    }
    
    @Override
    public void onClick(View v) {
        // getActivity must be non-null here, so the fragment has to be attached when it is
        // clicked.
        Intent openLevlDescribe = new Intent(fragment.getActivity(),
                LevelDescribeActivity.class);
        fragment.startActivity(openLevlDescribe);
    }
}
