/*
 * Click handler that asks the scoreboard fragment to update its intimacy data. It adds no
 * throttling of its own.
 */
package com.cn.melritia.fragment;

import android.view.View;

class ScoreboardRefreshClickListener implements View.OnClickListener {
    final AllScoreboard2LiveFragment fragment;
    
    ScoreboardRefreshClickListener(final AllScoreboard2LiveFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateIntimacy();
    }
}
