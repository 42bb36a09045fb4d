/*
 * Click handler that looks up the agreement address in a string resource at click time and opens
 * it in the activity's web view.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.jj.mitao2.R;

class AgreementClickListener implements android.view.View.OnClickListener {
    AgreementClickListener(AboutActivity aboutactivity) {
        activity = aboutactivity;
    }

    @Override
    public void onClick(View view) {
        activity.openWebview(activity.getString(R.string.about_content_agreement));
    }

    final AboutActivity activity;
}
