/*
 * Click handler whose onClick does nothing; setting it makes a view consume clicks with no effect.
 */
package com.cn.melritia.fragment;

import android.view.View;

class MeTabNoOpClickListener implements View.OnClickListener {
    final MeTabFragment fragment;
    MeTabNoOpClickListener(MeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
