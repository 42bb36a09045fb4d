/*
 * Grid item click handler that looks up the clicked expression in the ExpressionAdapter by
 * position and hands it to the fragment's listener2, a FaceSelectListener.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.chat.ExpressionAdapter;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final FaceFragment fragment;
    final ExpressionAdapter adapter;
    FaceItemClickListener(FaceFragment faceFragment, ExpressionAdapter expressionAdapter) {
        this.fragment = faceFragment;
        adapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The cast requires the adapter's items to be Strings; any other item type throws
        // ClassCastException here.
        String expression = (String) adapter.getItem(position);
        this.fragment.listener2.onSelect(expression);
    }
}
