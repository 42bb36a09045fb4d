/*
 * An item click listener for ScoreboardFragment's list that keeps a reference to that fragment.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.AdapterView;

class ScoreboardItemClickListener implements AdapterView.OnItemClickListener{

    final ScoreboardFragment fragment;
    ScoreboardItemClickListener(ScoreboardFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // items of this list do nothing when clicked
    }


}
