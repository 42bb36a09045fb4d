/*
 * Runs the chat panel of a live room. It builds the input bar, three emoji tabs, the message list
 * and the gift, car and red-packet buttons, and sends typed text to the socket as a ChatMessage
 * with funID 11001. Incoming data arrives through broadcast receivers registered in onCreate and
 * unregistered in onDestroy, and delayed work such as free-gift polling and scripted anchor lines
 * goes through ChatHandler using the WHAT_ codes. The shared state is the capped messages list
 * shown by ChatMessageAdapter, the chat target lists and the gift-recipient list, freeGiftCount,
 * and currentTargetId. The lifecycle order matters: onAttach casts the host, onCreate reads the
 * arguments, onCreateView builds the views and the adapter, and onFirstLoad then loads gift data
 * and starts the timers.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.activity.WebviewActivity;
import com.cn.melritia.broadcast.GetGiftInfoResultBReceiver;
import com.cn.melritia.chat.ChatMessageAdapter;
import com.cn.melritia.custom.YStatedFragmentV4;
import com.cn.melritia.database.GiftDao;
import com.cn.melritia.dialog.CarGiftDialog;
import com.cn.melritia.dialog.GiftDialog;
import com.cn.melritia.dialog.ImInvalidDialog;
import com.cn.melritia.dialog.OperateRoomDialog;
import com.cn.melritia.entity.Chat2User;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.Give2UserInfo;
import com.cn.melritia.entity.im.CarPark;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.entity.im.forsocket.ChatMessage;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.listener.AnchorListener;
import com.cn.melritia.listener.DualActionListener;
import com.cn.melritia.listener.ExitListener;
import com.cn.melritia.listener.IndexListener;
import com.cn.melritia.listener.MessageListener;
import com.cn.melritia.listener.RefreshListener;
import com.cn.melritia.listener.StateListener;
import com.cn.melritia.listener.TripleStringListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.melritia.util.AnimationUtils2;
import com.cn.melritia.util.AppUtils;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.SmileUtils;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick handles the send, emoji open and close, gift, free-gift toast, red-packet and car
 * buttons, branching on the view id; every other control gets its own listener object built around
 * this fragment.
 */
public class ChatFragment extends YStatedFragmentV4 implements View.OnClickListener {

    /**
     * These are the ChatHandler message codes. removeAllMessages cancels them by their raw numbers
     * 1 to 5, so changing a value here means changing it there too. WHAT_ADD_MESSAGE carries a
     * MsgData in obj.
     */
    private final static int WHAT_ADD_MESSAGE = 1;
    private final static int WHAT_REFRESH_COINS = 2;
    private final static int WHAT_RESET_TIMER = 3;
    private final static int WHAT_SEND_AUTO_CHAT = 4;

    /**
     * The adapter is created in initViews, so refreshMessages and loadLocalData may only run after
     * onCreateView.
     */
    private ChatMessageAdapter chatAdapter;

    RelativeLayout inputLayout;
    EditText inputEdit;
    private Button giftButton;

    private View moreLayout;

    private View sendButton;

    private LinearLayout faceContainer; //包含表情容器
    TextView chatToUser;
    private ImageView emoticonsNormal; //表情按钮(正常)
    private ImageView emoticonsChecked; //表情按钮(打开)
    private Fragment[] faceFragments; //表情Fragment
    private TextView[] faceTabViews;

    /**
     * roomId comes from the arguments. currentTargetId starts out equal to it, which means public
     * chat, and addChatUser switches it to a user's uid for private chat. onClick compares the two
     * to choose msgType 2 (public) or 1 (private).
     */
    String roomId;
    private String targetId;
    String currentTargetId;
    private String anchorNickname;
    private String targetUserLevel;
    private String targetAnchorLevel;
    private InputMethodManager inputMethodManager;

    /**
     * Set by the free-gift callbacks and read throughout. A value of 0 or less makes loadChatData
     * request the count. A value from 1 to 8 shows the count badge, 99 is the only value that
     * shows the toast, and scheduleFreeGiftRefresh asks the server only while the value is below
     * 8.
     */
    int freeGiftCount = 0;


    /**
     * The backing list for the adapter, which receives the list reference itself. onCreateView
     * adds a MsgData(2) entry. addMessage and sendCarMessage drop the oldest entry when the size
     * is over 150: with 151 entries, one is removed (150) and one is added (151), so once full the
     * list stays at 151.
     */
    List messages = new ArrayList();

    /**
     * chatUsers always starts with a "全部" entry whose uid is roomId, which is the public target.
     * userNicknames maps uid to display name and is handed to the adapter.
     */
    List chatUsers;
    private HashMap userNicknames;

    /**
     * Recipients offered by the gift and car dialogs. restoreState rebuilds the leading one or two
     * reserved entries (the current user and/or the anchor), and addChatUser appends each new chat
     * user after them.
     */
    private List give2UserList = new ArrayList();

    GiftDialog giftDialog;
    private OperateRoomDialog faceDialog;
    public CarGiftDialog carDialog;

    /**
     * Loaded from GiftDao in loadLocalData. If it is empty, onFirstLoad starts TimerUpdateService
     * to fetch gift info.
     */
    List giftList;
    /**
     * Both are indexes from 0 to 2 into faceFragments and faceTabViews. currentTab is the tab that
     * is showing, and selectedTab is the one just requested.
     */
    private int currentTab = 0;
    int selectedTab;


    private TextView freeGiftTip;
    private ImageView freeGiftToast;
    /**
     * Gift image map from GiftDao, shared with the adapter so it can draw gift messages.
     */
    Map giftInfo = new HashMap();

    private ImInvalidDialog tipDialog;

