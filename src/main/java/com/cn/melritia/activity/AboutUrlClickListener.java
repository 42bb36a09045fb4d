/*
 * Opens the about_content_url2 string resource in the hosting AboutActivity's web view whenever
 * the bound view is clicked.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.jj.mitao2.R;

class AboutUrlClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutUrlClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openWebview(activity.getString(R.string.about_content_url2));
    }

}
