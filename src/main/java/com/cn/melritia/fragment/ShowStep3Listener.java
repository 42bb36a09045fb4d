/*
 * Moves the email retrieval screen from step two to step three. The step-two layout is set to
 * GONE, so it gives up its space and the now-visible step-three layout takes its place.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.LinearLayout;

class ShowStep3Listener implements View.OnClickListener {

    final RetrievePasswordFragment2email fragment;

    final LinearLayout step2Layout;
    final LinearLayout step3Layout;

    ShowStep3Listener(RetrievePasswordFragment2email retrievepasswordfragment2email, LinearLayout linearlayout, LinearLayout linearlayout2) {
        this.fragment = retrievepasswordfragment2email;
        this.step2Layout = linearlayout;
        this.step3Layout = linearlayout2;
    }

    @Override
    public void onClick(View view) {
        this.step2Layout.setVisibility(View.GONE);
        this.step3Layout.setVisibility(View.VISIBLE);
    }
}
