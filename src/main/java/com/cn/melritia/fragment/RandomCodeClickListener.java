/*
 * Each click generates a new four-character code with RandomUtil, stores it in the fragment's
 * emailCode and shows it in the text view. The stored and displayed codes therefore match after
 * every click, and the previous code is replaced.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.TextView;

import com.cn.bravatix.util.RandomUtil;

class RandomCodeClickListener implements View.OnClickListener {
    final RegisterFragmentEmail fragment;
    final TextView textView;

    RandomCodeClickListener(RegisterFragmentEmail registerfragmentemail, TextView textview) {
        this.fragment = registerfragmentemail;
        this.textView = textview;
    }

    @Override
    public void onClick(View view) {
        this.fragment.emailCode = RandomUtil.randomCode(4);
        this.textView.setText(this.fragment.emailCode);
    }
}
