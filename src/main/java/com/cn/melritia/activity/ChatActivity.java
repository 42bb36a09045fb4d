/*
 * A one-to-one chat screen. onCreate reads the other user's id, nickname, avatar and levels from
 * the launching Intent, then builds the message list, the input row and the emoticon panel, and
 * registers a broadcast receiver for two socket actions. Text typed by the user goes through
 * sendMessage. That method wraps it with the logged-in user's profile and session token into a
 * ChatMessage and hands it to SocketManager. Loading and scrolling the list are handed to tasks
 * posted on MainHandler. onPause marks the conversation read in MessageDao, and onDestroy removes
 * the receiver.
 */
package com.cn.melritia.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.chat.ChatAdapter;
import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.database.MessageDao;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.entity.im.forsocket.ChatMessage;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.fragment.FaceFragment;
import com.cn.melritia.fragment.FaceSelectListener;
import com.cn.melritia.manager.http.MainHandler;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.SmileUtils;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.bravatix.util.StringUtils;
import com.cn.garvelio.wx.Base64Util;
import com.jj.mitao2.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 聊天界面
 */
public class ChatActivity extends YFragmentActivity implements FaceSelectListener {

    // 聊天网络监听
    private ChatSocketReceiver socketReceiver;
    // 聊天消息面板
    private PullToRefreshListView listView;
    // 表情Fragment数组
    private Fragment[] faceFragments;
    // 表情点击View
    private TextView[] faceTabViews;
    // 输入法控制
    private InputMethodManager inputMethodManager;
    // 用户信息
    String userId, nickname, avatarUrl, userLevel, anchorLevel;
    /**
     * Taken from the "userType" extra, with 2 used when the extra is absent.
     */
    int userType;
    boolean isOfficialUser;
    // 消息适配器
    ChatAdapter messageAdapter;
    /**
     * Created in onCreate before bindBackButton runs, because bindBackButton passes this list to
     * the ChatAdapter.
     */
    List messages;
    // 消息存储
    MessageDao chatHistoryStore;
    // 当前登录的用户信息
    UserBaseInfo userInfo;
    MsgDatetimeComparator messageObserver;
    // 表情按钮
    private ImageView emoticonNormalButton, emoticonCheckedButton;
    // 表情的容器
    private View faceContainerAll;
    private LinearLayout faceContainer;
    // 当前选择的Tab页面
    private int currentTab = 0;
    /**
     * Index last requested through selectFaceTab, while currentTab holds the index whose fragment
     * is currently shown.
     */
    int selectedTab;
    // 输入框
    EditText messageInput;
    /**
     * Starts true and is set to false in onResume.
     */
    boolean paused = true;
    int maxInputLength = 100;
    int minInputLength = 1;

    /**
     * 发送消息
     */
    final void sendMessage(String text, Gift gift, int msgType, int type, String userId) {
        // A stored "level" below 1 blocks sending with a toast before any message is built.
        if (UserInfoPrefs.getInstance(this).getInt("level") < 1) {
            showToast(R.string.chat_2Private);
            return;
        }

        // Nothing is sent when the text is empty and there is no gift; text must not be null,
        // since length() is called on it.
        if (text.length() <= 0 && gift == null) {
            return;
        }
        ChatMessage sendMessage = new ChatMessage();
        sendMessage.setfunID(11001);
        MsgData data = new MsgData();
        data.uid = userInfo.getUserId();
        data.avatar = userInfo.getIcon();
        data.nickname = userInfo.getNickName();
        data.token = MelritiaApplication.getSession().getToken();
        // Uses the userId parameter, not the field of the same name; onClick passes the field,
        // which is the peer id from the Intent.
        data.targetId = userId;// 这个要发送给对方的
        data.msgType = msgType;
        data.type = type;
        data.gift = gift;
        data.content = text;
        // The stored numbers get letter prefixes, so level 3 becomes "V3" and an anchorLevel of 0
        // becomes "S0".
        data.userLevel = "V" + UserInfoPrefs.getInstance(this).getInt("level");
        data.anchorLevel = "S" + UserInfoPrefs.getInstance(this).getInt("anchorLevel");
        // Set to 2 on every message, whatever the userType field holds.
        data.userType = 2;
        sendMessage.setData(data);
        SocketManager.getInstance(getBaseContext()).sendMessage(sendMessage);
    }

    /**
     * 延时同步消息
     *
     * @param delay
     */
    final void scrollListDelayed(int delay) {
        // The delay argument only goes into the task; the post itself always waits 200 ms, so
        // scrollListDelayed(0) still runs 200 ms later.
        MainHandler.getInstance().postDelayed(new ChatLoadMessagesTask(this, delay), 200);
    }

