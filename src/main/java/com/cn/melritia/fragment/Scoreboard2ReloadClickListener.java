/*
 * Calls Scoreboard2LiveFragment.resetRefresh whenever the view this listener is attached to is
 * clicked.
 */
package com.cn.melritia.fragment;

import android.view.View;

class Scoreboard2ReloadClickListener implements View.OnClickListener{
    final Scoreboard2LiveFragment fragment;

    Scoreboard2ReloadClickListener(Scoreboard2LiveFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.resetRefresh();
    }
}
