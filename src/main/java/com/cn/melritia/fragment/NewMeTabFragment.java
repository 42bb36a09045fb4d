/*
 * Own-profile variant built on BasePersonalInfoFragment: it flags the profile as the user's own,
 * adds the inbox red dot, and fills the attention count from cache or profile. User data is
 * requested by broadcast, and a receiver registered in onCreate listens for the success and
 * failure replies. onInfoLoaded sends the request again. Both receivers registered on the activity
 * in onCreate are unregistered in onDestroy, and the host activity must implement RefreshListener.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.listener.RefreshListener;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

public class NewMeTabFragment extends BasePersonalInfoFragment {

    public BroadcastReceiver checkOrderReceiver;
    private TextView redPointView;

    private RefreshListener go2LoginCallback;
    private UserInfoReceiver infoReceiver;

    /**
     * 注册广播
     */
    private void initBannerData() {
        // Registers the receiver for the two reply actions of the get-user-info broadcast.
        infoReceiver = new UserInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.melritia.broadcast.get.user.info.fail");
        filter.addAction("com.cn.melritia.broadcast.get.user.info.succeed");
        getActivity().registerReceiver(infoReceiver, filter);
    }

    /**
     * 刷新页面数据
     */
    @Override
    public void updateExtraInfo() {
        // Without profile data or bound views, a new request broadcast is sent instead. Otherwise
        // the cached map size wins when it has at least one entry, so 2 cached entries beat 7 in
        // the profile, and then refreshGoldLevel runs.
        if (anchorInfo == null || attentionCountView == null) {
            refreshDecorateAndCar();
        } else {
            // 优先取缓存关注人数
            int cacheCount = MelritiaApplication.getInstance().cacheMap.size();
            int attentionCount = cacheCount >= 1 ? cacheCount : anchorInfo.getToAttentionCount();
            attentionCountView.setText(String.format(getString(R.string.personal_info_attention_count),
                    attentionCount));

            refreshGoldLevel();
        }
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);
        // The base binds its views first; the red dot is the only extra view looked up here, and
        // onResume relies on it.
        redPointView = (TextView) contentView.findViewById(R.id.personal_info_redPoint);
    }

    @Override
    public void setupViews(View contentView) {

    }

    public void refreshDecorateAndCar() {
        // Sends the get-user-info broadcast and returns nothing; the reply reaches infoReceiver.
        Logger.log("sendBroadcast2GetUserInfo");
        Intent intent = new Intent();
        intent.setAction("com.cn.melritia.broadcast.get.user.info");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onInfoLoaded() {
        // Every info-loaded callback issues another request broadcast.
        refreshDecorateAndCar();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // fillData runs first; the request goes out only when both login flags are true.
        fillData();
        if (MemberPrefs.getInstance(getActivity()).isLogin()
                && MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
            refreshDecorateAndCar();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.getExtras() == null)
            return;

        // An "isUpdate" true result puts the base's refresh view into refreshing; otherwise any
        // "ifGo2Login" key hands login to the host.
        if (data.getExtras().containsKey("isUpdate") && data.getBooleanExtra("isUpdate", false)) {
            refreshView.setRefreshing(false);
        } else if (data.getExtras().containsKey("ifGo2Login")) {
            go2LoginCallback.onRefresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // 接口回调
            go2LoginCallback = (RefreshListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "未实现Go2LoginCallback接口");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place during the base class's
        // onCreate.
        isOwnProfile = true;
        super.onCreate(savedInstanceState);
        checkOrderReceiver = new RechargeCallbackReceiver(this);
        getActivity().registerReceiver(checkOrderReceiver,
                new IntentFilter("checkorder.callback.acion"));
        initBannerData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One try covers both unregister calls; any exception is printed and swallowed.
        try {
            getActivity().unregisterReceiver(checkOrderReceiver);
            getActivity().unregisterReceiver(infoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isChat = MemberPrefs.getInstance(getActivity()).getBoolean2(
                "isShowInboxChatRedPoint");
        boolean isNotices = MemberPrefs.getInstance(getActivity())
                .getBoolean2("isShowInboxNoticeRedPoint");
        // The red dot follows the two inbox flags and is rechecked on each resume.
        if (isChat || isNotices) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

}