    /**
     * 初始化输入框
     */
    private void initInputViews() {
        faceContainerAll = (View) findViewById(R.id.chat_ll_all_more);
        faceContainer = (LinearLayout) findViewById(R.id.chat_ll_face_container);
        emoticonNormalButton = (ImageView) findViewById(R.id.chat_iv_emoticons_normal);
        emoticonCheckedButton = (ImageView) findViewById(R.id.chat_iv_emoticons_checked);
        // The panel starts closed, with the same button visibility that hideEmoticonPanel sets.
        emoticonNormalButton.setVisibility(View.VISIBLE);
        emoticonCheckedButton.setVisibility(View.INVISIBLE);
        // Both emoticon buttons and the send button are routed to this activity's onClick switch.
        emoticonNormalButton.setOnClickListener(this);// 表情入口
        emoticonCheckedButton.setOnClickListener(this);// 表情关闭
        messageInput = (EditText) findViewById(R.id.chat_et_sendmessage);
        Button btnSend = (Button) findViewById(R.id.chat_btn_send);
        btnSend.setOnClickListener(this);
        messageInput.setOnFocusChangeListener(new ChatFocusListener(this));
        messageInput.setOnClickListener(new ChatInputClickListener(this));
        // 监听文字框
        messageInput.addTextChangedListener(new ChatInputTextWatcher(this));
        messageInput.setOnKeyListener(new ChatEnterKeyListener(this));
    }

    /**
     * 初始化表情面板内容
     */
    private void initFaceFragments() {
        faceFragments = new Fragment[]{
                FaceFragment.newInstance(0),
                FaceFragment.newInstance(1),
                FaceFragment.newInstance(2)
        };
        // Only the first emoticon fragment is added now; selectFaceTab adds the others the first
        // time they are chosen. commitAllowingStateLoss does not throw if the state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, faceFragments[0]).show(faceFragments[0]).commitAllowingStateLoss();
        // 初始化表情布局
        faceTabViews = new TextView[3];
        faceTabViews[0] = (TextView) findViewById(R.id.live_face_type_default);
        faceTabViews[1] = (TextView) findViewById(R.id.live_face_type_game);
        faceTabViews[2] = (TextView) findViewById(R.id.live_face_type_privilege);
        // Tab 0 starts selected, which matches the initial currentTab of 0.
        faceTabViews[0].setSelected(true);
        faceTabViews[0].setOnClickListener(new ChatTabSecondClick(this));
        faceTabViews[1].setOnClickListener(new ChatTabThirdClick(this));
        faceTabViews[2].setOnClickListener(new ChatTabAllClick(this));
    }

    /**
     * 注册网络监听
     */
    private void registerSocketReceiver() {
        socketReceiver = new ChatSocketReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("socket.send.msg");
        intentFilter.addAction("socket.get.msg");
        // The receiver gets only these two actions; it is paired with unregisterSocketReceiver in
        // onDestroy.
        registerReceiver(socketReceiver, intentFilter);
    }

