/*
 * A click on the refresh view reloads the personal info through the fragment's loadData.
 */
package com.cn.melritia.fragment;

import android.view.View;

class PersonalInfoRefreshClickListener implements View.OnClickListener {

    final BasePersonalInfoFragment fragment;

    PersonalInfoRefreshClickListener(BasePersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
