/*
 * Drives a live-room viewing screen. onCreate reads the room and anchor from Intent extras and
 * wires an ijk-based VideoView, a four-tab bar backed by four fragments, and a mitao plan progress
 * panel. Subclasses supply loading, retry and level-up behaviour through the abstract hooks. Timed
 * UI work runs through messageHandler by "what" codes, and each scheduler here removes its code
 * before posting, so these paths leave at most one message of that code queued. Playback falls
 * back to a recommended-anchor dialog and list when the URL is empty or the network is down, and
 * releaseResources undoes the timers, wake lock, native profiling and receiver set up in onCreate.
 */
package com.cn.melritia.activity;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.common.util.ScreenUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.chat.BaseRecyclerAdapter;
import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.database.AnchorInfoDao;
import com.cn.melritia.dialog.FeedbackDialog;
import com.cn.melritia.dialog.GoToOtherAnchorDialog;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.PeachVo;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.fragment.Act2LiveFragment;
import com.cn.melritia.fragment.ActShowFragment;
import com.cn.melritia.fragment.AllScoreboard2LiveFragment;
import com.cn.melritia.fragment.ChatFragment;
import com.cn.melritia.fragment.FaceSelectListener;
import com.cn.melritia.fragment.Viewer2LiveFragment;
import com.cn.melritia.listener.AnchorListener;
import com.cn.melritia.listener.ProgressListener;
import com.cn.melritia.listener.StateListener;
import com.cn.melritia.network.NetUtils;
import com.cn.melritia.util.AnimationUtils2;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.SpanBuilder;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.melritia.widget.TextProgressView;
import com.cn.melritia.widget.VideoView;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.bravatix.util.DimenUtil;
import com.cn.bravatix.util.StringUtils;
import com.cn.garvelio.share.ShareItem;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Abstract base for the live screen. Through the listener interfaces, fragments and the video view
 * call back into it for viewer-count restyling, fragment expansion, face insertion and playback
 * state.
 */
public abstract class LiveSuperBaseActivity extends YFragmentActivity implements StateListener, AnchorListener, ProgressListener, FaceSelectListener {
    public String roomId;
    public String targetId;
    /**
     * attentionCount and isFollowing start from the Intent, are shown by updateAttentionButton,
     * and are written to the database by saveAnchorInfo on create and on destroy. isFollowing
     * treats 0 as not following and any other value as following.
     */
    public int attentionCount;
    public int isFollowing;
    public String avatarUrl;
    /**
     * startPlayback treats an empty value as having no stream and shows recommendations instead.
     */
    public String videoUrl = "";
    /**
     * Indexes 0 to 3 are chat, act, scoreboard and viewer, matching the tabFragments order built
     * in onCreate. switchTab uses one index for both arrays.
     */
    public TextView[] tabButtons;
    public Fragment[] tabFragments;
    /**
     * currentTab is the tab now shown. selectedTab is the requested one, which switchTab copies
     * into currentTab once the fragments are swapped.
     */
    public int currentTab = 0;
    public int screenHeight;
    public int screenWidth;
    public boolean unusedFlag = false;
    /**
     * Last snapshot passed to updatePeachPlan. updatePeachProgress reads its targets and current
     * values.
     */
    PeachVo peachVo;
    public int selectedTab;
    /**
     * Local gains since the last snapshot. updatePeachProgress adds them to peachVo's current
     * values, and updatePeachPlan zeroes them.
     */
    public int renqiGain = 0;
    public int meiliGain = 0;
    public int nymphGain = 0;
    public TextView attentionButton;
    private TextView actRedPointText;
    public ActShowFragment actShowFragment;
    public ChatFragment chatFragment;
    public Act2LiveFragment actFragment;
    public AllScoreboard2LiveFragment scoreboardFragment;
    public Viewer2LiveFragment viewerFragment;
    public RelativeLayout mainContentLayout;
    public VideoView videoView;
    public MessageHandler messageHandler;
    public RelativeLayout.LayoutParams barLayoutParams;
    public RelativeLayout channelTopLayout;
    public ImageView medalMoreButton;

    GoToOtherAnchorDialog recommendDialog;
    List filteredRecommendList;
    List shareItems;

    private String userLevel;
    private String anchorLevel;

    private ImageView peachImage;

    ImageView matureImage;
    ImageView bigPeachImage;
    List recommendList;
    private LinearLayout level5Layout;
    private LinearLayout level6Layout;
    private ImageView min5TipImage;

    List medalList;
    private BaseRecyclerAdapter medalAdapter;
    RecyclerView medalRecyclerView;
    private LinearLayout progressBarLayout;


    /**
     * Static, so every instance shares them, and setupLayoutRules gives them their BELOW anchors.
     * Both are built with -1 (MATCH_PARENT) for width and height and differ only by that rule.
     */
    static final RelativeLayout.LayoutParams matchParentParams =
            new RelativeLayout.LayoutParams(-1, -1);
    static final RelativeLayout.LayoutParams wrapContentParams =
            new RelativeLayout.LayoutParams(-1, -1);
    private Animation levelUpAnimation;
    TextView levelUpText;
    private TextView marqueeText;
    private TextView liveTimeTip;
    TextView mitaoPlanTip;
    private Animation mitaoPlanTipOutAnimation;
    LinearLayout mitaoPlanDetailsLayout;
    private TextView rankText;
    private TextView popularityHintText;
    private TextProgressView popularityProgress;
    private TextView popularityValueText;
    private TextView giveGiftHintText;
    private TextProgressView charmProgress;
    private TextView charmValueText;
    private TextView nymphHintText;
    private TextProgressView nymphProgress;
    private TextView nymphValueText;
    private TextView differenceValueText;
    private TextProgressView differenceProgress;
    private TextView differenceProportionText;
    private RecyclerView recommendRecycler;
    private LinearLayout recommendLayout;
    private TextView customerServiceText;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Allows one automatic retry in onPlayError. startPlayback sets it back to true after each
     * start.
     */
    public boolean playRetryPending = true;
    private TextView nicknameText;
    private ImageView backButton;
    /**
     * True while mainContentLayout uses wrapContentParams. onFragmentMatchParent and
     * onFragmentWrapContent flip it and use it to ignore repeated calls.
     */
    boolean fragmentMatchParent = true;
    boolean controlsVisible = true;
    boolean controlsPinned = true;
    /**
     * Registered in onCreate for the CLOSE_SYSTEM_DIALOGS broadcast and unregistered in
     * releaseResources.
     */
    private BroadcastReceiver closeDialogReceiver = new HomeKeyReceiver(this);
    private PowerManager.WakeLock wakeLock;
    private RelativeLayout videoUpperLayout;
    LinearLayout moreLayout;

