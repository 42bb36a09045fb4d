/*
 * Handles the reply to a chest-open request. A body that cannot be parsed shows the failure toast,
 * status 0 shows the success toast, and any other status shows the server's decr text.
 */
package com.cn.melritia.dialog;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

class ChestOpenCallback implements MessageListener {
    final GiftDialog dialog;
    final String roomId;

    ChestOpenCallback(GiftDialog dialog, String roomId) {
        this.dialog = dialog;
        this.roomId = roomId;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onEvent(Object... objects) {
        String body = (String) objects[0];
        Result result = JsonUtil.parseJSonObject(Result.class, body);
        if (result == null) {
            dialog.showToastResource(R.string.chest_open_fail);
        } else if (result.status == 0) {
            dialog.showToastResource(R.string.chest_open_succeed);
            // After a success, the free count is refreshed only when the stored chest-is-free flag
            // is false.
            if (!MemberPrefs.getInstance(dialog.getContext())
                    .isChestIsFree()) {
                dialog.refreshFreeCount();
            }
        } else {
            // This toast goes through the application context, while the resource toasts above go
            // through the dialog.
            ToastUtil.show(dialog.getContext().getApplicationContext(), result.decr);
        }
    }
}
