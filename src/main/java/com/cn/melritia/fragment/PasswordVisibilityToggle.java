/*
 * Toggles the email form's password field between hidden and shown text. The fragment's
 * emailCodeSent flag holds the current state, and the label is updated to offer the opposite
 * action.
 */
package com.cn.melritia.fragment;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.jj.mitao2.R;

class PasswordVisibilityToggle implements View.OnClickListener {
    final RegisterFragmentEmail fragment;
    final TextView textView;

    PasswordVisibilityToggle(RegisterFragmentEmail registerfragmentemail, TextView textview) {
        this.fragment = registerfragmentemail;
        this.textView = textview;
    }

    @Override
    public void onClick(View view) {
        // 129: hidden password text, 144: visible password text
        if (this.fragment.emailCodeSent) {
            this.textView.setText(this.fragment.getString(R.string.register_visible));
            this.fragment.passwordInput.setInputType(129);
            this.fragment.emailCodeSent = false;
        } else {
            this.textView.setText(this.fragment.getString(R.string.register_gone));
            this.fragment.passwordInput.setInputType(144);
            this.fragment.emailCodeSent = true;
        }
        CharSequence text = this.fragment.passwordInput.getText();
        // After the input type changes, the selection is set to the text length so the cursor sits
        // after the last character.
        if (text != null && (text instanceof Spannable)) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }
}
