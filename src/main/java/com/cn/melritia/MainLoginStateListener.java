/*
 * Reacts to login-state broadcasts for MainActivity. Re-login runs onRefresh. Login success
 * refreshes the home and me fragments, cancels the five-minute message, fetches the free-gift
 * count and hides the me-tab cover. Logout leaves the me tab, calls refreshAttention on the home
 * fragment and resets the free-gift state. Register opens RegisterActivity.
 */
package com.cn.melritia;

import android.content.Intent;

import com.cn.melritia.activity.RegisterActivity;

class MainLoginStateListener implements com.cn.melritia.broadcast.LoginStateListener{

    private final MainActivity owner;

    MainLoginStateListener(MainActivity activity){
        this.owner = activity;
    }

    @Override
    public void onReLogin() {
        owner.onRefresh();
    }

    @Override
    public void onLoginSucceed() {

        if (null != owner.homeFragment) {
            owner.homeFragment.refreshUser();
        }
        if (null != owner.meFragment) {
            owner.meFragment.refreshDecorateAndCar();
        }

        if(owner.timerHandler!=null) {
            owner.timerHandler.removeMessages(MainActivity.DELAY_TIME_ALLOW_LOGIN_TIME);
        }
        owner.fetchFreeGiftCount();
        owner.hideMeTabLayout();

    }

    @Override
    public void onRegister() {
        Intent intent = new Intent(owner, RegisterActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing RegisterActivity in the task is brought back
        // and the activities above it are finished, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        owner.startActivity(intent);
    }

    @Override
    public void onLogout() {
        if (owner.selectedTab == 2) {
            owner.selectedTab = 0;
            owner.selectTab(owner.selectedTab);
        }
        if (owner.homeFragment != null) {
            owner.homeFragment.refreshAttention();
        }
        owner.resetFreeGiftState();
    }

}
