/*
 * Passes free-gift change broadcasts to MainActivity. A true value clears the cached free-gift
 * state, and false asks it to fetch the count.
 */
package com.cn.melritia;

import com.cn.melritia.broadcast.BooleanCallback;

class FreeGiftChangeListener implements BooleanCallback {

    final MainActivity owner;

    FreeGiftChangeListener(MainActivity activity){
        this.owner = activity;
    }

    @Override
    public void onValueChanged(boolean newVal) {
        if(newVal){
            owner.resetFreeGiftState();
        }else{
            owner.fetchFreeGiftCount();
        }
    }
}