    /**
     * showMarquee picks one entry of each array at random, each entry equally likely, to build a
     * message.
     */
    private int[] marqueeGiftIds = new int[]{134, 135, 136, 137,
            138, 139, 150, 151, 152, 154, 157, 158, 159, 187, 188,
            147, 130, 131, 132, 155, 156, 185, 186, 133, 153, 189, 180};
    private int[] marqueeAmounts = {5, 10, 18, 30, 50, 100};

    /**
     * Because it starts at 6, the first updatePeachPlan call in onCreate cannot play the level-up
     * animation unless the level is above 6.
     */
    private int currentPeachLevel = 6;



    /**
     * Shows the top controls and restarts the 3 s message 1. Removing pending 1s first makes the
     * delay count from this call rather than an older one.
     */
    void showControls() {
        videoUpperLayout.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        nicknameText.setVisibility(View.VISIBLE);
        controlsVisible = true;
        controlsPinned = true;
        messageHandler.removeMessages(1);
        messageHandler.sendMessageDelayed(messageHandler
                .obtainMessage(1), 3000L);
    }

    /**
     * Cancels the pending message 1, so a queued timeout does not act after the controls are
     * already hidden.
     */
    void hideControls() {
        messageHandler.removeMessages(1);
        controlsVisible = false;
        backButton.setVisibility(View.INVISIBLE);
        nicknameText.setVisibility(View.INVISIBLE);
        moreLayout.setVisibility(View.GONE);
        controlsPinned = true;
    }



    private void refreshChannelState(boolean forceRefresh) {}

    /**
     * The popup and its view are built on first use and then reused. The popup is shown before its
     * text is set, offset left by a quarter of the anchor's width. Text longer than 15 characters
     * is split after the 14th: a 20-character text becomes 14 characters, a line break, then the
     * last 6, while exactly 15 characters stays on one line.
     */
    void showMedalPopup(View medalView, String contentText) {
        if (popupView == null) {
            popupView = View.inflate(getApplicationContext(), R.layout.live_popwindow_view, null);
        }
        if (popupWindow == null) {
            // -2 is WRAP_CONTENT for both sides, and true makes the popup focusable.
            popupWindow = new PopupWindow(popupView, -2, -2, true);
            Drawable drawable = getResources().getDrawable(R.drawable.transparent_bg);
            popupWindow.setBackgroundDrawable(drawable);
        }
        // For example, an anchor 120 px wide gives an offset of 30, so the popup's left edge sits
        // 30 px left of the anchor.
        int offsetX = medalView.getWidth() / 4;
        Logger.log(offsetX);
        popupWindow.showAsDropDown(medalView, 0 - offsetX, 0);
        TextView contentTextView = (TextView) popupView.findViewById(R.id.medal_popwindow_tv);
        if (contentText.length() > 15) {
            contentText = contentText.substring(0, 14) + "\n" + contentText.substring(14, contentText.length());
        }
        contentTextView.setText(contentText);
    }

    /**
     * The marquee starts hidden, and showMarquee makes it visible.
     */
    private void initMarqueeView() {
        marqueeText = (TextView) findViewById(R.id.marquee_msg);
        marqueeText.setVisibility(View.GONE);
    }

    private void initLiveTimeTip() {
        liveTimeTip = (TextView) findViewById(R.id.live_time_tip);
        liveTimeTip.setVisibility(View.GONE);
    }

    void hideTip() {
        liveTimeTip.setVisibility(View.GONE);
    }

    /**
     * Needs messageHandler, so onCreate calls it only after creating the handler. It schedules
     * message 13 for 300000 ms (5 min).
     */
    private void initMitaoPlanTip() {
        mitaoPlanTip = (TextView) findViewById(R.id.live_mitaoPlan_tip);
        mitaoPlanTip.setVisibility(View.GONE);
        mitaoPlanTip.setOnClickListener(new OpenMitaoDescribeListener(this));
        mitaoPlanTipOutAnimation = AnimationUtils.loadAnimation(this, R.anim.live_mitaoplan_tip_out);
        mitaoPlanTipOutAnimation.setAnimationListener(new HideAnimationListener(this));
        messageHandler.removeMessages(13);
        messageHandler.sendEmptyMessageDelayed(13,
                300000L);
    }

    /**
     * Plays the out animation on the tip and restarts the 5 min message 13 countdown from now.
     */
    void showPeachTip() {
        mitaoPlanTip.setVisibility(View.VISIBLE);
        mitaoPlanTip.startAnimation(mitaoPlanTipOutAnimation);
        messageHandler.removeMessages(13);
        messageHandler.sendEmptyMessageDelayed(13,
                300000L);
    }

    /**
     * Hides the view and then calls showTipBubble, so the net result is a visible bubble plus
     * message 15 after 60 s.
     */
    private void initCustomerService() {
        customerServiceText = (TextView) findViewById(R.id.live_CService);
        customerServiceText.setVisibility(View.GONE);
        showTipBubble();
    }

    void showTipBubble() {
        customerServiceText.setVisibility(View.VISIBLE);
        messageHandler.removeMessages(15);
        messageHandler.sendEmptyMessageDelayed(15,
                60000L);
    }

    /**
     * Hides the bubble and schedules message 14 for 1800000 ms (30 min).
     */
    void hideTipBubble() {
        customerServiceText.setVisibility(View.GONE);
        messageHandler.removeMessages(14);
        messageHandler.sendEmptyMessageDelayed(14,
                1800000L);
    }

