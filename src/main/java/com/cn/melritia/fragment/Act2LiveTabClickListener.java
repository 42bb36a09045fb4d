/*
 * Click handler that stores tab index 2 in the fragment's selectedTab field and then passes that
 * stored value to selectFaceTab.
 */
package com.cn.melritia.fragment;

import android.view.View;

class Act2LiveTabClickListener implements View.OnClickListener {
  final Act2LiveFragment fragment;

  Act2LiveTabClickListener(Act2LiveFragment act2LiveFragment) {
    this.fragment = act2LiveFragment;
  }

  public void onClick(View view) {
    this.fragment.selectedTab = 2;
    this.fragment.selectFaceTab(this.fragment.selectedTab);
  }
}
