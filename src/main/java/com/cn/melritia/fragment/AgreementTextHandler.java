/*
 * Handles taps on the registration agreement text. Both link actions open the agreement page
 * through the fragment's openWebview. A tap on the text itself flips the fragment's shared agreed
 * flag and swaps the leading icon to match.
 */
package com.cn.melritia.fragment;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.cn.melritia.util.SpanActionListener;
import com.cn.melritia.util.SpanBuilder;
import com.jj.mitao2.R;

class AgreementTextHandler implements SpanActionListener {
    /**
     * Holds the agreed flag that onTextAction reads and writes, and supplies getString,
     * getActivity and openWebview.
     */
    final RegisterBaseFragment fragment;
    final TextView textView;

    AgreementTextHandler(RegisterBaseFragment registerbasefragment, TextView textview) {
        this.fragment = registerbasefragment;
        this.textView = textview;
    }

    @Override
    public void onPrimaryAction() {
        this.fragment.openWebview(this.fragment.getString(R.string.about_content_agreement));
    }

    @Override
    public void onSecondaryAction() {
        this.fragment.openWebview(this.fragment.getString(R.string.about_content_agreement));
    }

    @Override
    public void onTextAction(SpannableStringBuilder spannablestringbuilder) {
        if (this.fragment.agreed) {
            // The icon covers only the first character (range 0 to 1), and flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the same range is replaced on every toggle.
            spannablestringbuilder.setSpan(SpanBuilder.disagreeIconSpan(this.fragment.getActivity()), 0, 1, 33);
            this.fragment.agreed = false;
        } else {
            spannablestringbuilder.setSpan(SpanBuilder.agreeIconSpan(this.fragment.getActivity()), 0, 1, 33);
            this.fragment.agreed = true;
        }
        this.textView.setText(spannablestringbuilder);
    }
}
