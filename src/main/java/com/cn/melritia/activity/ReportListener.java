/*
 * Serves both as the report dialog's listener and as the request's listener. onFeedback sends the
 * report, and the outcome comes back through onEvent or onReady, each of which ends in a toast on
 * the activity.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.FeedbackListener;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

/**
 * Sends the reason typed in the report dialog as feedback naming the room, and shows the result.
 */
class ReportListener implements FeedbackListener, MessageListener {

    final LiveSuperBaseActivity activity;
    final String title;

    ReportListener(LiveSuperBaseActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onFeedback(String feedback) {
        // The message is the title, a space, the room id, a colon and the feedback, so title
        // "Report", room 12 and feedback "spam" send "Report 12: spam". The uid and the session id
        // come from the stored prefs.
        ApiClient.getInstance(activity).updateSetting(UserInfoPrefs.getInstance(activity).getString("uid"),
                MemberPrefs.getInstance(activity).getSessionId(), title + " " + activity.roomId + ": " + feedback, this);
    }

    @Override
    public void onReady() {
        activity.showToast(R.string.toast_feedback_fail);
    }

    @Override
    public void onEvent(Object... data) {
        // data[0] is parsed as the JSON response. A null result gives the failure toast, status 0
        // gives the success toast, and any other status shows the decr text from the server.
        Result result = JsonUtil.parseJSonObject(Result.class, (String) data[0]);
        if (result == null) {
            activity.showToast(R.string.toast_feedback_fail);
        } else if (result.status == 0) {
            activity.showToast(R.string.toast_feedback_succeed);
        } else {
            activity.showToast(result.decr);
        }
    }
}
