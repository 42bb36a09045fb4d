/*
 * Drives the live-room red-packet panel: a pull-to-refresh grid of packet users, a horn bar for
 * broadcast messages with an emoticon input, and the classify tabs from the base class. onAttach
 * requires the activity to supply login and layout callbacks. onCreate reads the room arguments,
 * creates the user lists and handler and registers a receiver, and initView then wires the views.
 * Server calls go through ApiClient with callback objects, and the receiver turns list updates and
 * relevant room joins or exits into empty message 0 on the handler.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.dialog.FirstHitEggDialog;
import com.cn.melritia.dialog.HitEggDialog;
import com.cn.melritia.dialog.HornFailDialog;
import com.cn.melritia.entity.GamePeachUserVo;
import com.cn.melritia.listener.ExitListener;
import com.cn.melritia.listener.StateListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.SmileUtils;
import com.cn.melritia.util.SpanBuilder;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshGridView;
import com.jj.mitao2.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 寻宝直播间 - 包含所有红包的逻辑
 */
public class Act2LiveFragment extends Act2LiveBaseFragment implements View.OnClickListener {
    private TextView tabViews[];
    private Fragment[] tabFragments;
    /**
     * selectedTab and currentTab index both tabViews and tabFragments, from 0 to 2; currentTab
     * starts at 0 to match the default face panel added in initFaceTabs.
     */
    int selectedTab;
    private int currentTab = 0;// 当前表情标签 0-默认，1-游戏，2-特权

    private PullToRefreshGridView refreshGrid;

    private String anchorId; // 主播Id
    private String roomId; // 房间Id

    StateListener roomCallback;
    private ExitListener loginCallback;

    /**
     * Receives empty message 0 from the broadcast receiver; onDestroy removes pending ones.
     */
    WeakFragmentHandler handler;

    TextView hornHint;

    Animation peachAnimation;

    /**
     * Created in onCreate, which runs before the view exists, so the adapter in initView gets a
     * non-null list; the receiver reads its size and ids.
     */
    List<GamePeachUserVo> peachUsers; // 红包列表
    SelectableAdapter peachAdapter; // 红包列表适配器
    private LinearLayout listLayout,
            hornLayout; // 喇叭栏
    private View moreLayout;
    private ImageView emoticonsNormal;
    private ImageView emoticonsChecked;
    private LinearLayout faceContainer;

    /**
     * Set true in onCreate and cleared when refreshPeachList sends a request.
     */
    boolean needRefresh; // 需要刷新

    EditText messageInput; // 消息输入

    List pendingPeachUsers;

    private FirstHitEggDialog peachRuleDialog;

    private PeachBroadcastReceiver peachReceiver;