    /**
     * 取消聊天网络监听
     */
    private void unregisterSocketReceiver() {
        // unregisterReceiver throws if the receiver is not registered, so the catch keeps
        // onDestroy from crashing in that case.
        try {
            unregisterReceiver(socketReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示im失效
     */
    final void showImInvalidDialog() {
        showToast(R.string.imInvalid_dialog_msg);
    }

    /**
     * 随机生成token
     */
    final String generateRandomToken() {
        // Picks a number from 0 to 9999 and encodes the bytes of its decimal text, so 42 is
        // encoded from the two bytes of "42" in the platform default charset.
        Random rand = new Random();
        int token = rand.nextInt(10000);
        return Base64Util.encode(String.valueOf(token).getBytes());
    }

    @Override
    protected void bindBackButton() {
        // Runs from onCreate after the Intent extras and the messages list are set, so the adapter
        // gets a real list and the peer's avatarUrl.
        super.bindBackButton();
        // 消息面板
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new ChatRefreshListener(this));
        // The adapter gets the peer's avatar URL from the Intent and the user's own icon URL from
        // UserInfoPrefs.
        messageAdapter = new ChatAdapter(this, messages, avatarUrl, UserInfoPrefs.getInstance(this).getString("icon"), getImageLoader());
        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(new ChatItemClickListener(this));
    }

    /**
     * Hides the shown fragment, adds the requested one if it has not been added yet, then shows
     * it; the tab highlight moves even when the index is unchanged. selectIndex must be 0, 1 or 2.
     */
    public void selectFaceTab(int selectIndex) {
        // 表情点击切换
        selectedTab = selectIndex;
        if (currentTab != selectedTab) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(faceFragments[currentTab]);
            if (!faceFragments[selectedTab].isAdded()) {
                transaction.add(R.id.main_content, faceFragments[selectedTab]);
            }
            transaction.show(faceFragments[selectedTab]).commitAllowingStateLoss();
        }
        faceTabViews[currentTab].setSelected(false);
        faceTabViews[selectedTab].setSelected(true);
        currentTab = selectedTab;
    }

    /**
     * Empty; touches on the emoticon panel are ignored.
     */
    public void onFaceTouch(MotionEvent event) {
    }

    @Override
    public void onSelect(String faceStr) {
        try {
            if (faceStr != "delete_expression") {
                // 获取表情map
                Field f = Class.forName("com.cn.melritia.util.SmileUtils").getField(faceStr);
                // The length is checked before appending, so one insertion can take the text past
                // 44 characters.
                if (messageInput.getText().length() <= 44) {
                    messageInput.append(SmileUtils.getSmiledText(this, (String) f.get(null)));
                }
                return;
            } else {
                if (!TextUtils.isEmpty(messageInput.getText())) {
                    int selectionStart = messageInput.getSelectionStart();
                    // When the cursor is at position 0, there is nothing before it to delete.
                    if (selectionStart > 0) {
                        String body = messageInput.getText().toString().substring(0, selectionStart);
                        // Looks back for the last "[" before the cursor. For the text "hi[ab]"
                        // with the cursor at 6, temp is 2. If SmileUtils knows "[ab]", characters
                        // 2–6 are removed, leaving "hi"; otherwise only "]" is removed.
                        int temp = body.lastIndexOf("[");
                        if (temp != -1) {
                            String key = body.substring(temp, selectionStart).toString();
                            if (SmileUtils.containsKey(key)) {
                                messageInput.getEditableText().delete(temp, selectionStart);
                            } else {
                                messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        } else {
                            // With no "[" before the cursor, only the single character before the
                            // cursor is removed.
                            messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 刷新完成状态::加载完消息列表
     */
    public void onRefreshDone() {
        // listView is assigned in bindBackButton, so this guards against calls made before that.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // onCreate sets SOFT_INPUT_STATE_ALWAYS_HIDDEN, which is a different constant from
        // STATE_HIDDEN, so this check passes by default.
        if ((getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // A focused view is needed to supply the window token for the hide call.
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom() {
        // Posts the reload to MainHandler instead of running it in place.
        MainHandler.getInstance().post(new ChatReloadRunnable(this));
    }

    /**
     * 隐藏表情面板
     */
    public void hideEmoticonPanel() {
        faceContainerAll.setVisibility(View.GONE);
        emoticonNormalButton.setVisibility(View.VISIBLE);
        emoticonCheckedButton.setVisibility(View.INVISIBLE);
        faceContainer.setVisibility(View.GONE);
    }

    /**
     * 显示表情面板
     */
    public void showEmoticonPanel() {
        faceContainerAll.setVisibility(View.VISIBLE);
        emoticonNormalButton.setVisibility(View.INVISIBLE);
        emoticonCheckedButton.setVisibility(View.VISIBLE);
        faceContainer.setVisibility(View.VISIBLE);
        // The keyboard is hidden so that it and the emoticon panel are not open at the same time.
        hideKeyboard();
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the switch covers only this screen's ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.chat_btn_send:
                String text = messageInput.getText().toString();
                // Whitespace-only input is rejected, but non-blank text is sent untrimmed as
                // msgType 1, type 1 to the peer.
                if (StringUtils.isEmpty(text.trim())) {
                    showToast(R.string.chat_send_isEmptyStr_prompt);
                } else
                    // 发送文字消息
                    sendMessage(text, null, 1, 1, userId);
                break;
            case R.id.chat_iv_emoticons_checked:
                hideEmoticonPanel();
                break;
            case R.id.chat_iv_emoticons_normal:
                showEmoticonPanel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_chat);
        // initApp runs before the extras are read and before any views are bound.
        initApp();
        // 初始化消息list
        messages = new ArrayList();
        // 获取传入的用户信息
        userId = getIntent().getStringExtra("userId");
        nickname = getIntent().getStringExtra("nickname");
        avatarUrl = getIntent().getStringExtra("avatarUrl");
        userLevel = getIntent().getStringExtra("userLevel");
        anchorLevel = getIntent().getStringExtra("anchorLevel");
        userType = getIntent().getIntExtra("userType", 2);
        isOfficialUser = getIntent().getBooleanExtra("isOfficialUser", false);
        // Must come after messages and avatarUrl are set, because the adapter is created inside
        // bindBackButton.
        bindBackButton();
        // 使用对方昵称作为标题
        setTitle(nickname);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        chatHistoryStore = new MessageDao(this);
        // 获取当前登录的用户信息
        userInfo = MelritiaApplication.getUserBaseInfo();
        initInputViews();
        initFaceFragments();
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole life
        // of the activity.
        registerSocketReceiver();
        messageObserver = new MsgDatetimeComparator(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSocketReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 将指定ID下的消息全部标志为已读，清除未读状态
        chatHistoryStore.markMessageRead(userInfo.getUserId(), userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Every resume schedules a list load, which arrives 200 ms later.
        scrollListDelayed(0);
    }

}