    /**
     * Runs the subclass per-minute hook, then requeues message 17 for 60 s. The medal popup, if it
     * was ever built, is dismissed on each call.
     */
    void resetTipBubble() {
        onMinuteTick();
        messageHandler.removeMessages(17);
        messageHandler.sendEmptyMessageDelayed(17, 60000L);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Looks up every plan view and sets up its look. updatePeachPlan and updatePeachProgress use
     * these fields, so this must run before either, as it does in onCreate.
     */
    private void initMitaoPlanViews() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(LayoutTransition.APPEARING,
                ObjectAnimator.ofFloat(this, "rotationX", 90F, 0, 0));
        ((LinearLayout) findViewById(R.id.mitao_plan_llayout)).setLayoutTransition(
                layoutTransition);
        mitaoPlanDetailsLayout = (LinearLayout) findViewById(R.id.mitao_plan_details_layout);
        mitaoPlanDetailsLayout.setVisibility(View.GONE);
        mitaoPlanDetailsLayout.setOnClickListener(new ActionClickListener(this));
        matureImage = (ImageView) findViewById(R.id.mitao_plan_mature);
        matureImage.setVisibility(View.GONE);
        bigPeachImage = (ImageView) findViewById(R.id.mitao_plan_big_peach);
        bigPeachImage.setVisibility(View.GONE);
        bigPeachImage.setOnClickListener(new LoginCheckClickListener(this));
        peachImage = (ImageView) findViewById(R.id.mitao_plan_mitaoImage);
        peachImage.setOnClickListener(new ToggleVisibilityClickListener(this));
        rankText = (TextView) findViewById(R.id.mitao_plan_rank);
        popularityHintText = (TextView) findViewById(R.id.mitao_plan_popularity_hint);
        popularityProgress = (TextProgressView) findViewById(R.id.mitao_plan_popularity_progress);
        popularityValueText = (TextView) findViewById(R.id.mitao_plan_popularity_value);
        giveGiftHintText = (TextView) findViewById(R.id.mitao_plan_giveGift_hint);
        charmProgress = (TextProgressView) findViewById(R.id.mitao_plan_charm_progress);
        charmValueText = (TextView) findViewById(R.id.mitao_plan_charm_value);
        nymphHintText = (TextView) findViewById(R.id.mitao_plan_nymph_hint);
        nymphProgress = (TextProgressView) findViewById(R.id.mitao_plan_nymph_progress);
        nymphValueText = (TextView) findViewById(R.id.mitao_plan_nymph_value);
        differenceValueText = (TextView) findViewById(R.id.mitao_plan_difference_value);
        differenceProgress = (TextProgressView) findViewById(
                R.id.mitao_plan_difference_proportion_progress);
        differenceProportionText = (TextView) findViewById(R.id.mitao_plan_difference_proportion_value);
        // setFlags replaces all paint flags with UNDERLINE alone, so anti-aliasing has to be
        // turned back on on the next line.
        popularityHintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        popularityHintText.getPaint().setAntiAlias(true);
        giveGiftHintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        giveGiftHintText.getPaint().setAntiAlias(true);
        nymphHintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        nymphHintText.getPaint().setAntiAlias(true);
        // The bars take 0 to 100. Callers pass value / target × 100, truncated to int.
        popularityProgress.setMax(100);
        charmProgress.setMax(100);
        nymphProgress.setMax(100);
        differenceProgress.setMax(100);
        levelUpText = (TextView) findViewById(R.id.live_mitaoPlan_lv_up);
        levelUpText.setVisibility(View.GONE);
        ImageView imageF1 = (ImageView) findViewById(R.id.mitao_plan_flicker1);
        ImageView imageF2 = (ImageView) findViewById(R.id.mitao_plan_flicker2);
        ImageView imageF3 = (ImageView) findViewById(R.id.mitao_plan_flicker3);
        ImageView imageF4 = (ImageView) findViewById(R.id.mitao_plan_flicker4);
        ImageView imageF5 = (ImageView) findViewById(R.id.mitao_plan_flicker5);
        ImageView imageF6 = (ImageView) findViewById(R.id.mitao_plan_flicker6);
        ImageView imageF7 = (ImageView) findViewById(R.id.mitao_plan_flicker7);
        // Each flicker image gets a different fadeLoop value, from 0 to 2000 ms.
        imageF1.startAnimation(AnimationUtils2.fadeLoop(0L));
        imageF2.startAnimation(AnimationUtils2.fadeLoop(500L));
        imageF3.startAnimation(AnimationUtils2.fadeLoop(600L));
        imageF4.startAnimation(AnimationUtils2.fadeLoop(800L));
        imageF5.startAnimation(AnimationUtils2.fadeLoop(900L));
        imageF6.startAnimation(AnimationUtils2.fadeLoop(1000L));
        imageF7.startAnimation(AnimationUtils2.fadeLoop(2000L));
        levelUpAnimation = AnimationUtils.loadAnimation(this, R.anim.live_mitao_lv_up);
        levelUpAnimation.setAnimationListener(new FadeOutAnimationListener(this));
        level5Layout = (LinearLayout) findViewById(R.id.mitao_plan_layout_5Level);
        level6Layout = (LinearLayout) findViewById(R.id.mitao_plan_layout_6Level);
    }

