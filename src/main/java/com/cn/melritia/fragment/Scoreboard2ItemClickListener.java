/*
 * Opens NewPersonalInfoActivity for the tapped scoreboard row. It passes that entry's user id
 * along with attention 0 and isAnchor true.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.melritia.activity.NewPersonalInfoActivity;
import com.cn.melritia.entity.Anchorinfo;

class Scoreboard2ItemClickListener  implements AdapterView.OnItemClickListener{
    final Scoreboard2LiveFragment fragment;

    Scoreboard2ItemClickListener(Scoreboard2LiveFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(fragment.getActivity(), NewPersonalInfoActivity.class);
        // The list position is reduced by one before indexing items, so row position 1 reads
        // items.get(0).
        intent.putExtra("userId", ((Anchorinfo) fragment.items.get(position-1)).getUserId());
        intent.putExtra("attention", 0);
        intent.putExtra("isAnchor", true);

        fragment.startActivity(intent);
    }
}
