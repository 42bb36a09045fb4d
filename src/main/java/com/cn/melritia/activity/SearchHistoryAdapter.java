/*
 * Renders recent search keywords. BaseListAdapter calls convert for each row, which casts the item
 * to String and puts it into the row's textView, so the backing list must hold only strings.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class SearchHistoryAdapter extends BaseListAdapter {
    final SearchActivity activity;

    SearchHistoryAdapter(SearchActivity searchActivity, Context context, List list, int i) {
        super(context, list, i);
        this.activity = searchActivity;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object obj) {
        bindText(viewHolder, (String) obj);
    }

    public void bindText(ViewHolder viewHolder, String str) {
        viewHolder.setText(R.id.textView, str);
    }
}
