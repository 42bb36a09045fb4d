/*
 * Each click switches the medal list between the full list and its first three entries. Expanding
 * rotates the more button from 0 to 180, collapsing rotates it from -180 to 0, and every click
 * flips enabled2.
 */
package com.cn.melritia.activity;

import android.view.View;

import java.util.List;

class LiveTopGiftToggleListener implements View.OnClickListener {
    final LiveTopGiftLoader parent;
    final List list;

    LiveTopGiftToggleListener(LiveTopGiftLoader parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // When enabled2 is true the click expands. With five medals it shows all five and flips
        // enabled2 to false, and the next click shows three again. A list of three or fewer is
        // shown in full either way.
        if (parent.activity.enabled2) {
            if (list != null) {
                parent.activity.setMedalList(list);
                parent.activity.animateRotate(0, 180, parent.activity.medalMoreButton);
            }
        } else if (list != null && list.size() > 3) {
            parent.activity.setMedalList(list.subList(0, 3));
            parent.activity.animateRotate(-180, 0, parent.activity.medalMoreButton);
        } else if (list != null) {
            parent.activity.setMedalList(list);
            parent.activity.animateRotate(-180, 0, parent.activity.medalMoreButton);
        }
        parent.activity.enabled2 = !parent.activity.enabled2;
    }
}
