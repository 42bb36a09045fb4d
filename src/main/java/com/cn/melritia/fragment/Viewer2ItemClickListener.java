/*
 * Marks the tapped viewer row as selected in Viewer2LiveFragment's adapter and invalidates the
 * list so rows redraw. The position is reduced by one first, so position 1 selects item 0.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.AdapterView;

class Viewer2ItemClickListener   implements AdapterView.OnItemClickListener
{
    final Viewer2LiveFragment fragment;
    Viewer2ItemClickListener(Viewer2LiveFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.setSelectedPosition(position -1);
        fragment.adapter.notifyDataSetInvalidated();
    }
}
