/*
 * Copies the spinner's selected entry into the fragment's emailSuffix and logs it.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cn.common.log.Logger;

class EmailSelectListener implements AdapterView.OnItemSelectedListener {
    final RegisterFragmentEmail fragment;

    EmailSelectListener(RegisterFragmentEmail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        this.fragment.emailSuffix = (String) adapterView.getItemAtPosition(i);
        // Only an exact match of "其他邮箱" becomes an empty suffix; every other entry is kept as the
        // exact string, and each item must be a String for the cast above.
        if (this.fragment.emailSuffix.equals("其他邮箱")) {
            this.fragment.emailSuffix = "";
        }
        Logger.log(new Object[]{this.fragment.emailSuffix});
    }

    /**
     * Leaves the previously stored suffix unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
