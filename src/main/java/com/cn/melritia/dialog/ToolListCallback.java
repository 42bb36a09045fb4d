/*
 * Handles the backpack tool-list reply. On status 0 with a non-empty list, it replaces the
 * dialog's tools, stores the counts of type 3, 4 and 6 tools per room, and rebuilds the backpack
 * pages. The load-fail view is shown by onReady and hidden after every reply, even one that
 * changed nothing.
 */
package com.cn.melritia.dialog;

import android.view.View;

import com.cn.melritia.entity.ToolVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;

import java.util.List;

class ToolListCallback implements MessageListener {
    final GiftDialog dialog;
    final String roomId;

    ToolListCallback(GiftDialog dialog, String roomId) {
        this.dialog = dialog;
        this.roomId = roomId;
    }

    @Override
    public void onReady() {
        if (dialog.backpackLoadFailView != null) dialog.backpackLoadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEvent(Object... args) {
        String json = (String) args[0];
        Result result = JsonUtil.parseJSonObject(Result.class, json);
        if (result != null && result.status == 0) {
            List<ToolVo> list = JsonUtil.parseJSonList(ToolVo.class, json, "list");
            // An empty or missing list keeps the previous tools and pages, so a blank reply never
            // clears the backpack.
            if (list != null && list.size() > 0) {
                try {
                    dialog.tools = list;
                    // Types 3, 4 and 6 go to the horn, key and seed counters keyed by roomId;
                    // other types are only kept in the tools list.
                    for (ToolVo item : dialog.tools) {
                        if (3 == item.getType()) {
                            MemberPrefs.getInstance(dialog.getContext())
                                    .setChestHornCount(roomId, item.getNumber());
                        } else if (4 == item.getType()) {
                            MemberPrefs.getInstance(dialog.getContext())
                                    .setChestKeyCount(roomId, item.getNumber());
                        } else if (6 == item.getType()) {
                            MemberPrefs.getInstance(dialog.getContext())
                                    .setBackpackSeedCount(roomId, item.getNumber());
                        }
                    }
                    dialog.refreshBackpackPages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (dialog.backpackLoadFailView != null) dialog.backpackLoadFailView.setVisibility(View.GONE);
    }
}
