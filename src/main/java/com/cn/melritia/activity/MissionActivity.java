/*
 * Lists the user's missions and lets the user act on each one. Unfinished missions open a dialog
 * or show a hint, and finished but unclaimed ones request their reward. Each server call here
 * reads the uid from UserInfoPrefs and the session id from MemberPrefs, and goes through ApiClient
 * with a callback bound to this activity. onCreate loads the task list and starts
 * ChannelConfigTask. channelVo and stored flags decide whether the two channel hint views show,
 * and finishWithUpdate returns isUpdated to the caller.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.custom.YActivity;
import com.cn.melritia.dialog.BindingDialog;
import com.cn.melritia.dialog.NicknameDialog;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.entity.TaskVo;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public class MissionActivity extends YActivity {
    public BaseListAdapter adapter;
    TextView emptyView;
    List taskList;
    TaskVo   selectedTask;


    RelativeLayout channelMissionItemView, channelMissionDoneView;
    ChannelVo channelVo;
    /**
     * Starts false and is sent back as the isUpdate extra by finishWithUpdate.
     */
    boolean isUpdated = false;

    /**
     * Shows progress, then requests the reward. MissionReceiveCallback receives isDynamic along
     * with this activity.
     */
    private void receiveReward(int taskId,int giftid,int isDynamic) {
        Logger.log("receiverMissionMoney",taskId);
        String uid = UserInfoPrefs.getInstance(this).getString("uid");
        String sessionId = MemberPrefs.getInstance(this).getSessionId();
        showProgress(true);
        ApiClient.getInstance(this).receiveMissionReward(uid,sessionId,taskId,giftid,isDynamic,
                new MissionReceiveCallback( this,isDynamic));
    }

    /**
     * Each task type follows the same two steps. If isFinish is "n", the user is prompted: binding
     * dialog for type 1, nickname dialog for type 3, hint toasts otherwise. Else, if isReceive is
     * "n", the reward is claimed. Only the exact string "n" counts, so a null isFinish is treated
     * as finished. Example: type 4 with isFinish "y" and isReceive "n" calls receiveReward(taskId,
     * giftType, isDynamic).
     */
    void handleTask(TaskVo taskVo){

        if (taskVo != null) {
            if (1 == taskVo.taskType) {
                if ("n".equals(taskVo.isFinish)) {
                    //mission绑定
                    new BindingDialog(this, R.style.Theme_dialog, new BindingRequestCallback(this)).show();
                } else if ("n".equals(taskVo.isReceive)) {
                    receiveReward(taskVo.taskId,taskVo.giftType,taskVo.isDynamic);
                }
            } else if (2 == taskVo.taskType) {
                if ("n".equals(taskVo.isFinish)) {
                    //mission关注
                    showToast(R.string.mission_attention_toast_hint);
                } else if ("n".equals(taskVo.isReceive)) {
                    receiveReward(taskVo.taskId,taskVo.giftType,taskVo.isDynamic);
                }
            } else if (3 == taskVo.taskType) {
                if ("n".equals(taskVo.isFinish)) {
                    new NicknameDialog(this, R.style.Theme_dialog, new MissionMessageCallback(this)).show();
                } else if ("n".equals(taskVo.isReceive)) {
                    receiveReward(taskVo.taskId,taskVo.giftType,taskVo.isDynamic);
                }
            } else if (4 == taskVo.taskType) {
                if ("n".equals(taskVo.isFinish)) {
                    //mission连续签到
                    showToast(R.string.mission_seriesLogin_toast_hint);
                } else if ("n".equals(taskVo.isReceive)) {
                    receiveReward(taskVo.taskId,taskVo.giftType,taskVo.isDynamic);
                }
            } else {
                if ("n".equals(taskVo.isFinish)) {
                    //其它
                    showToast(R.string.mission_state_unfinished);
                } else if ("n".equals(taskVo.isReceive)) {
                    receiveReward(taskVo.taskId,taskVo.giftType,taskVo.isDynamic);
                }
            }
        }
    }

    /**
     * Shows progress and requests the task list, and the reply goes to MissionTaskLoadCallback.
     */
    void refreshTaskList(boolean needRefresh) {
        String uid = UserInfoPrefs.getInstance(this).getString("uid");
        String sessionId = MemberPrefs.getInstance(this).getSessionId();
        showProgress(true);
        ApiClient.getInstance(this).requestTaskList(uid,sessionId,
                new MissionTaskLoadCallback(this));
    }

    /**
     * Sends an Anchorinfo whose only set field is the given nickname through updateAnchorInfo,
     * with MissionSaveCallback handling the reply.
     */
    final void attentionAnchor(String nickname){
        Anchorinfo anchorinfo=new Anchorinfo();
        anchorinfo.setNickName(nickname);
        showProgress(true);
        String uid = UserInfoPrefs.getInstance(this).getString("uid");
        String sessionId = MemberPrefs.getInstance(this).getSessionId();
        ApiClient.getInstance(this).updateAnchorInfo(uid,sessionId,anchorinfo,new MissionSaveCallback(this));
    }

    /**
     * Returns isUpdated in the isUpdate extra under RESULT_CANCELED, and cancels pending requests
     * before unregisterApp.
     */
    private void finishWithUpdate() {
        Intent intent = new Intent();
        intent.putExtra("isUpdate", isUpdated);
        setResult(RESULT_CANCELED, intent);
        cancelRequest();
        unregisterApp();
    }

    /**
     * Both hint views start hidden until updateChannelMissionItem or updateChannelMissionDone
     * decides otherwise. ChannelConfigTask runs with an empty argument array.
     */
    private void initChannelViews() {
        channelMissionItemView = (RelativeLayout) findViewById(R.id.channel_mission_item);
        channelMissionDoneView = (RelativeLayout) findViewById(R.id.channel_mission_done);
        channelMissionItemView.setVisibility(View.GONE);
        channelMissionDoneView.setVisibility(View.GONE);
        channelMissionItemView.setOnClickListener(new MissionItemDismissListener(this));
        channelMissionDoneView.setOnClickListener(new MissionDoneDismissListener(this));

        new ChannelConfigTask(this).execute(new String[0]);
    }

    /**
     * Hidden when the stored channel_mission_item flag is true or a loaded channelVo turns the
     * item off, otherwise shown, even while channelVo is still null. Example: flag false and
     * channelVo null gives VISIBLE.
     */
    final void updateChannelMissionItem(){
        if (MemberPrefs.getChannelBoolean(this, "channel_mission_item")) {
            channelMissionItemView.setVisibility(View.GONE);
        } else if (channelVo != null && !channelVo.channel_mission_item) {
            channelMissionItemView.setVisibility(View.GONE);
        } else {
            channelMissionItemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same decision for the done view, using the channel_mission_done flag and field.
     */
    final void updateChannelMissionDone(){
        if (MemberPrefs.getChannelBoolean(this, "channel_mission_done")) {
            channelMissionDoneView.setVisibility(View.GONE);
        } else if (channelVo != null && !channelVo.channel_mission_done) {
            channelMissionDoneView.setVisibility(View.GONE);
        } else {
            channelMissionDoneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindBackButton() {
        super.bindBackButton();
        // taskList must already exist, because MissionAdapter is built over that list object.
        emptyView = (TextView) findViewById(R.id.empty_noData);
        emptyView.setOnClickListener(new MissionCloseListener(this));
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter = new MissionAdapter(this, this, taskList, R.layout.lv_item_mission));
        listView.setOnItemClickListener(new MissionListItemClickListener(this));
    }

    public void loadMissionList() {
        String uid = UserInfoPrefs.getInstance(this).getString("uid");
        String sessionId = MemberPrefs.getInstance(this).getSessionId();

        // MissionToolCallback receives the uid as well as this activity.
        ApiClient.getInstance(this).fetchFreeCount(uid, sessionId, new MissionToolCallback( this,uid));
    }

    /**
     * Starts TimerUpdateService with the boolean extra com.cn.get.except.video set to true.
     */
    public void startUpdateService() {
        Intent intent = new Intent(this, TimerUpdateService.class);
        intent.putExtra("com.cn.get.except.video", true);
        startService(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an explicit true isBindingSucceed reloads the task list. Any other result,
        // including null data, leaves it unchanged.
        if (data != null && data.getExtras() != null && data.getExtras().containsKey("isBindingSucceed")
                && data.getBooleanExtra("isBindingSucceed", false)) {
            refreshTaskList(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithUpdate();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mission);
        initApp();
        taskList = new ArrayList();
        bindBackButton();
        // The progress view is set up before refreshTaskList, which shows progress at once.
        initProgressView();
        setTitle(getString(R.string.mission_activity_title));
        refreshTaskList(true);

        initChannelViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the isUpdated flag before the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finishWithUpdate();
        return super.onKeyDown(keyCode, event);
    }

}