    /**
     * @param anchorId   主播Id
     * @param anchorType 等级
     */
    public static Act2LiveFragment newInstance(String anchorId, String roomId, String anchorType) {
        // The keys here are the ones onCreate reads back from getArguments.
        Act2LiveFragment fragment = new Act2LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        bundle.putString("roomId", roomId);
        bundle.putString("anchorLevel", anchorType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 领取红包，未登录时通知登录回调
     *
     * @param peachUserId 红包玩家Id
     */
    final void sendPeach(String peachUserId, int groupCount, final int groupCount2, final int position) {

        // The local anchorId holds the current user's uid, not the field of the same name; it is
        // sent as the first argument.
        String anchorId = UserInfoPrefs.getInstance(getActivity()).getString("uid");
        String sessionId = MemberPrefs.getInstance(getActivity()).getSessionId();

        // 未登录
        if (!MemberPrefs.getInstance(getActivity()).isLogin() || !MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {

            // Either login flag being false counts as logged out: progress is hidden and the
            // activity's exit callback is invoked instead of a request.
            showProgress(false);

            if (loginCallback != null) {
                loginCallback.onExit();
            }
        } else {

            // groupCount goes to the server, while groupCount2 and position are handed to
            // PluckCallback for handling the reply.
            ApiClient.getInstance(getActivity()).sendPeach(anchorId, roomId, peachUserId, groupCount, sessionId, new PluckCallback(this, groupCount2, position));
        }
    }

    private void initChatViews(View view) {

        moreLayout = view.findViewById(R.id.chat_ll_all_more);
        faceContainer = (LinearLayout) view.findViewById(R.id.chat_ll_face_container);

        emoticonsNormal = (ImageView) view.findViewById(R.id.chat_iv_emoticons_normal);
        emoticonsChecked = (ImageView) view.findViewById(R.id.chat_iv_emoticons_checked);
        // The normal and checked emoticon icons are shown one at a time; both route to onClick,
        // which swaps them through showFacePanel and resetInputPanel.
        emoticonsNormal.setVisibility(View.VISIBLE);
        emoticonsChecked.setVisibility(View.INVISIBLE);
        emoticonsNormal.setOnClickListener(this);
        emoticonsChecked.setOnClickListener(this);

        // 初始化输入框
        messageInput = (EditText) view.findViewById(R.id.chat_et_sendmessage);

        // 发送按钮
        Button sendButton = (Button) view.findViewById(R.id.chat_btn_send);
        sendButton.setOnClickListener(this);

        // 字数提示
        TextView countHint = (TextView) view.findViewById(R.id.act_horn_hint_maxCount);
        final String countInput = getString(R.string.act_horn_inputHint_maxCount);
        // Shown as the limit in the hint; insertFace stops adding emoticons once the text
        // exceeds 44 characters.
        final int maxLength = 50;
        countHint.setText(String.format(countInput, maxLength));
        messageInput.addTextChangedListener(new MessageLengthWatcher(this, countHint, countInput));
    }

    /**
     * @param visible 是否显示
     */
    private void setListVisible(boolean visible) {
        try {
            if (listLayout != null) {
                listLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 表情面板
     */
    private void initFaceTabs(View view) {
        // 实例化面板
        FaceFragment defaultFace = FaceFragment.newInstance(0);
        FaceFragment gameFace = FaceFragment.newInstance(1);
        FaceFragment privilegeFace = FaceFragment.newInstance(2);

        // 将所有面板fragment放进去
        this.tabFragments = new Fragment[]{defaultFace, gameFace, privilegeFace};
        // Only the default panel is added now; selectFaceTab adds the others the first time they
        // are chosen.
        getChildFragmentManager().beginTransaction().add(R.id.main_content, defaultFace).show(defaultFace).commitAllowingStateLoss();

        // 面板标签
        tabViews = new TextView[3];
        tabViews[0] = (TextView) view.findViewById(R.id.live_face_type_default);
        tabViews[1] = (TextView) view.findViewById(R.id.live_face_type_game);
        tabViews[2] = (TextView) view.findViewById(R.id.live_face_type_privilege);
        // Tab 0 starts selected to match currentTab and the panel shown above; each tab view gets
        // its own click listener.
        tabViews[0].setSelected(true);
        tabViews[0].setOnClickListener(new TabZeroClickListener(this));
        tabViews[1].setOnClickListener(new TabOneClickListener(this));
        tabViews[2].setOnClickListener(new Act2LiveTabClickListener(this));
    }

    /**
     * 发送喇叭消息
     *
     * @param message 最终消息
     */
    private void sendMessage(String message) {

        // Progress is shown before the request; the first argument is the current user's uid, and
        // the field anchorId is passed separately as the room's anchor.
        showProgress(true);
        String anchorId = UserInfoPrefs.getInstance(getActivity()).getString("uid");
        String sessionId = MemberPrefs.getInstance(getActivity()).getSessionId();
        String TOKEN = MemberPrefs.getInstance(getActivity()).getToken();
        ApiClient.getInstance(getActivity()).sendMessage(anchorId, sessionId, TOKEN, this.anchorId, roomId, message, new HornSendCallback(this, anchorId));
    }

    /**
     * 显示或隐藏喇叭栏
     */
    private void setHornVisible(boolean visible) {
        try {
            if (hornLayout != null) {
                hornLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新红包列表
     */
    final void updatePeachTimer(boolean mustUpdate) {
        try {
            Logger.log("updatePeachTimer", mustUpdate);
            // Switches the grid to pull-from-start and sets it refreshing; onRefreshViewComplete
            // restores BOTH mode and ends the refresh. mustUpdate is only logged.
            if (refreshGrid != null) {
                refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshGrid.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新喇叭内容
     */
    private void updateHornHint() {

        try {
            // Skipped when detached, since both prefs and getString need the activity; any
            // exception leaves the old text.
            if (getActivity() != null) {

                // 获取喇叭总数
                String userId = UserInfoPrefs.getInstance(getActivity()).getString("uid");
                // The horn count is stored per user id, so it is looked up with the current uid.
                int hornCount = MemberPrefs.getInstance(getActivity()).getChestHornCount(userId);
                // 格式化喇叭内容
                hornHint.setText(SpanBuilder.balanceText(String.format(getString(R.string.act_horn_hint), hornCount)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载红包动画
     */
    private void initAnimation() {

        peachAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.act_peach_auto);
        peachAnimation.setAnimationListener(new GiftQueueAnimationListener(this));
    }

    /**
     * 喇叭发送失败提示
     */
    final void showHornFailDialog() {
        // Each failure creates a new dialog whose listener is bound to this fragment.
        new HornFailDialog(getActivity(), R.style.Theme_dialog, new OpenRechargeListener(this)
        ).show();
    }

    /**
     * 获取金币数
     */
    final long getGold() {
        return UserInfoPrefs.getInstance(getActivity()).getLong("newGold");
    }

    @Override
    public void onTabSelected(int position) {
        // Every branch hides the packet list and shows the classify grid. Position 0 also shows
        // the horn bar and refreshes its count, 1 opens the egg-hitting rule dialog, and any other
        // value only hides the horn bar.
        if (position == 0) { // 喇叭
            setHornVisible(true);
            setListVisible(false);
            setGridVisible(true);
            updateHornHint();
        } else if (position == 1) {
            setHornVisible(false);
            setListVisible(false);
            setGridVisible(true);
            showFirstHitDialog();
        } else {
            setListVisible(false);
            setHornVisible(false);
            setGridVisible(true);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The base grid is set up by the call above; the list and horn layouts below start GONE
        // until onTabSelected shows them.
        RelativeLayout layoutRefresh = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        layoutRefresh.setOnClickListener(new Act2LiveRefreshClickListener(this));

        listLayout = (LinearLayout) view.findViewById(R.id.lLayout);
        listLayout.setVisibility(View.GONE);
        // 红包Grid
        refreshGrid = (PullToRefreshGridView) view.findViewById(R.id.gridView);
        refreshGrid.setOnRefreshListener(new PeachRefreshListener(this));
        // The adapter is built on the same peachUsers list created in onCreate.
        peachAdapter = new PeachUserAdapter(this, getActivity(), peachUsers, R.layout.gv_item_act_peach);
        refreshGrid.setAdapter(peachAdapter);
        refreshGrid.setOnItemClickListener(new PeachItemClickListener(this));
        hornLayout = (LinearLayout) view.findViewById(R.id.act2live_classifyAct_horn_layout);
        hornLayout.setVisibility(View.GONE);
        // 喇叭栏Click事件
        hornLayout.setOnClickListener(this);

        // 聊天消息输入框
        final EditText input = (EditText) view.findViewById(R.id.chat_et_sendmessage);
        // This finds the same view that initChatViews later stores in messageInput.
        input.setOnFocusChangeListener(new ShowFocusListener(this));
        input.setOnClickListener(new ShowClickListener(this));

        // 喇叭提示内容
        hornHint = (TextView) view.findViewById(R.id.act_horn_hint);
        // Must follow the hornHint assignment; otherwise the null view throws inside
        // updateHornHint's catch and the hint stays blank.
        updateHornHint();

        // 消息
        initChatViews(view);

        // 表情面板
        initFaceTabs(view);
    }

    /**
     * 刷新红包列表
     */
    public void refreshPeachList(final boolean isPeach) {
        String userID = UserInfoPrefs.getInstance(getActivity()).getString("uid");
        String sessionId = MemberPrefs.getInstance(getActivity()).getSessionId();
        // 包含pesudo的id视为未登录
        if (userID.contains("pesudo")) {
            // An id containing that marker is sent as an empty string, while the session id is
            // still sent.
            userID = "";
        }
        // Cleared as soon as the request is sent, before any reply arrives.
        needRefresh = false;
        // 红包用户列表查询
        ApiClient.getInstance(getActivity()).loadPeachList(userID, sessionId, roomId, 10, new PeachListCallback(this));
    }

    public void resetInputPanel() {
        // Inverse of showFacePanel: collapses the more/face area and restores the normal emoticon
        // icon.
        moreLayout.setVisibility(View.GONE);
        emoticonsNormal.setVisibility(View.VISIBLE);
        emoticonsChecked.setVisibility(View.INVISIBLE);
        faceContainer.setVisibility(View.GONE);
    }

    /**
     * 显示面板
     */
    public void showFacePanel() {
        moreLayout.setVisibility(View.VISIBLE);
        emoticonsNormal.setVisibility(View.INVISIBLE);
        emoticonsChecked.setVisibility(View.VISIBLE);
        faceContainer.setVisibility(View.VISIBLE);
        // 隐藏输入法键盘
        hideKeyboard();
        // The grid is hidden only when the activity's state callback is present, after calling its
        // onFragmentMatchParent.
        if (roomCallback != null) {
            roomCallback.onFragmentMatchParent();
            // 隐藏分类网格
            setGridVisible(false);
        }
    }

    public void insertFace(String emoticon) {
        try {
            if (emoticon != "delete_expression") { // 非删除键，直接添加

                // The emoticon name is looked up by reflection as a public static field of
                // SmileUtils, and its String value is converted to styled text; an unknown name
                // throws and is swallowed by the empty catch.
                Class emoticons = Class.forName("com.cn.melritia.util.SmileUtils");
                Field field = emoticons.getField(emoticon);

                int length = messageInput.getText().length();
                // Adding happens only while the text is 44 characters or shorter: at 44 the
                // emoticon is appended even if that pushes past 50, and at 45 it is ignored.
                if (length <= 44) {
                    messageInput.append(SmileUtils.getSmiledText(getActivity(), (String) field.get(null)));
                }
            } else { // 删除文字或者表情
                if (TextUtils.isEmpty(messageInput.getText())) {
                    return;
                }

                // Deletes before the cursor: if the text from the last '[' up to the cursor is a
                // known emoticon key, the whole key is removed, otherwise one character. For
                // "ab[xy]" with the cursor at 6 and "[xy]" a key, positions 2 to 6 go, leaving
                // "ab".
                int selectionStart = messageInput.getSelectionStart();// 获取光标的位置
                // A cursor at 0 deletes nothing.
                if (selectionStart > 0) {
                    String body = messageInput.getText().toString().substring(0, selectionStart);
                    int tempStart = body.lastIndexOf("[");// 获取最后一个表情的位置
                    if (tempStart != -1) {
                        CharSequence cs = body.substring(tempStart, selectionStart);
                        if (SmileUtils.containsKey(cs.toString())) // 判断是否是我们的表情
                        {
                            messageInput.getEditableText().delete(tempStart, selectionStart);
                        } else {
                            messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    } else {
                        messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the current panel, adds the chosen one on first use and shows it, then moves the
     * selected state on the tab views. Position must be 0 to 2 or the arrays throw, and choosing
     * the current tab only resets the tab views.
     */
    public void selectFaceTab(final int position) {
        selectedTab = position;

        if (currentTab != selectedTab) {
            FragmentTransaction trx = getChildFragmentManager().beginTransaction();
            trx.hide(tabFragments[currentTab]);
            if (!tabFragments[selectedTab].isAdded()) {
                trx.add(R.id.main_content, tabFragments[selectedTab]);
            }
            trx.show(tabFragments[selectedTab]).commitAllowingStateLoss();
        }

        tabViews[currentTab].setSelected(false);
        tabViews[selectedTab].setSelected(true);
        currentTab = selectedTab;
    }

    /**
     * 砸蛋说明弹窗
     */
    public void showFirstHitDialog() {

        // 首次使用时创建弹窗
        if (peachRuleDialog == null) {
            // Created on the first call and reused later, so repeated calls show the same dialog;
            // onDestroy cancels it.
            peachRuleDialog = new FirstHitEggDialog(getActivity(), R.style.Theme_dialog, new LiveFragmentCallback(this));
        }
        peachRuleDialog.show();
    }

    public void showHitEggDialog() {
        // Unlike the rule dialog, a new egg dialog is built for each call, with the room id.
        new HitEggDialog(getContext(), R.style.Theme_dialog, roomId
        ).show();
    }

    public void onShow() {
        // Re-reads the stored horn count into the hint.
        updateHornHint();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity must implement both ExitListener and StateListener; a failed cast is
        // rethrown with the activity's name in the message, so attaching to any other activity
        // fails.
        try {
            loginCallback = (ExitListener) activity;
            roomCallback = (StateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "未实现回调接口");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // A horn bar click and the checked emoticon icon both collapse the input panel and
            // restore the grid; the horn bar also hides the keyboard.
            case R.id.act2live_classifyAct_horn_layout:
                hideKeyboard();
                resetInputPanel();
                if (roomCallback != null) {
                    roomCallback.onFragmentWrapContent();
                    setGridVisible(true);
                }
                break;
            case R.id.chat_btn_send://发送按钮
                // Same login rule as sendPeach; when logged in, empty text is not sent.
                if (!MemberPrefs.getInstance(getActivity()).isLogin() || !MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
                    showProgress(false);

                    if (loginCallback != null) {
                        loginCallback.onExit();
                    }
                } else {
                    if (messageInput.getText().toString().length() > 0) {
                        sendMessage(messageInput.getText().toString());
                    }
                }
                break;
            case R.id.chat_iv_emoticons_checked://emoji
                resetInputPanel();
                if (roomCallback != null) {
                    roomCallback.onFragmentWrapContent();
                    setGridVisible(true);
                }
                break;
            case R.id.chat_iv_emoticons_normal:// emoji
                showFacePanel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields are set before the receiver is registered because onReceive reads peachUsers and
        // handler.
        needRefresh = true;
        anchorId = getArguments().getString("anchorId");
        roomId = getArguments().getString("roomId");
        peachUsers = new ArrayList<GamePeachUserVo>();
        pendingPeachUsers = new ArrayList<GamePeachUserVo>();
        handler = new WeakFragmentHandler(this);
        peachReceiver = new PeachBroadcastReceiver();
        // One receiver handles two actions: list updates and room join or exit events.
        IntentFilter filter = new IntentFilter("com.cn.update.peach.list");
        filter.addAction("socket.get.msg.join.or.exit.room");
        getActivity().registerReceiver(peachReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity used for registration in onCreate; the rule dialog is
        // then cancelled and queued message 0 removed.
        getActivity().unregisterReceiver(peachReceiver);

        if (peachRuleDialog != null) {
            peachRuleDialog.cancel();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    public void onRefreshViewComplete() {
        super.onRefreshViewComplete();
        try {
            if (refreshGrid != null) {
                // Undoes updatePeachTimer: pulling in both directions is allowed again and the
                // refresh indicator is ended.
                refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
                refreshGrid.onRefreshComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAnimation();
    }

    /**
     * 红包列表更新及用户进出房间的广播
     */
    public class PeachBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A list-update broadcast always posts message 0.
            if ("com.cn.update.peach.list".equals(intent.getAction())) {
                // 刷新红包列表
                Act2LiveFragment.this.handler.sendEmptyMessage(0);

            } else if ("socket.get.msg.join.or.exit.room".equals(intent.getAction())) {
                try {
                    // Missing extras throw here and are caught, so the event is ignored.
                    String userId = intent.getExtras().getString("userId");
                    boolean isJoinRoom = intent.getExtras().getBoolean("isJoinRoom");
                    // 退出直播间
                    if (!isJoinRoom) {
                        // 若为红包玩家登出
                        for (GamePeachUserVo peachUser : Act2LiveFragment.this.peachUsers) {
                            // On exit, message 0 is posted once, and only if the leaving user is
                            // in the current packet list; the return below skips the join checks.
                            if (peachUser.getPeachUserId().equals(userId)) {
                                Act2LiveFragment.this.handler.sendEmptyMessage(0);
                                break;
                            }
                        }
                        return;
                    }
                    // 当前用户则直接刷新列表
                    final String currUser = UserInfoPrefs.getInstance(Act2LiveFragment.this.getActivity()).getString("uid");
                    // On join, the current user always triggers message 0; another user does only
                    // while the list has fewer than 10 entries, so 7 entries posts and 10 does
                    // not.
                    if (currUser.equals(userId)) {
                        Act2LiveFragment.this.handler.sendEmptyMessage(0);
                    } else if (Act2LiveFragment.this.peachUsers.size() < 10) {
                        // 不满10个时刷新列表
                        Act2LiveFragment.this.handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
