/*
 * Home tab showing a paged list of live anchors, a login prompt and the user's avatar, with search
 * and history shortcuts. Data comes either from a preloaded list in the fragment arguments or from
 * loadLiveList. loadLiveList asks ApiClient for a page and hands the reply to
 * NewHomeTabLoadCallback, while the adapter renders anchorList. Login starts from the avatar or
 * through onRefresh, and a successful login result is announced by broadcast. The host activity
 * must implement CompletionListener, which is called when a logged-in user taps the avatar.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melritia.activity.HistoryActivity;
import com.cn.melritia.activity.LoginActivity;
import com.cn.melritia.activity.SearchActivity;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.listener.CompletionListener;
import com.cn.melritia.listener.RefreshListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.jj.mitao2.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewHomeTabFragment extends YFragmentV4 implements View.OnClickListener,RefreshListener {
    private CompletionListener resultMainCallback;
    private PullToRefreshListView listView; // 列表
    private TextView unLoginView; // 未登录提示
    private YNetworkImageView userIconView; // 用户头像

    BaseListAdapter adapter;
    List<Anchorinfo> anchorList;
    boolean firstLoad = true;
    /**
     * Set to 5003 in onCreate and passed with every page request.
     */
    private int requestCode;

    /**
     * 12 anchors per page. pageIndex becomes 2 and maxPage comes from the arguments when a
     * preloaded list is used.
     */
    int pageSize = 12, pageIndex = 1, maxPage = 1;

    String defaultCity, audienceCountText;


    /**
     * 加载分页数据
     *
     * @param page 页码
     */
    void loadLiveList(int page) {
        // Skips the request when detached. The first argument is always 1 here; the page number
        // only changes the Page built with pageSize.
        if (getActivity() == null)
            return;
        Page p = ApiClient.getInstance(getActivity()).buildPage(page, pageSize);
        ApiClient.getInstance(getActivity()).requestAnchorPage(1, this.requestCode, p,
                new NewHomeTabLoadCallback(this));
    }

    /**
     * 更新登陆状态
     */
    private void updateLoginState() {
        // Does nothing before onCreateView binds the prompt. Otherwise it toggles the prompt by
        // login state and reloads the avatar.
        if (unLoginView != null) {
            if (!MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
                unLoginView.setVisibility(View.VISIBLE);
            } else {
                unLoginView.setVisibility(View.GONE);
            }
            refreshUserIcon();
        }
    }

    /**
     * 设置空白界面
     */
    private void showEmptyView() {
        // A new empty-data layout is inflated without a parent and set as the list's empty view.
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View curView = inflater.inflate(
                R.layout.layout_emptydata, null, false);

        listView.setEmptyView(curView);
    }

    /**
     * 更新服务的直播数据
     */
    final void startUpdateService() {
        if (getActivity() == null)
            return;
        // Passes the current anchorList to TimerUpdateService as a parcelable array extra. The
        // cast holds because in this class the list is always an ArrayList, either created in
        // onCreate or returned by getParcelableArrayList.
        Intent intent = new Intent(getActivity(), TimerUpdateService.class);
        intent.putParcelableArrayListExtra("anchorInfo", (ArrayList<? extends Parcelable>) this.anchorList);
        getActivity().startService(intent);
    }

    public void refreshUserIcon() {
        // The avatar URL is read from the stored "icon" preference, not from the anchor data.
        if (this.userIconView != null && getActivity() != null) {
            this.userIconView.setImageUrl(
                    UserInfoPrefs.getInstance(getActivity())
                            .getString("icon"), getImageLoader());
        }
    }

    @Override
    public void onRefresh() {
        // RefreshListener callback: always opens login with request code 0, and the answer is
        // handled in onActivityResult.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pageIndex = 1;
        maxPage = 1;
        firstLoad = true;

        // getArguments() must have been set by whoever created the fragment. A non-empty preloaded
        // list replaces anchorList, takes maxPage from "preMaxPage" and sets pageIndex to 2.
        // setData then points the adapter, built with the old empty list, at the new one.
        // Otherwise page 1 is requested.
        anchorList = getArguments().getParcelableArrayList("preAnchorList");
        if (anchorList != null && anchorList.size() > 0) {
            maxPage = getArguments().getInt("preMaxPage");
            pageIndex = 2;
            adapter.setData(anchorList);
        } else {
            loadLiveList(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any result carrying an "isLogin" extra is handled.
        if (data == null || data.getExtras() == null)
            return;
        if (data.getExtras().containsKey("isLogin")) {
            boolean isLogin = data.getExtras().getBoolean("isLogin");
            // Success is announced by broadcast with loginSucceed true. An isLogin false result
            // only refreshes the prompt and the avatar.
            if (isLogin) {
                Intent intent = new Intent();
                intent.setAction("com.cn.melritia.broadcast.login.state.change");
                intent.putExtra("loginSucceed", true);
                getContext().sendBroadcast(intent);
            } else {
                updateLoginState();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time when the host activity does not implement CompletionListener.
        try {
            // 接口回调
            resultMainCallback = (CompletionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "未实现ResultMainCallback接口");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search:// 搜索
                // Each branch records an analytics event before it acts.
                MobclickAgent.onEvent(getActivity(), "home_search");
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.home_history:// 历史
                MobclickAgent.onEvent(getActivity(), "home_history");
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.home_user_icon:// 登录状态
                MobclickAgent.onEvent(getActivity(), "home_avatar");
                // A logged-out tap opens login for a result; a logged-in tap is handed to the host
                // through onDone.
                if (!MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    resultMainCallback.onDone();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request code and list are set before onCreateView, so the adapter and the first
        // request see them. The two strings are read from resources once.
        requestCode = 5003;
        anchorList = new ArrayList();

        defaultCity = getString(R.string.live_default_city);
        audienceCountText = getString(R.string.live_audienceCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_new_home, container,
                false);

        unLoginView = (TextView) contentView.findViewById(R.id.home_unLogin);
        userIconView = (YNetworkImageView) contentView.findViewById(R.id.home_user_icon);
        userIconView.setDefaultImageResId(R.drawable.icon_user_default);
        userIconView.setOnClickListener(this);

        ((ImageView) contentView.findViewById(R.id.home_search)).setOnClickListener(this);
        ((ImageView) contentView.findViewById(R.id.home_history)).setOnClickListener(this);

        // 初始化用户头像
        updateLoginState();

        listView = (PullToRefreshListView) contentView
                .findViewById(R.id.listView);
        listView.setOnRefreshListener(new NewHomeTabPullListener(this));

        // The adapter wraps the list instance that is current at this point.
        adapter = new NewHomeTabAdapter(this, getActivity(), anchorList,
                R.layout.lv_item_live_type);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new NewHomeTabItemClickListener(this));
        // 空白页
        showEmptyView();

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefreshViewComplete() {
        super.onRefreshViewComplete();
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }
}