    /**
     * Loaded in onCreate. scheduleAutoChat posts only the first 12 entries (indexes 0 to 11).
     */
    private String[] autoChatTexts;

    private BroadcastReceiver orderReceiver;

    /**
     * Every receiver is registered against the activity and must be unregistered in onDestroy, or
     * it outlives the fragment.
     */
    private SocketMessageReceiver msgReceiver;
    private SendStateReceiver sendReceiver;
    private GetGiftInfoResultBReceiver giftReceiver;

    private CarUpdateReceiver carReceiver;


    /**
     * All eight fields hold the same host activity, cast to a different interface in onAttach.
     */
    ExitListener hostCallback;
    StateListener emoticonCallback;
    DualActionListener liveCallback;
    RefreshListener roomCallback;
    MessageListener chatCallback;
    TripleStringListener redPacketCallback;
    IndexListener listCallback;
    AnchorListener inputCallback;

    /**
     * Taken from the application in onCreate and again in saveState. Null, or a uid containing
     * "pesudo", makes restoreState offer only the anchor as a recipient.
     */
    UserBaseInfo currentUser;

    private Animation giftTipAnim;

    ChatHandler handler;

    /**
     * The bundle keys, including "anchorNikename", "targetUserlevel" and "targetAnchorlevel", must
     * match the getString calls in onCreate exactly, or those fields come back null.
     */
    public static ChatFragment newInstance(int chatType, String roomId, String targetId, String anchorNickname,
                                           String targetUserLevel, String targetAnchorLevel) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", chatType);
        bundle.putString("roomId", roomId);
        bundle.putString("targetId", targetId);
        bundle.putString("anchorNikename", anchorNickname);
        bundle.putString("targetUserlevel", targetUserLevel);
        bundle.putString("targetAnchorlevel", targetAnchorLevel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Appends one message after trimming the oldest past 150, then pushes the whole list back into
     * the adapter.
     */
    void addMessage(MsgData message) {
        if (messages.size() > 150) {
            messages.remove(0);
        }
        messages.add(message);
        refreshMessages();
    }

    /**
     * The adapter call is wrapped so that a failure while binding messages is printed and logged
     * instead of crashing. A StackOverflowError is caught separately because it is an Error, which
     * catch (Exception) would not catch.
     */
    final void refreshMessages() {
        try {
            chatAdapter.setItems(messages);
        } catch (StackOverflowError ex) {
            ex.printStackTrace();
            Logger.log("栈溢出");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queues data as a WHAT_ADD_MESSAGE whose arg1 carries delay; the handler message itself is
     * posted 700 ms later.
     */
    void sendMessageDelayed(final MsgData data, final int delay) {
        handler.sendMessageDelayed(handler.obtainMessage(WHAT_ADD_MESSAGE, delay, 0, data), 700);
    }

    /**
     * Does nothing when content is empty and no gift is given; content must not be null because
     * its length is read. Levels are built from prefs with prefixes, so a level of 3 becomes "V3"
     * and an anchorLevel of 0 becomes "S0". The message only goes to SocketManager here and is not
     * added to messages.
     */
    final void sendText(final String content, final Gift content2, int msgType, final int type, String targetId) {
        Logger.log("sendText2Socket", msgType);
        if (content.length() > 0 || content2 != null) {
            ChatMessage cm = new ChatMessage();
            cm.setfunID(11001);
            MsgData data = new MsgData();
            data.uid = currentUser.getUserId();
            data.avatar = currentUser.getIcon();
            data.nickname = currentUser.getNickName();
            data.token = MelritiaApplication.getSession().getToken();
            data.targetId = targetId;
            data.msgType = msgType;
            data.type = type;  //1.文字消息
            data.gift = content2;
            data.content = content; //发送的文字
            data.userLevel = "V" + UserInfoPrefs.getInstance(getActivity()).getInt("level");
            data.anchorLevel = "S" + UserInfoPrefs.getInstance(getActivity()).getInt("anchorLevel");
            data.userType = 2;
            cm.setData(data);

            SocketManager.getInstance(getActivity().getBaseContext()).sendMessage(cm);
        }
    }

    /**
     * Builds a type 9 car-gift message to uid and only adds it to the local list and refreshes the
     * adapter; nothing is sent over the socket in this method. The sender nickname comes from
     * prefs, not from currentUser.
     */
    void sendCarMessage(String uid,String nickName,int carId){
        MsgData data = new MsgData();
        data.uid = currentUser.getUserId();
        data.avatar = currentUser.getIcon();
        data.nickname = UserInfoPrefs.getInstance(getActivity()).getString("nickname");
        data.token = MelritiaApplication.getSession().getToken();
        data.targetId = currentTargetId;
        data.msgType = 1;
        data.type = 9;
        data.carId = carId;
        data.userLevel = "V" + UserInfoPrefs.getInstance(getActivity()).getInt("level");
        data.anchorLevel = "S" + UserInfoPrefs.getInstance(getActivity()).getInt("anchorLevel");
        data.userType = 2;
        data.chat2User = new Chat2User();
        data.chat2User.setUserId(uid);
        data.chat2User.setNickname(nickName);
        data.content = "赠送了辆座驾给你";  //发送的文字

        CarPark carPark = new CarPark();
        carPark.carId = carId;

        data.carPark = carPark;


        // Uses the same cap as addMessage, so a car message also pushes out the oldest entry once
        // there are more than 150.
        if (messages.size() > 150) {
            messages.remove(0);
        }
        messages.add(data);

        refreshMessages();
    }



    /**
     * These weights run parallel to visitorTexts. initVisitorData adds 0.35, 0.3 and 0.35, and
     * pickWeightedIndex turns them into an index into visitorTexts.
     */
    private List visitorWeights = new ArrayList();

    /* 游客聊天选择文本 */
    private String[] visitorTexts;

    /**
     * Controls what happens when a visitor (isLogin but not isIfUserLogin) sends. When false, send
     * shows a hint and calls hostCallback.onExit instead of sending.
     */
    boolean canSendAsVisitor = true;


    /**
     * Listens for "socket.send.msg" broadcasts, which report the send state to SendStateReceiver.
     */
    private void registerSocketReceiver() {
        sendReceiver = new SendStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("socket.send.msg"); //发送消息
        getActivity().registerReceiver(sendReceiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * the failure is printed instead of ending onDestroy early.
     */
    private void unregisterSocketReceiver() {
        try {
            getActivity().unregisterReceiver(sendReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The success and failure broadcasts for gift info both go to one receiver, which forwards
     * them to ChatBroadcastListener.
     */
    private void registerGiftReceiver() {
        giftReceiver = new GetGiftInfoResultBReceiver(new ChatBroadcastListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.gift.info.result.succeed");
        filter.addAction("com.cn.gift.info.result.fail");
        getActivity().registerReceiver(giftReceiver, filter);
    }

    private void unregisterGiftReceiver() {
        try {
            getActivity().unregisterReceiver(giftReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Car update success and failure broadcasts go to CarUpdateReceiver.
     */
    private void registerCarReceiver() {
        carReceiver = new CarUpdateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.show.update.car.succeed");
        filter.addAction("com.cn.show.update.car.fail");
        getActivity().registerReceiver(carReceiver, filter);
    }
    private void unregisterCarReceiver() {
        try {
            getActivity().unregisterReceiver(carReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a GiftDao twice, once for the list and once for the image map, and gives the map to
     * the adapter. It must run after initViews has created chatAdapter.
     */
    final void loadLocalData() {
        giftList = new GiftDao(getActivity()).getGiftList();
        giftInfo = new GiftDao(getActivity()).getGiftImages();
        chatAdapter.setGiftImages(giftInfo);
    }

    /**
     * Order matters here. buildState shows the badge, resetTimer starts polling for logged-in
     * users, the local gift data is read, and a fetch is started when there are no gifts.
     * Recipients are then rebuilt, and a visitor's input box is prefilled with a weighted visitor
     * line.
     */
    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        buildState();
        resetTimer();
        loadLocalData();

        if (giftList.size() < 1) {
            startTimerService(true, false);
        }
        restoreState();
        if (inputEdit != null && !MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
            inputEdit.setText(pickVisitorText());
        }
    }

    /**
     * The host must implement all eight listener interfaces. If one is missing, the cast throws
     * and is rethrown as a ClassCastException naming the activity, so the fragment cannot attach
     * to any other host.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            hostCallback = (ExitListener) activity;
            emoticonCallback = (StateListener) activity;
            liveCallback = (DualActionListener) activity;
            roomCallback = (RefreshListener) activity;
            chatCallback = (MessageListener) activity;
            redPacketCallback = (TripleStringListener) activity;
            listCallback = (IndexListener) activity;
            inputCallback = (AnchorListener) activity;

        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + "未实现回调接口");
        }
    }

    /**
     * Registers receivers before the view exists. msgReceiver also subscribes to
     * "com.cn.show.update.car.succeed", so that broadcast reaches both msgReceiver and
     * carReceiver. The arguments are then read, the chat target list is seeded, and the auto-chat
     * lines are loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = MelritiaApplication.getUserBaseInfo();
        handler = new ChatHandler(this);

        msgReceiver = new SocketMessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("socket.get.msg"); //接收消息
        filter.addAction("com.cn.show.update.car.succeed");
        getActivity().registerReceiver(msgReceiver, filter);
        //侦听充值回调
        orderReceiver = new OrderCallBackReceiver(this);
        getActivity().registerReceiver(orderReceiver, new IntentFilter("checkorder.callback.acion"));

        registerSocketReceiver();
        registerGiftReceiver();
        registerCarReceiver();
        getArguments().getInt("chatType", 1);
        roomId = getArguments().getString("roomId");
        targetId = getArguments().getString("targetId");
        anchorNickname = getArguments().getString("anchorNikename");
        targetUserLevel = getArguments().getString("targetUserlevel");
        targetAnchorLevel = getArguments().getString("targetAnchorlevel");
        // This concatenation of uid and roomId is only logged.
        String str = UserInfoPrefs.getInstance(getActivity()).getString("uid") + roomId;
        currentTargetId = roomId;
        Logger.log("relativeId", str);
        Logger.log("roomId", roomId);
        Logger.log("targetId", targetId);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard closed when the chat window first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //初始化聊天对象数据
        chatUsers = new ArrayList();
        userNicknames = new HashMap();
        MsgData user = new MsgData();
        user.setUid(roomId);
        user.setNickname("全部");
        chatUsers.add(user);

        autoChatTexts = getResources().getStringArray(R.array.autoIMChatArray);

    }

    /**
     * Needs initVisitorData to have run, since both the weights and the texts are filled there.
     * With the weights 0.35, 0.3 and 0.35, the second line is picked about 30% of the time.
     */
    final String pickVisitorText() {
        int index = AppUtils.pickWeightedIndex(visitorWeights);
        return visitorTexts[index];
    }

    /**
     * Whatever a visitor types is reduced to one of three codes. A match with the first or second
     * visitor line gives "[vc1]" or "[vc2]", and any other text, including edited text, gives
     * "[vc3]".
     */
    final String toVisitorEmoji(final String text) {
        if (text.equals(visitorTexts[0])) return "[vc1]";
        if (text.equals(visitorTexts[1])) return "[vc2]";
        return "[vc3]";
    }

    /**
     * Runs from onCreateView. The weights it adds line up by position with the three
     * visitor_chat_array strings.
     */
    private void initVisitorData() {
        visitorTexts = getResources().getStringArray(R.array.visitor_chat_array);
        visitorWeights.add(Double.valueOf(0.35));
        visitorWeights.add(Double.valueOf(0.3));
        visitorWeights.add(Double.valueOf(0.35));
    }

    /**
     * Starts a looping AnimationUtils2.fadeLoop on each of the five flicker views, with a
     * different argument from 0 to 900 for each.
     */
    private void initCarAnimations(View view) {
        ImageView flicker1 = (ImageView) view.findViewById(R.id.car_flicker1);
        ImageView flicker2 = (ImageView) view.findViewById(R.id.car_flicker2);
        ImageView flicker3 = (ImageView) view.findViewById(R.id.car_flicker3);
        ImageView flicker4 = (ImageView) view.findViewById(R.id.car_flicker4);
        ImageView flicker5 = (ImageView) view.findViewById(R.id.car_flicker5);
        flicker1.startAnimation(AnimationUtils2.fadeLoop(0L));
        flicker2.startAnimation(AnimationUtils2.fadeLoop(500L));
        flicker3.startAnimation(AnimationUtils2.fadeLoop(600L));
        flicker4.startAnimation(AnimationUtils2.fadeLoop(800L));
        flicker5.startAnimation(AnimationUtils2.fadeLoop(900L));
    }

    /**
     * Finds and wires every view, then builds the adapter around the shared messages list and the
     * gift map and nickname map. The adapter also serves as the list's scroll listener.
     */
    public void initViews(View view) {
        chatToUser = (TextView) view.findViewById(R.id.chat_chat2user);
        ListView listView = (ListView) view.findViewById(R.id.listView);

        inputEdit = (EditText) view.findViewById(R.id.chat_et_sendmessage);
        inputLayout = (RelativeLayout) view.findViewById(R.id.chat_edittext_layout);
        // Gives focus to the layout container rather than the EditText.
        inputLayout.requestFocus();
        sendButton = view.findViewById(R.id.chat_btn_send);
        sendButton.setOnClickListener(this);
        faceContainer = (LinearLayout) view.findViewById(R.id.chat_ll_face_container);
        emoticonsNormal = (ImageView) view.findViewById(R.id.chat_iv_emoticons_normal);
        emoticonsChecked = (ImageView) view.findViewById(R.id.chat_iv_emoticons_checked);
        emoticonsNormal.setVisibility(View.VISIBLE);
        emoticonsChecked.setVisibility(View.INVISIBLE);

        /*礼物按钮*/
        giftButton = (Button) view.findViewById(R.id.chat_btn_gift);
        giftButton.setOnClickListener(this);

        /*上方布局全部*/
        moreLayout = view.findViewById(R.id.chat_ll_all_more);

        /*红包按钮*/
        ImageView redPackets = (ImageView) view.findViewById(R.id.chat_btn_redPackets);
        redPackets.setOnClickListener(this);

        /*座驾*/
        ((ImageView) view.findViewById(R.id.chat_btn_car)).setOnClickListener(this);

        /* 聊天输入框 */
        inputLayout.setBackgroundResource(R.drawable.frame_gray_r10);
        inputEdit.setOnFocusChangeListener(new ChatFocusChangeListener(this));
        inputEdit.setOnClickListener(new ChatEditTextClickListener(this));
        inputEdit.addTextChangedListener(new InputLengthWatcher(this));
        inputEdit.setOnKeyListener(new EnterKeyListener(this));
        // The adapter keeps the messages reference that later setItems calls refresh, and it
        // receives three callbacks that point back into this fragment.
        chatAdapter = new ChatMessageAdapter(getActivity(), anchorNickname, messages, getImageLoader(), new EmptyChatRoomCallback(this), new UserInfoCallbackImpl(this), new UserDialogCallbackImpl(this));
        chatAdapter.setGiftImages(giftInfo);
        chatAdapter.setTargetNames(userNicknames);
        listView.setAdapter(chatAdapter);
        listView.setOnScrollListener(chatAdapter);
        emoticonsNormal.setOnClickListener(this);
        emoticonsChecked.setOnClickListener(this);
        // On a fresh fragment the list is empty here. When the view is recreated, messages
        // survive, so the list jumps to the newest entry.
        int count = listView.getCount();
        if (count > 0) {
            listView.setSelection(count - 1);
        }
        listView.setOnTouchListener(new TouchDismissListener(this));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        chatToUser.setOnClickListener(new ChatDialogClickListener(this));
        freeGiftToast = (ImageView) view.findViewById(R.id.chat_show_free_gift_toast);
        freeGiftToast.setVisibility(View.GONE);
        freeGiftToast.setOnClickListener(this);
        // The tip animation is loaded once and reused when the view is recreated.
        if (giftTipAnim == null)
            giftTipAnim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.translate_gift_tip);
        freeGiftTip = (TextView) view.findViewById(R.id.chat_free_gift_add_tip);
        freeGiftTip.setVisibility(View.GONE);

    }

    /**
     * Unregisters every receiver, cancels all pending handler work, and dismisses any dialog that
     * is still open so none outlives the activity window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(msgReceiver);
            getActivity().unregisterReceiver(orderReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        unregisterSocketReceiver();
        unregisterGiftReceiver();
        unregisterCarReceiver();

        removeAllMessages();
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        if (faceDialog != null) {
            faceDialog.dismiss();
        }
        if (carDialog != null) {
            carDialog.dismiss();
        }
    }

    /**
     * initViews must run first because it creates the adapter. The MsgData(2) entry is added to
     * messages after the adapter is already bound to that list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.layout_chat_fragment, group, false);
        initViews(view);
        initFaceTabs(view);
        initCarAnimations(view);
        initVisitorData();
        messages.add(new MsgData(2));
        return view;
    }


    /**
     * 设置表情Fragment
     */
    private void initFaceTabs(View view) {
        // Only the first emoji fragment is added at startup; selectFaceTab adds the others the
        // first time they are chosen. commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        this.faceFragments = new Fragment[]{FaceFragment.newInstance(0), FaceFragment.newInstance(1), FaceFragment.newInstance(2)};
        this.getChildFragmentManager().beginTransaction().add(R.id.main_content, this.faceFragments[0]).show(this.faceFragments[0]).commitAllowingStateLoss();
        this.faceTabViews = new TextView[3];
        this.faceTabViews[0] = (TextView) view.findViewById(R.id.live_face_type_default);
        this.faceTabViews[1] = (TextView) view.findViewById(R.id.live_face_type_game);
        this.faceTabViews[2] = (TextView) view.findViewById(R.id.live_face_type_privilege);
        this.faceTabViews[0].setSelected(true);
        this.faceTabViews[0].setOnClickListener(new ChatTabZeroClickListener(this));
        this.faceTabViews[1].setOnClickListener(new ChatTabOneClickListener(this));
        this.faceTabViews[2].setOnClickListener(new ChatTabTwoClickListener(this));
    }


    /**
     * Switching, for example, from 0 to 2 hides fragment 0, adds fragment 2 if it is not yet
     * added, and shows it. Choosing the tab already showing skips the transaction and only
     * re-marks the tab views.
     */
    public void selectFaceTab(int index) {
        this.selectedTab = index;
        if (this.currentTab != this.selectedTab) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.hide(this.faceFragments[this.currentTab]);
            if (!this.faceFragments[this.selectedTab].isAdded()) {
                transaction.add(R.id.main_content, this.faceFragments[this.selectedTab]);
            }
            transaction.show(this.faceFragments[this.selectedTab]).commitAllowingStateLoss();
        }
        this.faceTabViews[this.currentTab].setSelected(false);
        this.faceTabViews[this.selectedTab].setSelected(true);
        this.currentTab = this.selectedTab;
    }

    /**
     * Cancels every pending handler code from 1 to 5, including WHAT_RESET_TIMER (3), which drives
     * the free-gift refresh, and WHAT_SEND_AUTO_CHAT (4).
     */
    private void removeAllMessages() {
        handler.removeMessages(2);
        handler.removeMessages(3); //刷新免费礼物
        handler.removeMessages(1);
        //定时播放自动聊天
        handler.removeMessages(4);
        handler.removeMessages(5);
    }

    /**
     * Re-arms the two-minute WHAT_RESET_TIMER before the network call, so polling continues even
     * when the user is not logged in or already holds 8 gifts. The request uses the uid and
     * session-only overload of requestFreeGiftCount.
     */
    final void scheduleFreeGiftRefresh() {
        handler.removeMessages(WHAT_RESET_TIMER);
        handler.sendMessageDelayed(handler.obtainMessage(WHAT_RESET_TIMER), 120000);
        if (MemberPrefs.getInstance(getActivity()).isIfUserLogin() && freeGiftCount < 8) {
            String uid = UserInfoPrefs.getInstance(getContext()).getString("uid");
            String sessionId = MemberPrefs.getInstance(getContext()).getSessionId();
            ApiClient.getInstance(getContext()).requestFreeGiftCount(uid, sessionId, new FreeGiftCountCallback2(this));
        }
    }

    /**
     * Only logged-in users poll. Any pending timer is replaced by a fresh 120000 ms (two-minute)
     * one, and the count is then loaded without forcing.
     */
    private void resetTimer() {
        if (MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
            handler.removeMessages(WHAT_RESET_TIMER);
            handler.sendMessageDelayed(handler.obtainMessage(WHAT_RESET_TIMER), 120000);
            loadChatData(false);
        }
    }

    /**
     * Always refreshes the toast and badge from the current count. The network request and the
     * 30-second WHAT_REFRESH_COINS timer happen only when force is set or the count is 0 or less;
     * for example, a count of 3 with force false only refreshes the UI.
     */
    void loadChatData(boolean force) {
        updateFreeGiftToast();
        buildState();
        if (force || freeGiftCount <= 0) {
            handler.removeMessages(WHAT_REFRESH_COINS);
            handler.sendMessageDelayed(handler.obtainMessage(WHAT_REFRESH_COINS), 30000);
            String uid = UserInfoPrefs.getInstance(getActivity()).getString("uid");
            String sessionId = MemberPrefs.getInstance(getActivity()).getSessionId();
            ApiClient.getInstance(getActivity()).requestFreeGiftCount(uid, targetId, roomId, sessionId, new FreeGiftCountCallback(this));
        }
    }

    /**
     * 99 is the only value that shows the toast and starts giftTipAnim. Any other value stops a
     * running animation and hides the toast.
     */
    final void updateFreeGiftToast() {
        if (99 == freeGiftCount) {
            if (freeGiftToast != null) {
                freeGiftToast.setVisibility(View.VISIBLE);
                freeGiftToast.startAnimation(giftTipAnim);
            }
        } else {
            if (freeGiftToast != null) {
                if (freeGiftToast.getAnimation() != null) {
                    freeGiftToast.clearAnimation();
                }
                freeGiftToast.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visitors always see a visible "8". Logged-in users see the badge only for counts from 1 to
     * 8, so 5 shows "5". A count of 0 or 99 hides the badge and resets its text to "0".
     */
    public void buildState() {
        if (freeGiftTip != null) {
            freeGiftTip.setText("" + freeGiftCount);
            if (!MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
                freeGiftTip.setVisibility(View.VISIBLE);
                freeGiftTip.setText("8");
            } else if (freeGiftCount > 0 && freeGiftCount <= 8) {
                freeGiftTip.setVisibility(View.VISIBLE);
            } else {
                freeGiftTip.setVisibility(View.GONE);
                freeGiftTip.setText("0");
            }
        }
    }


    /**
     * Any exception from building or starting the intent is printed rather than thrown.
     */
    final void openWebview(String url) {
        try {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Reloads the user and sets the count to 0 so that resetTimer's loadChatData call requests it
     * again. It then rebuilds the recipients and clears the input box for a logged-in user.
     */
    public void saveState() {
        currentUser = MelritiaApplication.getUserBaseInfo();
        freeGiftCount = 0;
        buildState();
        resetTimer();
        restoreState();
        if (inputEdit != null && MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
            inputEdit.setText("");
        }
    }


    @Override
    public void onClick(View v) {
        // The send button has three paths. A member (isIfUserLogin) sends publicly as msgType 2,
        // or privately as msgType 1 if their level is 1 or higher. A visitor (isLogin only) may
        // send publicly, and only as a visitor code. Anyone else is passed to hostCallback.onExit.
        int id = v.getId();
        if (id == R.id.chat_btn_send) {
            if (MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
                String value = inputEdit.getText().toString();
                if (StringUtils.isEmpty(value.trim())) {
                    showToast(R.string.chat_send_isEmptyStr_prompt);
                } else {
                    // currentTargetId equal to roomId means the "全部" target is selected, so the
                    // message goes to the whole room.
                    if (currentTargetId.equals(roomId)) {
                        sendText(value, null, 2, 1, currentTargetId);
                    } else {
                        if (UserInfoPrefs.getInstance(getActivity()).getInt("level") < 1) {
                            showToast(R.string.chat_2Private);
                        } else {
                            sendText(value, null, 1, 1, currentTargetId);
                        }
                    }
                    inputEdit.setText("");
                }
            } else if (MemberPrefs.getInstance(getActivity()).isLogin()) {
                String text = this.inputEdit.getText().toString();
                if (StringUtils.isEmpty(text.trim())) {
                    showToast(R.string.chat_send_isEmptyStr_prompt);
                } else if (canSendAsVisitor) {
                    if (currentTargetId.equals(roomId)) {
                        // The visitor's text is replaced by its [vc] code before sending, so free
                        // text from a visitor never reaches the socket.
                        sendText(toVisitorEmoji(text), null, 2, 1, currentTargetId);
                    } else {
                        showToast(R.string.chat_visitor2Private);
                    }
                } else {
                    showToast(R.string.chat_visitorSend_hint);
                    if (hostCallback != null) {
                        hostCallback.onExit();
                    }
                }
            } else {
                hostCallback.onExit();
            }
        } else if (id == R.id.chat_iv_emoticons_normal) {
            // Opening the emoji panel shows the panel and swaps the two emoji icons. It also hides
            // the keyboard and asks the host to give the fragment the full height.
            moreLayout.setVisibility(View.VISIBLE);
            emoticonsNormal.setVisibility(View.INVISIBLE);
            emoticonsChecked.setVisibility(View.VISIBLE);
            faceContainer.setVisibility(View.VISIBLE);
            hideKeyboard();

            if (emoticonCallback != null) {
                emoticonCallback.onFragmentMatchParent();
            }
        } else if (id == R.id.chat_iv_emoticons_checked) {
            // Closing the panel reverses the open branch and asks the host to shrink the fragment
            // back to its content.
            if (emoticonCallback != null) {
                emoticonCallback.onFragmentWrapContent();
            }
            emoticonsNormal.setVisibility(View.VISIBLE);
            emoticonsChecked.setVisibility(View.INVISIBLE);
            faceContainer.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        } else if (id == R.id.chat_btn_gift || id == R.id.chat_show_free_gift_toast) {
            showGiftDialog();
        } else if (id == R.id.chat_btn_redPackets) {
            // Collapses the panel and the keyboard before handing red packets to the host.
            // Visitors are sent to onExit instead.
            dispatchRestoreState();
            hideKeyboard();
            if (emoticonCallback != null) {
                emoticonCallback.onFragmentWrapContent();
            }
            if (MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
                if (redPacketCallback != null) {
                    redPacketCallback.onCancel();
                }
            } else {
                hostCallback.onExit();
            }
        } else if (id == R.id.chat_btn_car) {
            // The car dialog is created once and reused, but its recipient list is reset from
            // give2UserList on every open so that newly added chat users appear.
            closeInputPanel();

            if (carDialog == null) {
                carDialog = new ChatRefreshingAdapter(this, getActivity(), R.style.Theme_dialog, targetId, roomId, getImageLoader(), new ChatListenerImpl(this));
            }
            carDialog.setReceivers(give2UserList);
            if (!carDialog.isShowing()) {
                carDialog.show();
            }
            // Asks the server for the coin balance after the dialog opens; reportOnline skips the
            // request unless both login flags are set.
            reportOnline();
        }
    }


    /**
     * 插入一条主播的自动聊天消息
     */
    void sendAutoChat(String text) {
        // Setting the "showAutoChat" channel flag makes scheduleAutoChat schedule nothing later.
        // The message appears to come from the anchor (targetId, userType 1), with "V1" and "S0"
        // used when no level was given.
        MemberPrefs.setChannelBoolean(getActivity(), "showAutoChat", true);
        MsgData autoMessage = new MsgData();
        autoMessage.setContent(text);
        autoMessage.setUserLevel(StringUtils.isEmpty(this.targetUserLevel) ? "V1" : targetUserLevel);
        autoMessage.setAnchorLevel(StringUtils.isEmpty(this.targetAnchorLevel) ? "S0" : targetAnchorLevel);
        autoMessage.setUid(this.targetId);
        autoMessage.setNickname(anchorNickname);
        autoMessage.setMsgType(2);
        autoMessage.setType(1);
        autoMessage.setUserType(1);
        this.addMessage(autoMessage);
    }

    /**
     * 隐藏虚拟键盘
     */
    public final void hideKeyboard() {
        // The keyboard is only dismissed when the window's soft input mode is not
        // SOFT_INPUT_STATE_HIDDEN and a view has focus, because hideSoftInputFromWindow needs that
        // view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    public void insertSmile(String str) {
        try {
            // str is the name of a public static field of SmileUtils whose value is the emoji
            // code. The field is looked up by reflection and appended only while the text is 34
            // characters or shorter. An unknown name throws, and that exception is swallowed, so
            // nothing happens.
            if (str != "delete_expression") { // 假如不是删除符
                Field localField = Class.forName("com.cn.melritia.util.SmileUtils").getField(str);
                if (inputEdit.getText().length() <= 34) {
                    inputEdit.append(SmileUtils.getSmiledText(getActivity(), (String) localField.get(null)));
                }
            } else { // 假如是删除符
                if (!TextUtils.isEmpty(inputEdit.getText())) {
                    int i;
                    // On delete, the text up to the caret is scanned for the last "[". If the
                    // slice from there to the caret is a SmileUtils key, the whole token is
                    // removed; otherwise one character is. For example, with "ab[x]" and the caret
                    // at 5, the slice "[x]" is removed if it is a key.
                    if ((i = inputEdit.getSelectionStart()) > 0) {
                        String subtext = inputEdit.getText().toString().substring(0, i);
                        int j = subtext.lastIndexOf("[");// 获取最后一个[的位置
                        if (j != -1) {
                            CharSequence faceText = subtext.substring(j, i);
                            if (SmileUtils.containsKey(faceText.toString())) {
                                inputEdit.getEditableText().delete(j, i);
                            } else {
                                inputEdit.getEditableText().delete(i - 1, i);
                            }
                        } else {
                            inputEdit.getEditableText().delete(i - 1, i);
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * 添加聊天对象，并设为当前聊天目标。
     */

    public void addChatUser(final String uid, final String uName, final MsgData chatUser) {
        // A null uid, the user's own uid or a uid containing "pesudo" is ignored. Otherwise the
        // uid is compared against chatUsers. A new uid is added to chatUsers, to the nickname map
        // (with uid as the fallback name) and to the recipients. An existing uid still becomes the
        // current target and updates the label.
        if (uid == null || uid.equals(currentUser.getUserId()) || uid.contains("pesudo")) {
            return;
        }
        //去重
        boolean putFlag = false;
        for (Object user : chatUsers) {
            if (((MsgData) user).getUid().equals(uid)) {
                putFlag = true;
                break;
            }
        }
        if (!putFlag) {
            chatUsers.add(chatUser);
            userNicknames.put(uid, StringUtils.isEmpty(uName) ? uid : uName);     //同时添加到昵称ID列表
            chatAdapter.setTargetNames(userNicknames);
            give2UserList.add(new Give2UserInfo(uid, uName));
        }
        //显示新增加的用户
        chatToUser.setText(uName);
        if (StringUtils.isEmpty(uName)) {
            chatToUser.setText(uid);
        }
        //更新聊天目标ID
        currentTargetId = uid;
    }

    /**
     * Drops up to two leading entries and reinserts the reserved recipients. For a logged-in user,
     * [self, anchor, u1] becomes [u1] and then [self, anchor, u1] again. Without a valid user,
     * only the anchor is reinserted. Any open gift or car dialog receives the new list.
     */
    public void restoreState() {
        try {
            if (give2UserList.size() > 0) {
                give2UserList.remove(0);
                if (give2UserList.size() > 0) {
                    give2UserList.remove(0);
                }
            }
            if (currentUser == null || currentUser.getUserId() == null || currentUser.getUserId().contains("pesudo")) {
                give2UserList.add(0, new Give2UserInfo(targetId, anchorNickname));
            } else {
                give2UserList.add(0, new Give2UserInfo(currentUser.getUserId(), UserInfoPrefs.getInstance(getActivity()).getString("nickname")));
                give2UserList.add(1, new Give2UserInfo(targetId, anchorNickname));
            }
            if (carDialog != null) {
                carDialog.setReceivers(give2UserList);
            }
            if (giftDialog != null) {
                giftDialog.onUsersLoaded(give2UserList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Collapses the emoji panel and restores the closed icon state without notifying the host.
     */
    public void dispatchRestoreState() {
        moreLayout.setVisibility(View.GONE);
        emoticonsNormal.setVisibility(View.VISIBLE);
        emoticonsChecked.setVisibility(View.INVISIBLE);
        faceContainer.setVisibility(View.GONE);
    }

    /**
     * Also asks the host to shrink the fragment and hides the keyboard, so gift and car dialogs
     * open over a collapsed chat bar.
     */
    public void closeInputPanel() {
        if (emoticonCallback != null) {
            emoticonCallback.onFragmentWrapContent();
        }
        hideKeyboard();
        dispatchRestoreState();
    }

    /**
     * Dismisses any previous gift dialog and builds a new one each time, so the dialog always
     * starts from the current freeGiftCount, gift list and recipient list.
     */
    public void showGiftDialog() {
        closeInputPanel();
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
        giftDialog = new GiftListAdapter(this, getActivity(),
                R.style.Theme_dialog, freeGiftCount, targetId, roomId, giftList,
                getImageLoader(),
                new GiftSendCallback(this));
        giftDialog.onUsersLoaded(give2UserList);
        if (!giftDialog.isShowing()) {
            giftDialog.show();
        }
        reportOnline();
    }


    /**
     * Shows progress before the asynchronous operateRoomUser call. The count is passed on to
     * OperateRoomCallback together with this fragment.
     */
    public void sendGift(String giftId, int count) {
        String uid = UserInfoPrefs.getInstance(getActivity()).getString("uid");
        String sessionId = MemberPrefs.getInstance(getActivity()).getSessionId();
        String token = MemberPrefs.getInstance(getActivity()).getToken();
        showProgress(true);
        ApiClient.getInstance(getActivity()).operateRoomUser(uid, sessionId, token, giftId, roomId, count, new OperateRoomCallback(this, count));
    }

    /**
     * Exactly one extra is set. The video flag wins over giftInfo, and giftInfo false asks the
     * service for car info instead of gift info.
     */
    public void startTimerService(boolean giftInfo, boolean video) {
        Intent instance = new Intent(getActivity(), TimerUpdateService.class);
        if (video) {
            instance.putExtra("com.cn.get.except.video", true);
        } else {
            if (giftInfo) {
                instance.putExtra("com.cn.get.gift.info", true);
            } else {
                instance.putExtra("com.cn.get.car.info", true);
            }
        }
        getActivity().startService(instance);
    }


    /**
     * The tip dialog is created once and reused, and it is shown only if it is not already
     * showing.
     */
    final void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new ImInvalidDialog(getActivity(), R.style.Theme_dialog, new ChatRefreshListener(this));
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }


    /**
     * Requests the coin balance only when both login flags are set; no callback is passed to
     * requestUserCoins.
     */
    public void reportOnline() {
        if (MemberPrefs.getInstance(getActivity()).isIfUserLogin() && MemberPrefs.getInstance(getActivity()).isLogin()) {
            String uid = UserInfoPrefs.getInstance(getActivity()).getString("uid");
            String sessionId = MemberPrefs.getInstance(getActivity()).getSessionId();
            ApiClient.getInstance(getActivity()).requestUserCoins(uid, sessionId);

        }
    }

    /**
     * Posts each auto-chat line once, at 1, 2, 3, 5, 10, 15, 20, 25, 30, 45, 60 and 90 minutes.
     * For example, index 4 fires after 600000 ms. Lines beyond index 11 are never scheduled.
     * Nothing is scheduled once the "showAutoChat" flag is set or when the user is not fully
     * logged in.
     */
    public void scheduleAutoChat() {
        if (getActivity() != null) {
            if (!MemberPrefs.getChannelBoolean(getActivity(), "showAutoChat")) {
                if (MemberPrefs.getInstance(getActivity()).isIfUserLogin() && MemberPrefs.getInstance(getActivity()).isLogin()) {
                    for (int i = 0; i < autoChatTexts.length; i++) {
                        Message localMessage = new Message();
                        localMessage.what = WHAT_SEND_AUTO_CHAT;
                        localMessage.obj = autoChatTexts[i];
                        switch (i) {
                            case 0:
                                handler.sendMessageDelayed(localMessage, 1000 * 60);
                                break;
                            case 1:
                                handler.sendMessageDelayed(localMessage, 2 * 1000 * 60);
                                break;
                            case 2:
                                handler.sendMessageDelayed(localMessage, 3 * 1000 * 60);
                                break;
                            case 3:
                                handler.sendMessageDelayed(localMessage, 5 * 1000 * 60);
                                break;
                            case 4:
                                handler.sendMessageDelayed(localMessage, 10 * 1000 * 60);
                                break;
                            case 5:
                                handler.sendMessageDelayed(localMessage, 15 * 1000 * 60);
                                break;
                            case 6:
                                handler.sendMessageDelayed(localMessage, 20 * 1000 * 60);
                                break;
                            case 7:
                                handler.sendMessageDelayed(localMessage, 25 * 1000 * 60);
                                break;
                            case 8:
                                handler.sendMessageDelayed(localMessage, 30 * 1000 * 60);
                                break;
                            case 9:
                                handler.sendMessageDelayed(localMessage, 45 * 1000 * 60);
                                break;
                            case 10:
                                handler.sendMessageDelayed(localMessage, 60 * 1000 * 60);
                                break;
                            case 11:
                                handler.sendMessageDelayed(localMessage, 90 * 1000 * 60);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds its fragment in a field so that recharge results can reach the dialogs that the
     * fragment currently has open.
     */
    public static class OrderCallBackReceiver extends BroadcastReceiver {
        final ChatFragment chatFragment;

        public OrderCallBackReceiver(ChatFragment chatFragment) {
            this.chatFragment = chatFragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null
                        && "checkorder.callback.acion".equals(intent.getAction())) {
                    // Only the "success" state counts. Its "gold" amount, 0 if the extra is
                    // missing, is added to whichever gift or car dialog exists.
                    String state = intent.getStringExtra("state");
                    if ("success".equals(state)) {
                        Logger.log("order====有回调====", intent.getLongExtra("gold", 0));
                        long newCount = intent.getLongExtra("gold", 0);
                        if (chatFragment.giftDialog != null) {
                            chatFragment.giftDialog.addGold(newCount);
                        }
                        if (chatFragment.carDialog != null) {
                            chatFragment.carDialog.addGold(newCount);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
