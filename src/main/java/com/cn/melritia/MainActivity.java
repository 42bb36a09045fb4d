/*
 * Hosts the home, discover and me tabs and ties login state to them. onCreate builds the fragments
 * from intent extras, registers three receivers, creates the handler and login manager, then
 * checks login state and syncs play history. onDestroy undoes those registrations. All tab changes
 * go through selectTab. The free-gift count is requested only until a reply has been stored or the
 * count reaches 99, and resetFreeGiftState allows requests again.
 */
package com.cn.melritia;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melritia.broadcast.GiftChangeBroadcastReceiver;
import com.cn.melritia.broadcast.LoginStateBroadcastReceiver;
import com.cn.melritia.custom.ApkDownloader;
import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.database.PlayHistoryDao;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.fragment.DiscoverTabFragment;
import com.cn.melritia.fragment.HomeTabFragment;
import com.cn.melritia.fragment.NewMeTabFragment;
import com.cn.melritia.listener.CompletionListener;
import com.cn.melritia.listener.RefreshListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.ImLoginManager;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends YFragmentActivity
        implements RefreshListener,CompletionListener {

    /**
     * Serves as both the message code posted to timerHandler and its delay, 60000 ms. Removing by
     * the same code before posting keeps a single pending message.
     */
    static final int DELAY_TIME_CHECK_MESSAGE_SYN = 60*1000;
    /**
     * Also serves as both message code and delay: 5*60*1000 = 300000 ms, five minutes. A socket
     * connection or a login success removes the pending message.
     */
    static final int DELAY_TIME_ALLOW_LOGIN_TIME = 5*60*1000;
    /**
     * Index of the tab now shown, 0 home, 1 discover, 2 me. selectTab compares it with selectedTab
     * to decide whether a fragment transaction is needed.
     */
    private int currentTab = 0;
    /**
     * Indexed like tabButtons.
     */
    private Fragment[] tabFragments;
    private Button[] tabButtons;
    private TextView redPointView;
    HomeTabFragment homeFragment;
    NewMeTabFragment meFragment;
    private DiscoverTabFragment discoverFragment;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows it.
     */
    private long lastBackPressed = 0;
    /**
     * The requested tab. Listeners in this package set it before calling selectTab, and reset it
     * from 2 to 0 to leave the me tab on logout.
     */
    int selectedTab;

    private UserInfoReceiver userInfoReceiver;
    private LoginStateBroadcastReceiver loginStateReceiver;

    private ApkDownloader loadingDialogHelper;
    private RelativeLayout meTabLayout;
    ImLoginManager loginStateManager;
    MainHandler timerHandler;
    ImageView freeGiftTipView;
    private GiftChangeBroadcastReceiver giftChangeReceiver;

    /**
     * Clears the count and the loaded flag so the next fetchFreeGiftCount sends a request, and
     * hides the tip shown at 99. freeGiftTipView must already be bound by bindBackButton.
     */
    final void resetFreeGiftState(){
        freeGiftCount = 0;
        freeGiftLoaded = false;
        freeGiftTipView.setVisibility(View.GONE);
    }

    private void registerGiftReceiver(){

        if(giftChangeReceiver==null){
            giftChangeReceiver = new GiftChangeBroadcastReceiver(new FreeGiftChangeListener(this));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.updateFreeGift");
        registerReceiver(giftChangeReceiver, filter);
    }


    private void unregisterGiftReceiver(){
        // unregisterReceiver throws if the receiver is not registered, so the exception is caught
        // and only printed; the other two unregister methods do the same.
        try{
            unregisterReceiver(giftChangeReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void registerUserInfoReceiver() {
        userInfoReceiver = new UserInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.melritia.broadcast.get.user.info.fail");
        filter.addAction("com.cn.melritia.broadcast.get.user.info.succeed");
        registerReceiver(userInfoReceiver,filter);
    }

    private void unregisterUserInfoReceiver(){
        try{
            unregisterReceiver(userInfoReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void registerLoginStateReceiver() {
        if(loginStateReceiver==null){
            loginStateReceiver = new LoginStateBroadcastReceiver(new MainLoginStateListener(this));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.melritia.broadcast.login.state.change");
        registerReceiver(loginStateReceiver, filter);
    }

    private void unregisterLoginStateReceiver(){
        try{
            unregisterReceiver(loginStateReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initLoginStateManager(){
        loginStateManager = new ImLoginManager(this, new MainConnectionListener(this));
    }

    /**
     * When MemberPrefs.isLogin is true, this runs onUserNotLoggedIn. Otherwise a false
     * isIfUserLogin logs in as a guest, and a true one connects the socket; MainConnectionListener
     * continues from the manager's callbacks.
     */
    final void checkLoginState() {
        if (MemberPrefs.getInstance(this).isLogin()) {
            onUserNotLoggedIn();
        } else {
            if (!MemberPrefs.getInstance(this).isIfUserLogin()) {
                prepareLoginPrompt();
            } else {//如果用户登录成功逻辑
                prepareLoginSuccess();
            }
        }
    }

    private void prepareLoginPrompt() {
        //用户token登陆
         loginStateManager.loginAsGuest();
    }

    private void prepareLoginSuccess() {
        loginStateManager.connectSocket();
    }

    /**
     * Each call replaces any pending 60-second message with a new one. For a logged-in user, it
     * queries play history for the stored uid with 0 and sends the rows with the session id;
     * FreeGiftUidCallback handles the reply.
     */
    final void syncChatSessions() {
        //IM同步登录消息
        timerHandler.removeMessages(DELAY_TIME_CHECK_MESSAGE_SYN);
        timerHandler.sendMessageDelayed(timerHandler.obtainMessage(DELAY_TIME_CHECK_MESSAGE_SYN),
                DELAY_TIME_CHECK_MESSAGE_SYN);
        if (MemberPrefs.getInstance(this).isIfUserLogin()) {
            String uid = UserInfoPrefs.getInstance(this).getString("uid");
            String sessionId = MemberPrefs.getInstance(this).getSessionId();
            PlayHistoryDao playHistoryDao = new PlayHistoryDao(this);
            List playhistories = playHistoryDao.getHistoryBySubmit(uid, 0);
            // When no rows match, nothing is sent.
            if (playhistories.size() >= 1) {
                ApiClient.getInstance(this).syncSessions(uid, sessionId, playhistories,
                        new FreeGiftUidCallback(this, uid));
            }
        }
    }

    /**
     * Exactly one branch runs: the first runs unless both isLogin and isIfUserLogin are true, and
     * the second runs only when both are. The first schedules the five-minute message, clears uid,
     * icon, gold and level, leaves the me tab and calls refreshAttention on the home fragment. The
     * second fetches the free-gift count.
     */
    final void onUserNotLoggedIn() {
        boolean logined = MemberPrefs.getInstance(this).isLogin();
        if (!logined || ((!MemberPrefs.getInstance(this).isIfUserLogin()) && logined)) {
            //如果还没有登录或者已经注销，且有登录历史，则需要重新登录验证
            timerHandler.removeMessages(DELAY_TIME_ALLOW_LOGIN_TIME);
            timerHandler.sendMessageDelayed(timerHandler.obtainMessage(DELAY_TIME_ALLOW_LOGIN_TIME),
                    DELAY_TIME_ALLOW_LOGIN_TIME);
            MemberPrefs.getInstance(this).setIfUserLogin(false);
            UserInfoPrefs.getInstance(this).setString("uid", "");
            UserInfoPrefs.getInstance(this).setString("icon", "");
            UserInfoPrefs.getInstance(this).setLong("newGold", 0);
            UserInfoPrefs.getInstance(this).setInt("level", 0);
            if (selectedTab == 2) {
                selectedTab = 0;
                selectTab(selectedTab);
            }
            if (null != homeFragment) {
                //退出返回主页停留在直播
                homeFragment.refreshAttention();
            }
        }

        if (logined && MemberPrefs.getInstance(this).isIfUserLogin()) {
            fetchFreeGiftCount();
        }
    }

    /**
     * FreeGiftCountCallback sets this after a status-0 reply. While it is true, fetchFreeGiftCount
     * sends nothing until resetFreeGiftState clears it.
     */
    boolean freeGiftLoaded = false;

    int freeGiftCount = 0;

    /**
     * Returns without a request when the count is 99 or a reply is already stored. Otherwise it
     * sends the saved uid and session id with two empty strings.
     */
    final void fetchFreeGiftCount() {
        if(freeGiftCount==99||freeGiftLoaded){
            return;
        }

        String uid = UserInfoPrefs.getInstance(this).getString("uid");
        String session_id = MemberPrefs.getInstance(this).getSessionId();
        ApiClient.getInstance(this).requestFreeGiftCount(uid, "", "", session_id, new FreeGiftCountCallback(this));
    }

    private void initLoadingDialog() {
        if (loadingDialogHelper == null) {
            loadingDialogHelper = new ApkDownloader(this, progressView);
        }
        loadingDialogHelper.setProgressVisible(false);
    }

    final void hideMeTabLayout() {
        meTabLayout.setVisibility(View.GONE);
    }

    /**
     * Binds the bottom bar: three tab buttons with home preselected, the free-gift tip, whose
     * click goes to HomeTabClickListener, the me-tab cover and the red dot. onCreate calls it
     * before any code that touches these views.
     */
    @Override
    protected void bindBackButton() {

        tabButtons = new Button[3];
        tabButtons[0] = (Button) findViewById(R.id.main_tab_home);
        tabButtons[1] = (Button) findViewById(R.id.main_tab_discover);
        tabButtons[2] = (Button) findViewById(R.id.main_tab_me);
        tabButtons[0].setSelected(true);

        freeGiftTipView = (ImageView) findViewById(R.id.main_freeGift_tipView);
        freeGiftTipView.setOnClickListener(new HomeTabClickListener(this));

        meTabLayout =  (RelativeLayout) findViewById(R.id.channel_main_me);
        redPointView = (TextView) findViewById(R.id.main_redPoint);
    }

    /**
     * The fragment transaction runs only when the index differs from currentTab. It hides the
     * current fragment, adds the new one on first use and shows it. commitAllowingStateLoss avoids
     * an exception if this runs after state is saved. The buttons and currentTab update in every
     * case, and index 0 or 2 also refreshes that fragment.
     */
    public void selectTab(int index) {

        selectedTab = index;
        if (currentTab != selectedTab) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(tabFragments[currentTab]);
            if (!tabFragments[selectedTab].isAdded()) {
                transaction.add(R.id.main_content, tabFragments[selectedTab]);
            }
            transaction.show(tabFragments[selectedTab]).commitAllowingStateLoss();
        }

        tabButtons[currentTab].setSelected(false);
        tabButtons[selectedTab].setSelected(true);
        currentTab = selectedTab;

        if (index == 0) {
            homeFragment.selectLiveTab();
        }
        if(index == 2){
            meFragment.updateExtraInfo();
        }
    }

    @Override
    public void onDone() {
        selectedTab = 2;
        selectTab(selectedTab);
    }

    //用户注销或登录都分别处理me界面的数据显示
    @Override
    public void onRefresh() {
        if (selectedTab == 2) {
            selectedTab = 0;
            selectTab(selectedTab);
        }
        if (homeFragment != null) {
            homeFragment.onRefresh();
        }
        resetFreeGiftState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initApp();
        //初始化应用全局需要的参数
        final int recommendMaxPage =  getIntent().getIntExtra("recommendMaxPage",0);
        // A missing extra gives 0 pages or a null list, which are passed to the home fragment
        // unchanged.
        ArrayList<Anchorinfo> recommendAnchorList = getIntent().
                getParcelableArrayListExtra("recommendAnchorList");
        final int allMaxPage = getIntent().getIntExtra("allMaxPage",0);
        ArrayList<Anchorinfo> allAnchorList = getIntent().getParcelableArrayListExtra
                ("allAnchorList");
        homeFragment = HomeTabFragment.newInstance(recommendMaxPage,recommendAnchorList,
                allMaxPage,allAnchorList);
        discoverFragment = DiscoverTabFragment.newInstance();
        meFragment = new NewMeTabFragment();
        tabFragments = new Fragment[]{homeFragment, discoverFragment, meFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Home and me are added now, with me hidden; discover is added by selectTab on first use.
        transaction.add(R.id.main_content, homeFragment);
        transaction.add(R.id.main_content, meFragment).hide(meFragment)
                .show(homeFragment).commit();

        // Order matters: loginStateManager, timerHandler and the bound views must exist before
        // checkLoginState and syncChatSessions, which post to the handler and start callbacks that
        // use these fields.
        registerGiftReceiver();
        // 注册登录状态广播的接收者
        registerLoginStateReceiver();
        // 注册加载个人信息的广播接收者 
        registerUserInfoReceiver();
        //主线程消息处理类
        timerHandler = new MainHandler(this);
        //底部导航栏
        bindBackButton();
        //IM登录验证
        initLoginStateManager();
        //登录状态判断
        checkLoginState();
        //第一次获取初始值，同步本地IM相关记录
        syncChatSessions();
        //初始化请求操作，请求动画生成
        initLoadingDialog();
        //个人中心界面的遮挡层
        hideMeTabLayout();
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registrations and removes both delayed messages so neither is
        // delivered after destruction. It then sets isLogin to false before releaseApp.
        unregisterGiftReceiver();
        unregisterLoginStateReceiver();
        unregisterUserInfoReceiver();
        if(timerHandler!=null){
            timerHandler.removeMessages(DELAY_TIME_CHECK_MESSAGE_SYN);
            timerHandler.removeMessages(DELAY_TIME_ALLOW_LOGIN_TIME);
        }
        if (loadingDialogHelper != null) {
            loadingDialogHelper.release();
        }
        MemberPrefs.getInstance(this).setLogin(false);
        releaseApp();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit: the first shows a toast and is consumed, and the
            // second falls through to the default handling. Presses at t=0 and t=1500 ms exit,
            // while at t=0 and t=2500 ms the second press only shows the toast again.
            if (System.currentTimeMillis() - lastBackPressed > 2000) {
                showToast(R.string.toast_exit_app);
                lastBackPressed = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // currentTab still holds the tab shown by onCreate, so selectTab switches the fragment and
        // updates the buttons and per-tab refresh for the restored index.
        selectTab(savedInstanceState.getInt("position"));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(selectedTab==0&&homeFragment!=null){
            homeFragment.refreshUser();
        }
        boolean isShowInboxChatRedPoint = MemberPrefs.getInstance(this).getBoolean2("isShowInboxChatRedPoint");
        boolean isShowInboxNoticeRedPoint = MemberPrefs.getInstance(this).getBoolean2("isShowInboxNoticeRedPoint");

        if (isShowInboxChatRedPoint||isShowInboxNoticeRedPoint){
            redPointView.setVisibility(View.VISIBLE);
        }else {
            redPointView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", currentTab);
    }

    /**
     * The me tab changes selectedTab only for a logged-in user. Because && binds before ||, home
     * and discover always switch and log the event, and me switches only when isIfUserLogin and
     * isLogin both hold; otherwise it calls onRefresh.
     */
    public void onTabClicked(View view) {
        String event="";
        switch (view.getId()) {
            case R.id.main_tab_home:
                selectedTab = 0;
                event = "main_bottom_live";
                break;
            case R.id.main_tab_discover:
                selectedTab = 1;
                event = "main_bottom_discover";
                break;
            case R.id.main_tab_me:
                if (MemberPrefs.getInstance(this).isIfUserLogin()) {
                    selectedTab = 2;
                }
                event = "main_bottom_me";
                break;
        }
        if (MemberPrefs.getInstance(this).isIfUserLogin()&&MemberPrefs.getInstance(this).isLogin()
                ||view.getId()!=R.id.main_tab_me){
            MobclickAgent.onEvent(this, event);
            selectTab(selectedTab);
        } else {
            onRefresh();
        }
    }
}
