/*
 * Recharge click handler for the Me tab: it logs the me_recharge analytics event and opens
 * RechargeActivity from the fragment for a result.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.RechargeActivity;
import com.umeng.analytics.MobclickAgent;

class MeTabRechargeClickListener implements View.OnClickListener {
    final MeTabFragment fragment;
    MeTabRechargeClickListener(MeTabFragment meTabFragment) {
        this.fragment = meTabFragment;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.fragment.getActivity(), "me_recharge");
        Intent intent = new Intent(this.fragment.getActivity(), RechargeActivity.class);
        // Before user info is loaded, 0 is sent as the gold extra.
        intent.putExtra("gold", this.fragment.anchorInfo != null ? this.fragment.anchorInfo.getGold() : 0L);
        this.fragment.startActivityForResult(intent, 0);
    }
}
