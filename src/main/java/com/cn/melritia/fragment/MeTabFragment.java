/*
 * Shows the signed-in user's profile tab: avatar, name, sex, age, address, counts, signature, room
 * number, level medal and gold, all drawn from the anchorInfo field. User data is requested by
 * sending a broadcast, and the receiver registered in onCreate listens for the success and failure
 * replies. Once the views exist, refreshUserInfo repaints them from anchorInfo and ends by calling
 * refreshGoldAndAttention. That method either paints gold and follow counts or, when data or views
 * are missing, sends the request broadcast again. The host activity must implement
 * RefreshListener, and both receivers registered on the activity in onCreate are unregistered in
 * onDestroy.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.listener.RefreshListener;
import com.cn.melritia.util.DateUtils2;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase.Mode;
import com.cn.bravatix.pulltorefresh.PullToRefreshScrollView;
import com.jj.mitao2.R;

public class MeTabFragment extends YFragmentV4 {
    private PullToRefreshScrollView refreshScrollView;
    private RefreshListener go2LoginCallback;

    private YNetworkImageView avatarView;
    private TextView nameView;
    private TextView sexView;
    private TextView ageView;
    private TextView addressView;
    private TextView attentionCountView;
    private TextView fansCountView;
    private TextView nicknameView;
    private TextView signatureView;
    private TextView liveNumberView;
    private EditText medalView;
    private TextView wealthView;
    private TextView cVolumeView;

    /**
     * Public and null until assigned; each refresh method checks it before touching any view.
     */
    public Anchorinfo anchorInfo;
    public BroadcastReceiver checkOrderReceiver;
    private TextView redPointView;

    private MeTabUserInfoReceiver infoReceiver;
    ChannelVo channelVo;
    RelativeLayout missionLayout; // 任务入口

    /**
     * Looks up the profile views in the inflated layout. Must run before any refresh, because
     * refreshUserInfo treats a non-null nameView as its sign that the views are bound.
     */
    private void bindViews(View contentView) {
        avatarView = (YNetworkImageView) contentView.findViewById(R.id.personal_info_avatar);
        nameView = (TextView) contentView.findViewById(R.id.personal_info_name);
        sexView = (TextView) contentView.findViewById(R.id.personal_info_sex);
        ageView = (TextView) contentView.findViewById(R.id.personal_info_age);
        addressView = (TextView) contentView.findViewById(R.id.personal_info_address);
        attentionCountView = (TextView) contentView.findViewById(R.id.personal_info_attention_count);
        fansCountView = (TextView) contentView.findViewById(R.id.personal_info_fans_count);
        nicknameView = (TextView) contentView.findViewById(R.id.personal_info_nickname);
        signatureView = (TextView) contentView.findViewById(R.id.personal_info_signature);
        liveNumberView = (TextView) contentView.findViewById(R.id.personal_info_liveNumber);
        medalView = (EditText) contentView.findViewById(R.id.personal_info_medal);
        wealthView = (TextView) contentView.findViewById(R.id.personal_info_wealth);
        cVolumeView = (TextView) contentView.findViewById(R.id.personal_info_cVolume);

        avatarView.setDefaultImageResId(R.drawable.icon_user_default);

        redPointView = (TextView) contentView.findViewById(R.id.personal_info_redPoint);
    }

    private void initMission(View contentView) {
        missionLayout = (RelativeLayout) contentView.findViewById(R.id.channel_me_mission);
        // A true flag means the mission guide was already shown, so the entry is hidden; otherwise
        // it stays visible.
        boolean isShowMissionGuided = MemberPrefs.getChannelBoolean(getActivity(), "channel_me_mission");
        if (isShowMissionGuided) {
            missionLayout.setVisibility(View.GONE);
        } else {
            missionLayout.setVisibility(View.VISIBLE);
        }

        missionLayout.setOnClickListener(new MeTabMissionBadgeClickListener(this));
        // The channel load task starts every time the view is built, whatever the flag above says.
        new MeTabChannelLoadTask(this).execute();
    }

    /**
     * 注册广播
     */
    private void registerInfoReceiver() {
        // Listens for both reply actions to the get-user-info broadcast that requestUserInfo
        // sends; onDestroy unregisters it.
        infoReceiver = new MeTabUserInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.melritia.broadcast.get.user.info.fail");
        filter.addAction("com.cn.melritia.broadcast.get.user.info.succeed");
        getActivity().registerReceiver(infoReceiver, filter);
    }

    /**
     * 刷新页面数据
     */
    public void refreshUserInfo() {
        // nameView doubles as the check that bindViews has run. Before onCreateView, or while no
        // profile has arrived, the call does nothing.
        if (anchorInfo == null || nameView == null) {
            return;
        }

        avatarView.setImageUrl(anchorInfo.getIcon(), getImageLoader());
        nameView.setText(anchorInfo.getNickName());
        nicknameView.setText(anchorInfo.getNickName());

        // An empty nickname is replaced in both views by a fixed prefix followed by the user id,
        // overwriting the texts set just above.
        if (StringUtils.isEmpty(anchorInfo.getNickName())) {
            nameView.setText("路人甲" + anchorInfo.getUserId());
            nicknameView.setText("路人甲" + anchorInfo.getUserId());
        }

        // A sex value longer than one character is shown as the secrecy string; a single-character
        // value is shown as is.
        if (anchorInfo.getSex().length() > 1) {
            sexView.setText(getString(R.string.edit_userinfo_secrecy));
        } else {
            sexView.setText(anchorInfo.getSex());
        }

        // Without a birthday, the age text is formatted with 100.
        ageView.setText(String.format(getString(R.string.edit_userinfo_ages), 100));
        if (!StringUtils.isEmpty(anchorInfo.getBrithday())) {
            int userAge = 0;
            int days = DateUtils2.daysBetween(anchorInfo.getBrithday(),
                    DateUtils2.currentDateTime());
            // Whole years are days / 365 with the remainder dropped: 800 days gives 2, and
            // anything under 365 days gives 0.
            if (days >= 365) {
                userAge = days / 365;
            }
            ageView.setText(String.format(getString(R.string.edit_userinfo_ages), userAge));
        }

        // The default address is built from two fixed resource strings. It is replaced below only
        // when the trimmed province is non-empty.
        addressView.setText(String.format(getString(R.string.edit_userinfo_address_info),
                getString(R.string.edit_userinfo_address_info1),
                getString(R.string.edit_userinfo_address_info2)));
        String province = anchorInfo.getProvince() == null ? null
                : anchorInfo.getProvince().trim();
        if (!StringUtils.isEmpty(province)) {
            // The untrimmed province is shown, and the second part joins city and district with no
            // separator.
            addressView.setText(String.format(getString(R.string.edit_userinfo_address_info),
                    anchorInfo.getProvince(), anchorInfo.getCity() + anchorInfo.getDistrict()));
        }

        fansCountView.setText(String.format(getString(R.string.personal_info_fans_count), anchorInfo.getAttentionCount()));
        signatureView.setText(anchorInfo.getRemark());
        // An empty signature and an empty room id each fall back to "--".
        if (StringUtils.isEmpty(anchorInfo.getRemark())) {
            signatureView.setText("--");
        }
        liveNumberView.setText(anchorInfo.getRoomId());
        if (StringUtils.isEmpty(anchorInfo.getRoomId())) {
            liveNumberView.setText("--");
        }

        // The level maps to two displays. Empty gives "LV.0" and medal "0". A level containing s,
        // such as "S3", lowercases to "s3" and gives "LV.3" and medal "V3". A level containing v,
        // such as "v5", gives "LV.5" and medal "V5". Anything else is shown raw with medal "0".
        String userLevel = anchorInfo.getUserLevel();
        if (StringUtils.isEmpty(userLevel)) {
            wealthView.setText("LV." + "0");
            medalView.setText(Smile2LevelUtils.getSmiledText(getActivity(), "0"));
        } else {
            if (userLevel.toLowerCase().contains("s")) {
                wealthView.setText(userLevel.toLowerCase().replace("s", "LV."));
                medalView.setText(Smile2LevelUtils.getSmiledText(getActivity(), userLevel.toLowerCase().replace("s", "V")));
            } else if (userLevel.toLowerCase().contains("v")) {
                wealthView.setText(userLevel.toLowerCase().replace("v", "LV."));
                medalView.setText(Smile2LevelUtils.getSmiledText(getActivity(), userLevel.toUpperCase()));
            } else {
                wealthView.setText(userLevel);
                medalView.setText(Smile2LevelUtils.getSmiledText(getActivity(), "0"));
            }
        }

        // anchorInfo and nameView are non-null here, so this call always takes the painting branch
        // rather than requesting data.
        refreshGoldAndAttention();
    }

    /**
     * 刷新金币和关注数量数据
     */
    public void refreshGoldAndAttention() {
        // Missing data or unbound views trigger a new request broadcast instead of painting; the
        // reply comes back through the receiver registered in onCreate.
        if (anchorInfo == null || nameView == null) {
            requestUserInfo();
        } else {
            cVolumeView.setText(anchorInfo.getGold() + "");

            long liJinsGold = UserInfoPrefs.getInstance(getContext()).getLong("newGold");
            // A positive "newGold" preference overrides the gold from anchorInfo; zero or a
            // negative value keeps anchorInfo's value.
            if (liJinsGold > 0) {
                cVolumeView.setText(liJinsGold + "");
            }

            // 优先取缓存关注人数
            int cacheCount = MelritiaApplication.getInstance().cacheMap.size();
            // The size of the application's cacheMap wins when it holds at least one entry, so 3
            // cached entries show 3 even if the profile says 10. An empty map falls back to the
            // profile count.
            int attentionCount = cacheCount >= 1 ? cacheCount : anchorInfo.getToAttentionCount();
            attentionCountView.setText(String.format(getString(R.string.personal_info_attention_count), attentionCount));
        }
    }

    /**
     * 获取用户信息
     */
    public void requestUserInfo() {
        // Returns nothing; the reply arrives as one of the two actions infoReceiver listens for.
        Logger.log("sendBroadcast2GetUserInfo");
        Intent intent = new Intent();
        intent.setAction("com.cn.melritia.broadcast.get.user.info");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_me, container,
                false);
        initProgressView(contentView);

        bindViews(contentView);
        // 任务
        initMission(contentView);

        // 编辑个人资料
        ((ImageView) contentView.findViewById(R.id.personal_info_changeInfo))
                .setOnClickListener(new MeTabEditUserInfoClickListener(this));
        // 充值
        ((Button) contentView.findViewById(R.id.personal_info_recharge))
                .setOnClickListener(new MeTabRechargeClickListener(this));
        // 查看
        ((Button) contentView.findViewById(R.id.personal_info_look))
                .setOnClickListener(new MeTabNoOpClickListener(this));
        // 任务
        ((TextView) contentView.findViewById(R.id.personal_info_mission))
                .setOnClickListener(new MeTabMissionClickListener(this));
        // 更多设置
        ((RelativeLayout) contentView.findViewById(R.id.personal_info_moreSettingLayout))
                .setOnClickListener(new MeTabSettingClickListener(this));
        // 下拉刷新
        refreshScrollView = (PullToRefreshScrollView) contentView
                .findViewById(R.id.scrollView);
        // Only a pull down from the top triggers a refresh. MeTabRefreshListener handles it, and
        // onRefreshViewComplete ends it.
        refreshScrollView.setMode(Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new MeTabRefreshListener(this));

        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras are ignored. requestCode and resultCode are not checked, so any
        // result carrying these keys reaches the branches below.
        if (data == null || data.getExtras() == null)
            return;

        // An "isUpdate" true result puts the scroll view into refreshing. Otherwise, an
        // "ifGo2Login" key of any value hands login to the host activity through RefreshListener.
        if (data.getExtras().containsKey("isUpdate") && data.getBooleanExtra("isUpdate", false)) {
            refreshScrollView.setRefreshing(false);
        } else if (data.getExtras().containsKey("ifGo2Login")) {
            go2LoginCallback.onRefresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach time, so a host without RefreshListener fails here with a
        // readable message rather than later in onActivityResult.
        try {
            // 接口回调
            go2LoginCallback = (RefreshListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "未实现Go2LoginCallback接口");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshUserInfo();
        if (MemberPrefs.getInstance(getActivity()).isLogin()
                && MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
            requestUserInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are registered on the activity in onCreate, before any view exists, so a reply
        // can arrive while refreshUserInfo is still a no-op.
        checkOrderReceiver = new MeTabRechargeResultReceiver(this);
        getActivity().registerReceiver(checkOrderReceiver, new IntentFilter(
                "checkorder.callback.acion"));
        registerInfoReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both unregister calls share one try; an exception from either is printed and swallowed.
        try {
            getActivity().unregisterReceiver(checkOrderReceiver);
            getActivity().unregisterReceiver(infoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshViewComplete() {
        super.onRefreshViewComplete();
        // The guard covers completion signals that arrive before onCreateView has set the scroll
        // view.
        if (refreshScrollView != null)
            refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isChat = MemberPrefs.getInstance(getActivity()).getBoolean2(
                "isShowInboxChatRedPoint");
        boolean isNotices = MemberPrefs.getInstance(getActivity())
                .getBoolean2("isShowInboxNoticeRedPoint");
        // The inbox red dot shows when either the chat or the notice flag is set. It is checked on
        // every resume, so it follows changes made while the tab was hidden.
        if (isChat || isNotices) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }
}
