/*
 * Opens LevelDescribeActivity when the bound view is clicked, building the intent from the
 * fragment's host activity and starting it through the fragment itself.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.activity.LevelDescribeActivity;

class LevelDescribeClickListener2  implements View.OnClickListener{
    final Scoreboard2LiveFragment fragment;

    LevelDescribeClickListener2(Scoreboard2LiveFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LevelDescribeActivity.class);
        fragment.startActivity(intent);
    }
}
