/*
 * Forwards a click on the phone retrieval screen to the fragment's submitCode, passing no data
 * from the view.
 */
package com.cn.melritia.fragment;

import android.view.View;

class PhoneRetrieveClickListener implements View.OnClickListener {
    final RetrievePasswordFragment2phone fragment;

    PhoneRetrieveClickListener(RetrievePasswordFragment2phone retrievepasswordfragment2phone) {
        this.fragment = retrievepasswordfragment2phone;
    }

    @Override
    public void onClick(View view) {
        this.fragment.submitCode();
    }
}
