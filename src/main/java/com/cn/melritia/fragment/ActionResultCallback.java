/*
 * Handles the server reply to a fragment action by parsing the first event argument as a JSON
 * Result. A status of 0 reloads the room gifts, and 3065 opens a level dialog with argument 3. Any
 * other status shows the server's decr text as a toast.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.dialog.LevelAskDialog;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

class ActionResultCallback implements MessageListener {
    final ActShowFragment fragment;
    
    ActionResultCallback(final ActShowFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onReady() {
        
    }

    @Override
    public void onEvent(Object... args) {
        // args[0] must be the JSON string. If parsing yields null, the reply is ignored.
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        if (result != null) {
            if (result.status == 0) {
                fragment.loadRoomGifts();
            }
            else if (3065 == result.status) {
				new LevelAskDialog(fragment.getActivity(), 3).show();
            }
            else {
                fragment.showToast(result.decr);
            }
        }
    }
}
