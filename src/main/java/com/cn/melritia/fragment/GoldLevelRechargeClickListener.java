/*
 * Recharge button handler for the gold level screen: it logs the me_recharge analytics event and
 * opens RechargeActivity with the fragment's current gold as the gold extra.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.RechargeActivity;
import com.umeng.analytics.MobclickAgent;

class GoldLevelRechargeClickListener implements View.OnClickListener {
    final GoldLevelFragment fragment;
    GoldLevelRechargeClickListener(GoldLevelFragment goldLevelFragment) {
        this.fragment = goldLevelFragment;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.fragment.getActivity(), "me_recharge");
        Intent intent = new Intent(this.fragment.getActivity(), RechargeActivity.class);
        intent.putExtra("gold", this.fragment.getNewGold());
        // The activity is started through the host activity rather than the fragment, so the
        // result for request code 0 goes to the activity's onActivityResult.
        this.fragment.getActivity().startActivityForResult(intent, 0);
    }
}