    /**
     * Copies the room and anchor fields into an Anchorinfo and stores it. Any exception is only
     * printed, so a failed save does not interrupt create or destroy. The user id comes straight
     * from the "targetId" extra rather than from the targetId field.
     */
    private void saveAnchorInfo() {
        try {
            Anchorinfo anchorinfo = new Anchorinfo();
            anchorinfo.setRoomId(roomId);
            anchorinfo.setUserId(getIntent().getStringExtra("targetId"));
            anchorinfo.setAttentionCount(attentionCount);
            anchorinfo.setAttention(isFollowing);
            anchorinfo.setIcon(avatarUrl);
            anchorinfo.setUserLevel(userLevel);
            anchorinfo.setAnchorLevel(anchorLevel);
            AnchorInfoDao anchorInfoDao = new AnchorInfoDao(this);
            anchorInfoDao.saveAnchorInfo(anchorinfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initProgressBar() {
        progressBarLayout = (LinearLayout) findViewById(R.id.live_activity_mProgressBar);
        progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * loadLibrariesOnce loads the ijk native libraries with the default loader before the
     * VideoView uses them. native_profileBegin here pairs with native_profileEnd in
     * releaseResources.
     */
    private void initVideoPlayer() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        View bufferIndicator2 = findViewById(R.id.buffering_indicator);
        View noNetworkView = findViewById(R.id.video_noNetwork_view);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaBufferingIndicator2(bufferIndicator2);
        videoView.setNoNetworkView(noNetworkView);
        // The listeners below route click, completion, error, prepare, buffering-update and
        // buffering events to this activity's helper classes.
        videoView.requestFocus();
        videoView.setOnClickListener(new LiveSuperToggleClickListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnBufferingUpdateListener(new VideoBufferingUpdateListener(this));
        videoView.setOnBufferVideoListener(new BufferingListener(this));
    }

    /**
     * The animators get a null target because LayoutTransition sets each appearing or disappearing
     * child as the target. Children of videoUpperLayout therefore flip about the Y axis using the
     * default transition durations.
     */
    private void setupVideoTransitions() {
        LayoutTransition v = new LayoutTransition();
        videoUpperLayout.setLayoutTransition(v);
        v.setAnimator(LayoutTransition.APPEARING,
                ObjectAnimator.ofFloat(null, "rotationY", 90F, 0).setDuration(
                        v.getDuration(LayoutTransition.APPEARING)));
        v.setAnimator(LayoutTransition.DISAPPEARING,
                ObjectAnimator.ofFloat(null, "rotationY", 0, 90F).setDuration(
                        v.getDuration(LayoutTransition.DISAPPEARING)));
    }


    /**
     * ScreenUtil returns the size as (width, height): first goes to screenWidth and second to
     * screenHeight.
     */
    private void initScreenSize() {
        Pair<Integer, Integer> screenSize = ScreenUtil.getScreenSize(this);
        screenHeight = screenSize.second;
        screenWidth = screenSize.first;
    }

    /**
     * Re-wraps the viewer tab's current text in the plain style, while onNext applies the red
     * style. switchTab and onProgressChanged choose between them by whether tab 3 is shown.
     */
    private void onClear() {
        tabButtons[3].setText(SpanBuilder.titlePrefixText(tabButtons[3].getText().toString()));
    }

    private void onNext() {
        tabButtons[3].setText(SpanBuilder.redText(tabButtons[3].getText().toString()));
    }

    /**
     * Adds rules to the shared static params. Calling it again sets the same anchor again.
     */
    private void setupLayoutRules() {
        matchParentParams.addRule(RelativeLayout.BELOW, R.id.layout_channel_all);
        wrapContentParams.addRule(RelativeLayout.BELOW, R.id.layout_channel_top);
    }

    private void registerCloseReceiver() {
        registerReceiver(closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered. The
     * catch means a repeated release only prints it.
     */
    private void unregisterCloseReceiver() {
        try {
            unregisterReceiver(closeDialogReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the reason of the report in a text dialog; ReportListener sends it.
     */
    void openReport(String title) {
        new FeedbackDialog(this, R.style.Theme_dialog, new ReportListener(this, title)).show();
    }

    /**
     * Builds a new list on every call, so calling it twice does not duplicate the five entries.
     */
    void loadShareItems() {
        shareItems = new ArrayList();
        shareItems.add(new ShareItem(R.drawable.logo_wechat, getResources().getString(R.string.live_more_share_2wechat)));
        shareItems.add(new ShareItem(R.drawable.logo_wechatmoments, getResources().getString(R.string.live_more_share_2wechatmoments)));
        shareItems.add(new ShareItem(R.drawable.logo_weibo, getResources().getString(R.string.live_more_share_2weibo)));
        shareItems.add(new ShareItem(R.drawable.logo_qq, getResources().getString(R.string.live_more_share_2qq)));
        shareItems.add(new ShareItem(R.drawable.logo_qzone, getResources().getString(R.string.live_more_share_2qzone)));
    }

    /**
     * Requeues message 16 for 7200000 ms (2 h).
     */
    void refreshTipBubble() {
        refreshChannelState(true);
        messageHandler.removeMessages(16);
        messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(16),
                7200000L);
    }


    /**
     * Restarts the 3 s message 1 without changing visibility.
     */
    void resetControlsTimer() {
        messageHandler.removeMessages(1);
        messageHandler.sendMessageDelayed(messageHandler
                .obtainMessage(1), 3000L);
    }

    /**
     * When online, it performs at most one retry per start, because the flag returns to true only
     * in startPlayback, so a second error before a new start does nothing. When offline, it stops
     * playback with no retry and no recommendations.
     */
    public void onPlayError() {
        boolean network = NetUtils.isNetworkConnected(this);
        if (network) {
            if (playRetryPending) {
                playRetryPending = false;
                Logger.log("播放失败===重新请求播放地址");
                onRetryPlay();
                dismissRecommendPopup();
            }
        } else {
            videoView.stopPlay();
        }
    }

    /**
     * When offline, it stops the video and offers other anchors instead of restarting.
     */
    public void resumePlayback() {
        if (NetUtils.isNetworkConnected(this)) {
            videoView.resetPlay();
            startPlayback();
            dismissRecommendPopup();
        } else {
            showRecommendOnStart(this.videoView);
        }
    }

    /**
     * An empty URL stops the video and shows recommendations. Otherwise it plays the URL and
     * re-arms the one-time retry in onPlayError.
     */
    public void startPlayback() {
        if (!StringUtils.isEmpty(videoUrl)) {
            videoView.setVideoPath(videoUrl);
            videoView.startPlay();
            playRetryPending = true;
            dismissRecommendPopup();
        } else {
            showRecommendOnStart(this.videoView);
        }
    }

    /**
     * Either target may not exist yet, hence the null checks. Any exception from dismissing is
     * only printed.
     */
    public void dismissRecommendPopup() {
        try {
            if (recommendDialog != null) {
                recommendDialog.dismiss();
            }
            if (recommendLayout != null) {
                recommendLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs recommendList set, as showRecommendOnStart does just before calling it. The adapter
     * gets the full recommendList, not filteredRecommendList.
     */
    public void showRecommendList() {
        recommendLayout = (LinearLayout) findViewById(R.id.lv_recommed);
        recommendLayout.setVisibility(View.VISIBLE);
        recommendRecycler = (RecyclerView) findViewById(R.id.recv_recommended);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(mLayoutManager);
        Logger.log("xxx", recommendList.size());
        BaseRecyclerAdapter rvAdapter = new AnchorAdapter(this, this, R.layout.view_recv_item, recommendList);
        recommendRecycler.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new AnchorItemClickListener(this));
    }

    /**
     * cacheMap maps an anchor id to a user id, and a match with the logged-in uid marks the anchor
     * followed. This only ever raises isFollowing to 1 and never resets it to 0.
     */
    public void checkFollowStatus() {
        UserInfoPrefs lp = UserInfoPrefs.getInstance(this);
        String userID = lp.getString("uid");
        if (MelritiaApplication.getInstance().cacheMap.containsKey(targetId)
                && userID.equals(MelritiaApplication.getInstance().cacheMap.get(targetId))) {
            isFollowing = 1;
        }
        updateAttentionButton();
    }

    /**
     * attentionCount fills the placeholder in both strings. A value of 0 shows the follow text on
     * orange, and any other value shows the unfollow text on the tab indicator background.
     */
    public void updateAttentionButton() {
        if (isFollowing == 0) {
            attentionButton.setText(
                    SpanBuilder.liveAttentionText(this, String.format(getString(R.string.live_attention), attentionCount)));
            attentionButton.setBackgroundResource(R.color.public_orange);
        } else {
            attentionButton.setText(
                    SpanBuilder.agreeIconSpanText(this, String.format(getString(R.string.live_unAttention), attentionCount)));
            attentionButton.setBackgroundResource(R.drawable.custom_tab_indicator);
        }
    }

    /**
     * Needs roomId and avatarUrl from onCreate, and medalList, created here, before the adapter
     * uses it. Clicks on back and medal_more go to onClick, which defers to the superclass first.
     */
    public void initViews() {
        videoUpperLayout = (RelativeLayout) findViewById(R.id.video_upper_view);
        moreLayout = (LinearLayout) findViewById(R.id.live_more_layout);
        backButton = (ImageView) findViewById(R.id.back);

        medalMoreButton = (ImageView) findViewById(R.id.medal_more);
        medalMoreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreLayout.setVisibility(View.GONE);
        ImageView showMoreButton = (ImageView) findViewById(R.id.live_more);
        showMoreButton.setOnClickListener(new PanelToggleClickListener(this));
        TextView reportText = (TextView) findViewById(R.id.live_more_report);
        reportText.setOnClickListener(new ReportClickListener(this));
        TextView showDialogText = (TextView) findViewById(R.id.live_more_share);
        showDialogText.setOnClickListener(new ShowDialogClickListener(this));
        YNetworkImageView avatarView = (YNetworkImageView) findViewById(R.id.personal_info_avatar);
        avatarView.setDefaultImageResId(R.drawable.icon_user_default);
        avatarView.setImageUrl(avatarUrl, getImageLoader());
        avatarView.setOnClickListener(new OpenPersonalInfoListener(this));
        nicknameText = (TextView) findViewById(R.id.personal_info_nickname);

        // Shows the "nikename" extra followed by "ID:" and the room id, so nickname N and room 88
        // give "NID:88". A missing extra prints "null".
        nicknameText.setText(getIntent().getStringExtra("nikename") + "ID:" + roomId);
        TextView liveIdText = (TextView) findViewById(R.id.personal_info_liveNumber);
        String liveIdFormat = getString(R.string.personal_info_liveId);
        liveIdText.setText(String.format(liveIdFormat, roomId));
        min5TipImage = (ImageView) findViewById(R.id.min5_operation_tip);
        min5TipImage.setVisibility(View.GONE);
        medalList = new ArrayList();
        medalRecyclerView = (RecyclerView) findViewById(R.id.medal_recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        medalRecyclerView.setLayoutManager(mLayoutManager);
        // medalList is still empty here, so the recycler starts sized for zero medals.
        // setMedalList resizes it when items arrive.
        medalRecyclerView.setLayoutParams(new RelativeLayout.LayoutParams(DimenUtil.dipToPixels(this, medalList.size() * 30), DimenUtil.dipToPixels(this, 35.0F)));
        medalRecyclerView.setPadding(DimenUtil.dipToPixels(this, 35.0F),0,0,0);
        medalAdapter = new DecoratePackageAdapter(this,this,R.layout.rv_item_medal,medalList);
        medalAdapter.setOnItemClickListener(new DecoratePackageItemClickListener(this));
        medalRecyclerView.setAdapter(medalAdapter);


    }

    @Override
    public void onFragmentMatchParent() {
        if (fragmentMatchParent) {
            Logger.log("fragment2MatchParent");
            tabButtons[0].setEnabled(false);
            tabButtons[1].setEnabled(false);
            tabButtons[2].setEnabled(false);
            tabButtons[3].setEnabled(false);
            attentionButton.setEnabled(false);
            mainContentLayout.setLayoutParams(matchParentParams);
            onEnterFullscreenFragment();
            fragmentMatchParent = false;
        }
    }

    @Override
    public void onFragmentWrapContent() {
        if (!fragmentMatchParent) {
            Logger.log("fragment2WrapContent");
            tabButtons[0].setEnabled(true);
            tabButtons[1].setEnabled(true);
            tabButtons[2].setEnabled(true);
            tabButtons[3].setEnabled(true);
            attentionButton.setEnabled(true);
            mainContentLayout.setLayoutParams(wrapContentParams);
            onExitFullscreenFragment();
            fragmentMatchParent = true;
        }
    }

    /**
     * Builds a random marquee message and queues message 7 for 60 s later. The local roomId hides
     * the field.
     */
    public void showMarquee() {
        messageHandler.removeMessages(7);
        messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(7),
                60000L);
        marqueeText.setVisibility(View.VISIBLE);
        // Each Math.random() call is independent. For example, r = 0.5 gives userId (int)2500 +
        // 1000 = 3500 and roomId (int)2 + 1 = 3, so userId spans 1000 to 5999 and roomId 1 to 4.
        int giftId = marqueeGiftIds[(int) (Math.random() * marqueeGiftIds.length)];
        int userId = (int) (Math.random() * 5000) + 1000;
        int roomId = (int) (Math.random() * 4) + 1;
        int beanAmount = marqueeAmounts[(int) (Math.random() * marqueeAmounts.length)];
        String marqueeMsg = String.format(getString(R.string.marquee_msg), giftId, userId, roomId,
                beanAmount);
        marqueeText.setText(SpanBuilder.yellowHighlightText(marqueeMsg));
    }

    /**
     * Hides the marquee and queues message 6 for 60 s later.
     */
    public void hideMarquee() {
        marqueeText.setVisibility(View.GONE);
        messageHandler.removeMessages(6);
        messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(6),
                60000L);
    }

    /**
     * Both members are null-checked, so a call made before onCreate has built the fragment or the
     * handler skips that step. It refreshes the viewer list and requeues message 2 for 40 s.
     */
    public void resetViewerTimer() {
        if (viewerFragment != null) {
            viewerFragment.refresh(false);
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(2);
            messageHandler.sendMessageDelayed(
                    messageHandler.obtainMessage(2),
                    40000L);
        }
    }

    /**
     * Requeues message 8 for 8 s, and cancelTimer8 drops it.
     */
    public void scheduleTimer8() {
        messageHandler.removeMessages(8);
        messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(8),
                8000L);
    }

    public void cancelTimer8() {
        messageHandler.removeMessages(8);
    }

    /**
     * Asks the video view to skip frames, then requeues message 9 for 10 s later.
     */
    public void skipVideoFrame() {
        Logger.logWithTag("mitao_video", "开始跳帧");
        if (videoView != null) {
            videoView.skipFrames();
        }
        messageHandler.removeMessages(9);
        messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(9),
                10000L);
    }


    /**
     * dispatchTouchEvent calls this on every ACTION_UP, so any finished touch hides the tip and
     * restarts the 5 min message 10 countdown.
     */
    public void resetMin5Timer() {
        messageHandler.removeMessages(10);
        messageHandler.sendEmptyMessageDelayed(10,
                300000L);
        min5TipImage.setVisibility(View.GONE);
    }

    /**
     * Shows the tip only if the channel preference "channel_live_chat" is true.
     */
    public void showMin5Tip() {
        boolean isChatEnabled = MemberPrefs.getChannelBoolean(this, "channel_live_chat");
        if (isChatEnabled) {
            min5TipImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requeues message 11 for 10 s.
     */
    public void scheduleTimer11() {
        messageHandler.removeMessages(11);
        messageHandler.sendEmptyMessageDelayed(11,
                10000L);
    }


    public void hideMitaoPlanDetails() {
        mitaoPlanDetailsLayout.setVisibility(View.GONE);
    }

    /**
     * Starts the shake animation on the peach and requeues message 12 for 60 s. stopPeachAnimation
     * cancels 12 and clears the animation.
     */
    public void startPeachAnimation() {
        messageHandler.removeMessages(12);
        messageHandler.sendEmptyMessageDelayed(12, 60000L);
        peachImage.startAnimation(AnimationUtils2.shakeAnimation());
    }

    public void stopPeachAnimation() {
        messageHandler.removeMessages(12);
        peachImage.clearAnimation();
    }

    /**
     * Keeps anchors whose status is 1, and only if none match does it keep those whose isVideo is
     * "y" instead. For example, [status 0/"y", status 0/"n"] leaves the first pass empty, and the
     * second pass keeps the first item. An empty input gives an empty list. Items must be
     * Anchorinfo, and getIsVideo must return non-null when the second pass runs.
     */
    public List filterAnchors(List list) {
        List temp = new ArrayList();
        for (int i = 0; i < list.size(); ++i) {
            if (((Anchorinfo) list.get(i)).getStatus() == 1) {
                temp.add(list.get(i));
            }
        }
        if (temp.size() < 1) {
            for (int i = 0; i < list.size(); ++i) {
                if (((Anchorinfo) list.get(i)).getIsVideo().equals("y")) {
                    temp.add(list.get(i));
                }
            }
        }
        return temp;
    }

    @Override
    public void bindBackButton() {
        actRedPointText = (TextView) findViewById(R.id.act_redPoint);
        tabButtons = new TextView[4];
        tabButtons[0] = (TextView) findViewById(R.id.live_chat);
        tabButtons[1] = (TextView) findViewById(R.id.live_act);
        tabButtons[2] = (TextView) findViewById(R.id.live_scoreboard);
        tabButtons[3] = (TextView) findViewById(R.id.live_viewer);
        tabButtons[0].setOnClickListener(this);
        tabButtons[1].setOnClickListener(this);
        tabButtons[2].setOnClickListener(this);
        tabButtons[3].setOnClickListener(this);
        tabButtons[3].setText(String.format(getString(R.string.live_viewer), 0));
        tabButtons[0].setSelected(true);
        onClear();
        channelTopLayout = (RelativeLayout) findViewById(R.id.layout_channel_top);
        mainContentLayout = (RelativeLayout) findViewById(R.id.main_content);
        attentionButton = (TextView) findViewById(R.id.live_attention);
        attentionButton.setOnClickListener(new FollowClickListener(this));
        updateAttentionButton();
    }

    public void onVideoTouch(MotionEvent event) {}

    /**
     * Takes a fresh snapshot and zeroes the local gains. The level-up animation plays only when
     * the level is above 1 and above currentPeachLevel, and only levels above 0 are stored. For
     * example, current 3 and vo level 4 animate and store 4, while a later level 0 hides the text
     * and keeps 4.
     */
    public void updatePeachPlan(PeachVo vo) {
        meiliGain = 0;
        renqiGain = 0;
        nymphGain = 0;
        Logger.log(currentPeachLevel, vo.getLevel());
        if (vo.getLevel() > 1 && currentPeachLevel < vo.getLevel()) {
            levelUpText.setVisibility(View.VISIBLE);
            levelUpText.startAnimation(levelUpAnimation);
        } else {
            levelUpText.setVisibility(View.GONE);
        }
        if (vo.getLevel() > 0) {
            currentPeachLevel = vo.getLevel();
        }
        peachVo = vo;
        // Levels 0 and 1 share the first image, and level 5 and an unripe level 6 share the fifth.
        // Level 6 shows the seventh image only when isNymphRipe is "y", and other values leave the
        // image unchanged.
        switch (vo.getLevel()) {
            case 0:
            case 1:
                peachImage.setImageResource(R.drawable.ic_peach_plan1);
                break;
            case 2:
                peachImage.setImageResource(R.drawable.ic_peach_plan2);
                break;
            case 3:
                peachImage.setImageResource(R.drawable.ic_peach_plan3);
                break;
            case 4:
                peachImage.setImageResource(R.drawable.ic_peach_plan4);
                break;
            case 5:
                peachImage.setImageResource(R.drawable.ic_peach_plan5);
                break;
            case 6:
                String isNymphRipe = peachVo.getIsNymphRipe();
                if ("y".equals(isNymphRipe)) {
                    peachImage.setImageResource(R.drawable.ic_peach_plan7);
                } else {
                    peachImage.setImageResource(R.drawable.ic_peach_plan5);
                }
                break;
            default:
                break;
        }
        // A ripe peach hides the details, shows the mature badge and starts the repeating
        // animation. Otherwise the badge is hidden and the animation is stopped.
        if ("y".equals(peachVo.getIsRipe())) {
            hideMitaoPlanDetails();
            matureImage.setVisibility(View.VISIBLE);
            startPeachAnimation();
        } else {
            matureImage.setVisibility(View.GONE);
            stopPeachAnimation();
        }
        rankText.setText(SpanBuilder.highlightAfterOrdinal(
                String.format(getString(R.string.mitao_plan_rank), vo.getRank())));
        differenceValueText.setText(SpanBuilder.highlightAfterKeyChar(String.format(
                getString(R.string.mitao_plan_difference_value), vo.getNextLevelExpSubstract())));
        // A zero target yields 0 instead of dividing by zero. For example, current 30 of target
        // 120 gives 0.25, so progress is 25. Values above the target give more than 100, which is
        // not clamped here.
        float percentage = vo.getLevelRenqi() == 0 ? 0F :
                (float) vo.getCurrentRenqi() / (float) vo.getLevelRenqi();
        popularityProgress.setProgress((int) (percentage * 100F));
        popularityValueText.setText(String.format(getString(R.string.mitao_plan_proportion),
                vo.getCurrentRenqi(), vo.getLevelRenqi()));
        percentage = vo.getLevelMeili() == 0 ? 0F :
                (float) vo.getCurrentMeili() / (float) vo.getLevelMeili();
        charmProgress.setProgress((int) (percentage * 100F));
        charmValueText.setText(String.format(getString(R.string.mitao_plan_proportion),
                vo.getCurrentMeili(), vo.getLevelMeili()));
        percentage = vo.getLevelNymph() == 0 ? 0F :
                (float) vo.getCurrentNymph() / (float) vo.getLevelNymph();
        nymphProgress.setProgress((int) (percentage * 100F));
        nymphValueText.setText(String.format(getString(R.string.mitao_plan_proportion),
                vo.getCurrentNymph(), vo.getLevelNymph()));
        percentage = vo.getLevelExp() == 0 ? 0F :
                (float) vo.getCurrentExp() / (float) vo.getLevelExp();
        differenceProgress.setProgress((int) (percentage * 100F));
        // The text caps the current exp at the target, so 260 of 220 shows 220 and 220, while the
        // bar above uses the raw ratio.
        differenceProportionText.setText(String.format(getString(R.string.mitao_plan_proportion),
                vo.getCurrentExp() > vo.getLevelExp() ? vo.getLevelExp() : vo.getCurrentExp(),
                vo.getLevelExp()));

        // levels below 6 use the five-level layout, level 6 the sixth-level layout
        if (peachVo.getLevel() < 6) {
            level5Layout.setVisibility(View.VISIBLE);
            level6Layout.setVisibility(View.GONE);
        } else {
            level5Layout.setVisibility(View.GONE);
            level6Layout.setVisibility(View.VISIBLE);
        }
    }

    public void showRecommendOnStart(VideoView videoView) {
        videoView.stopPlay();
        recommendList = MelritiaApplication.getInstance().getAnchorList();
        filteredRecommendList = filterAnchors(recommendList);
        recommendDialog = new GoToOtherAnchorDialog(this, R.style.Theme_dialog,
                new RandomAnchorListener(this));
        if (MelritiaApplication.getInstance().isActivityAlive(this)) {
            recommendDialog.show();
            showRecommendList();
        }
    }

    @Override
    public void onSelect(String content) {
        if (currentTab == 0) {
            if (chatFragment != null) {
                chatFragment.insertSmile(content);
            }
        } else {
            if (actFragment != null) {
                actFragment.insertFace(content);
            }
        }
    }

    @Override
    public void onNameValue(String userId, String nickname) {
        if (chatFragment != null) {
            MsgData data = new MsgData();
            data.setUid(userId);
            data.setNickname(nickname);
            chatFragment.addChatUser(userId, nickname, data);
            selectedTab = 0;
            switchTab(selectedTab);
        }
    }

    public void hidePeachImages() {
        if (matureImage != null) {
            matureImage.setVisibility(View.GONE);
            bigPeachImage.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the panel from the stored snapshot plus the local gains, with no new server data.
     * peachVo must be set, which onCreate ensures through updatePeachPlan. For example, current
     * popularity 40 plus a gain of 20 against a target of 100 shows 60.
     */
    public void updatePeachProgress() {
        int renqi = peachVo.getCurrentRenqi() + renqiGain;
        int meili = peachVo.getCurrentMeili() + meiliGain;
        int nymph = peachVo.getCurrentNymph() + nymphGain;
        float percentage = peachVo.getLevelRenqi() == 0 ? 0F :
                (float) renqi / (float) peachVo.getLevelRenqi();
        popularityProgress.setProgress((int) (percentage * 100F));
        popularityValueText.setText(String.format(getString(R.string.mitao_plan_proportion), renqi,
                peachVo.getLevelRenqi()));
        percentage = peachVo.getLevelMeili() == 0 ? 0F :
                (float) meili / (float) peachVo.getLevelMeili();
        charmProgress.setProgress((int) (percentage * 100F));
        charmValueText.setText(String.format(getString(R.string.mitao_plan_proportion), meili,
                peachVo.getLevelMeili()));
        percentage = peachVo.getLevelNymph() == 0 ? 0F :
                (float) nymph / (float) peachVo.getLevelNymph();
        nymphProgress.setProgress((int) (percentage * 100F));
        nymphValueText.setText(String.format(getString(R.string.mitao_plan_proportion), nymph,
                peachVo.getLevelNymph()));
        // Below level 6, the remaining gap shrinks by the gain of the first unfinished goal: charm
        // if it is unmet, else popularity, else the gap is 0. For example, a gap of 50 with charm
        // unmet and a charm gain of 20 gives 30. At level 6 the nymph gain is subtracted. Negative
        // results clamp to 0.
        int diff;
        if (peachVo.getLevel() < 6) {
            diff = (meili < peachVo.getLevelMeili()) ?
                    peachVo.getNextLevelExpSubstract() - meiliGain :
                    (renqi < peachVo.getLevelRenqi()) ? peachVo.getNextLevelExpSubstract() - renqiGain : 0;
        } else {
            diff = peachVo.getNextLevelExpSubstract() - nymphGain;
        }
        diff = diff < 0 ? 0 : diff;
        differenceValueText.setText(SpanBuilder.highlightAfterKeyChar(String.format(
                getString(R.string.mitao_plan_difference_value), diff)));
        // Each value is capped at its own target, so overshoot in one goal cannot count toward
        // another.
        meili = (meili < peachVo.getLevelMeili()) ? meili : peachVo.getLevelMeili();
        renqi = (renqi < peachVo.getLevelRenqi()) ? renqi : peachVo.getLevelRenqi();
        nymph = (nymph < peachVo.getLevelNymph()) ? nymph : peachVo.getLevelNymph();

        // levels below 6 use the five-level layout, level 6 the sixth-level layout
        if (peachVo.getLevel() < 6) {
            // Below level 6, the overall bar is capped charm plus capped popularity against
            // levelExp. For example, charm 80 of 100 and popularity 150 capped to 120 give 200 of
            // 220, which is 90%.
            nymph = meili + renqi;
            level5Layout.setVisibility(View.VISIBLE);
            level6Layout.setVisibility(View.GONE);
        } else {
            level5Layout.setVisibility(View.GONE);
            level6Layout.setVisibility(View.VISIBLE);
        }
        Logger.log("结果", nymph, peachVo.getLevel());
        percentage = peachVo.getLevelExp() == 0 ? 0F : (float) nymph / (float) peachVo.getLevelExp();
        differenceProgress.setProgress((int) (percentage * 100F));
        differenceProportionText.setText(String.format(getString(R.string.mitao_plan_proportion),
                nymph, peachVo.getLevelExp()));
        // Calls the subclass hook once the overall value reaches levelExp, unless the nymph peach
        // is already ripe. It fires again on every later call while both conditions hold.
        if (nymph >= peachVo.getLevelExp() && !"y".equals(peachVo.getIsNymphRipe())) {
            onPlanLevelReached();
        }
    }

    /**
     * A null list is ignored, and only a change in item count resizes the recycler. The width is
     * dip((n + 1) × 30 + 40), so 3 medals give 160 dp. If that would leave under 50 px of screen,
     * the width becomes screenWidth − 50, so 1100 px on a 1080 px screen becomes 1030. The list
     * reference is then replaced and handed to the adapter.
     */
    public void setMedalList(List list) {
        if (list != null) {
            if (list.size() != medalList.size()) {
                int i = DimenUtil.dipToPixels(this, (list.size() + 1) * 30 + 40);
                i = screenWidth - i < 50 ? screenWidth - 50 : i;
                medalRecyclerView.setLayoutParams(
                        new RelativeLayout.LayoutParams(i, DimenUtil.dipToPixels(this, 35.0F)));
                medalRecyclerView.setPadding(DimenUtil.dipToPixels(this, 35.0F),0,0,0);
            }
            medalList = list;
            medalAdapter.setItems(medalList);
        }
    }

    @Override
    public void setPlaying(boolean playing) {
        if (!playing && !controlsVisible && currentTab == 0) {
            showControls();
        }
    }

    public abstract void onSubPageSelected(int position);

    /**
     * progressBarLayout is null before initProgressBar runs, so earlier calls are ignored. Hiding
     * also stops any running animation on it.
     */
    public void setProgressBarVisible(boolean visible) {
        try {
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (!visible) {
                    progressBarLayout.clearAnimation();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the current fragment, adds the target to main_content only if it is not yet added,
     * then shows it. Act and scoreboard are added here on first use, while chat and viewer are
     * added in onCreate. commitAllowingStateLoss lets this run even after state is saved.
     * Selecting the current tab skips the transaction but still refreshes the buttons and the
     * tab-3 style.
     */
    public void switchTab(int position) {
        this.selectedTab = position;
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
        if (currentTab == 3) {
            onNext();
        } else {
            onClear();
        }
        // Tab 1 tells the act fragment it is showing, on every switch to it.
        if (currentTab == 1 && actFragment != null) {
            actFragment.onShow();
        }
    }


    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onFragmentWrapContent();
            if (actFragment != null) {
                actFragment.setGridVisible(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            resetMin5Timer();
        }
        return super.dispatchTouchEvent(event);
    }

    public abstract void loadRoomContent();

    @Override
    public void onProgressChanged(final int viewers) {
        tabButtons[3].setText(String.format(getString(R.string.live_viewer), viewers));
        if (selectedTab == 3) {
            onNext();
        } else {
            onClear();
        }
    }

    public abstract void onPlanLevelReached();

    public abstract void onLiveRefresh();

    public abstract void onLiveEnded();

    public abstract void onEnterFullscreenFragment();

    public abstract void onExitFullscreenFragment();

    public abstract void onMinuteTick();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.live_chat: {
                selectedTab = 0;
                break;
            }
            case R.id.live_act: {
                selectedTab = 1;
                MemberPrefs.setChannelBoolean(this, "isShowActRedPoint", true);
                refreshChannelState(false);
                break;
            }
            case R.id.live_scoreboard: {
                selectedTab = 2;
                break;
            }
            case R.id.live_viewer: {
                selectedTab = 3;
                break;
            }
            default:
                break;
        }
        switchTab(selectedTab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        initApp();

        // The lock is created and acquired here. releaseResources releases it if present.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard lights on while watching.
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. acquire() is called
        // with no timeout.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "okTagVideo");
        wakeLock.acquire();

        barLayoutParams = new RelativeLayout.LayoutParams(-1, DimenUtil.dipToPixels(this, 30.0F));
        roomId = getIntent().getStringExtra("roomId");
        targetId = getIntent().getStringExtra("targetId");
        attentionCount = getIntent().getIntExtra("attentionCount", 0);
        isFollowing = getIntent().getIntExtra("isAttention", 0);
        avatarUrl = getIntent().getStringExtra("avatar");
        userLevel = getIntent().getStringExtra("targetUserlevel");
        anchorLevel = getIntent().getStringExtra("targetAnchorlevel");
        // Stores the anchor as passed in, before the follow-cache check below can change
        // isFollowing.
        saveAnchorInfo();
        String uid = UserInfoPrefs.getInstance(this).getString("uid");
        // Same follow-cache check as checkFollowStatus, done before the follow button exists.
        // bindBackButton then draws the result.
        if (MelritiaApplication.getInstance().cacheMap.containsKey(targetId)
                && uid.equals(MelritiaApplication.getInstance().cacheMap.get(targetId))) {
            isFollowing = 1;
        }
        messageHandler = new MessageHandler(this);
        initScreenSize();
        initVideoPlayer();
        bindBackButton();
        initProgressView();
        initProgressBar();
        setupLayoutRules();
        initViews();
        initMarqueeView();
        initLiveTimeTip();
        initMitaoPlanTip();
        initMitaoPlanViews();
        setupVideoTransitions();
        // Draws the plan panel from a new PeachVo, so peachVo is set before updatePeachProgress
        // can read it.
        updatePeachPlan(new PeachVo());
        chatFragment = ChatFragment.newInstance(2, roomId, targetId, getIntent().getStringExtra("nikename"),
                userLevel, anchorLevel);
        actFragment = Act2LiveFragment.newInstance(targetId, roomId, anchorLevel);
        scoreboardFragment = AllScoreboard2LiveFragment.newInstance(targetId, roomId);
        viewerFragment = Viewer2LiveFragment.newInstance(roomId);
        tabFragments = new Fragment[]{chatFragment, actFragment, scoreboardFragment, viewerFragment};
        // Only chat and viewer are added now, with viewer hidden. Act and scoreboard are added by
        // switchTab when first selected.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, chatFragment)
                .add(R.id.main_content, viewerFragment)
                .hide(viewerFragment)
                .show(chatFragment)
                .commit();
        showControls();
        registerCloseReceiver();
        initCustomerService();
        // actShowFragment lives in its own container, live_act_showLayout, outside the tab area,
        // so switchTab never hides it.
        actShowFragment = ActShowFragment.newInstance(roomId, targetId, anchorLevel);

        getSupportFragmentManager().beginTransaction().add(R.id.live_act_showLayout, actShowFragment).show(actShowFragment).commit();

        // The first per-minute tick comes after 2 s, and resetTipBubble then repeats it every
        // minute.
        messageHandler.sendEmptyMessageDelayed(17, 2000L);
        // The progress bar starts visible, and setProgressBarVisible(false) hides it later.
        setProgressBarVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
        saveAnchorInfo();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        switchTab(savedInstanceState.getInt("position"));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", currentTab);
    }

    public abstract void onLoadVideo();

    public abstract void onRetryPlay();

    /**
     * Removes every message code this class schedules, plus 3. It releases the wake lock once and
     * nulls it, so a second call leaves it alone, then unregisters the receiver, whose failure is
     * caught.
     */
    public void releaseResources() {
        IjkMediaPlayer.native_profileEnd();
        if (messageHandler != null) {
            messageHandler.removeMessages(1);
            messageHandler.removeMessages(2);
            messageHandler.removeMessages(3);
            messageHandler.removeMessages(6);
            messageHandler.removeMessages(7);
            messageHandler.removeMessages(10);
            messageHandler.removeMessages(11);
            messageHandler.removeMessages(12);
            messageHandler.removeMessages(8);
            messageHandler.removeMessages(9);
            messageHandler.removeMessages(13);
            messageHandler.removeMessages(14);
            messageHandler.removeMessages(15);
            messageHandler.removeMessages(16);
            messageHandler.removeMessages(17);
        }
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        unregisterCloseReceiver();
    }
}
