/*
 * Click handler for an Act2LiveFragment view that hides the soft keyboard and then, only when the
 * fragment has a room callback, asks it to wrap content and shows the grid.
 */
package com.cn.melritia.fragment;

import android.view.View;

class Act2LiveRefreshClickListener implements View.OnClickListener {
    final Act2LiveFragment fragment;

    Act2LiveRefreshClickListener(Act2LiveFragment act2LiveFragment) {
        this.fragment = act2LiveFragment;
    }

    public void onClick(View view) {
        this.fragment.hideKeyboard();
        if (this.fragment.roomCallback != null) {
            this.fragment.roomCallback.onFragmentWrapContent();
            this.fragment.setGridVisible(true);
        }
    }
}
