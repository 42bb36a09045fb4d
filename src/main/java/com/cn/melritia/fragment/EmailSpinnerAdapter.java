/*
 * Binds each email suffix string in the list to R.id.textView in the row layout whose id is passed
 * as i to BaseListAdapter.
 */
package com.cn.melritia.fragment;

import android.content.Context;

import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class EmailSpinnerAdapter extends BaseListAdapter {
    final RegisterFragmentEmail fragment;

    EmailSpinnerAdapter(RegisterFragmentEmail fragment, Context context, List list, int i) {
        super(context, list, i);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder viewholder, Object obj) {
        // Every list item must be a String, or this cast throws ClassCastException.
        bindEmail(viewholder, (String) obj);
    }

    public void bindEmail(ViewHolder viewholder, String s) {
        viewholder.setText(R.id.textView, s);
    }
}
