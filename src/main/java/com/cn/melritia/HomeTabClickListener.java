/*
 * Click handler for MainActivity's free-gift tip view. It calls playFirstLive on the home fragment
 * and skips the call while that fragment is null.
 */
package com.cn.melritia;

import android.view.View;

class HomeTabClickListener implements View.OnClickListener{

    private final MainActivity owner;

    HomeTabClickListener(MainActivity activity){
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        if(null!=owner.homeFragment)
            owner.homeFragment.playFirstLive();
    }
}
