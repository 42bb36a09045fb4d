/*
 * Lists the anchors the signed-in user follows, in a pull-to-refresh list backed by dataList and
 * MyAttentionAdapter. Each resume resets paging. For a logged-out user it clears the list;
 * otherwise it requests page 1 through ApiClient, whose reply goes to MyAttentionLoadCallback.
 * Unfollowing goes through cancelAttention and MyAttentionUnfollowCallback. The empty view
 * switches between a login prompt and a no-data message by login state, and the host activity must
 * implement RefreshListener.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.listener.RefreshListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase.Mode;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionFragment extends YFragmentV4 {
    private PullToRefreshListView listView;
    private TextView emptyUnLoginView, emptyNoDataView;

    RefreshListener go2LoginCallback;
    BaseListAdapter adapter;
    List<Anchorinfo> dataList;
    boolean firstLoad = true;
    /**
     * One page holds up to 500 entries; pageIndex and pageNumber are reset to 1 on every resume.
     */
    int pageSize = 500, pageIndex = 1, pageNumber = 1;

    /**
     * Sends the change request with the stored uid, the session id and 0 as the fourth argument.
     * MyAttentionUnfollowCallback receives the row position and the anchor id for handling the
     * result.
     */
    void cancelAttention(final int position, String anchorUserId) {
        String userId = UserInfoPrefs.getInstance(getActivity()).getString(
                "uid");
        String sessionId = MemberPrefs.getInstance(getActivity())
                .getSessionId();
        ApiClient.getInstance(getActivity()).changeAttention(userId, anchorUserId,
                sessionId, 0, new MyAttentionUnfollowCallback(this, position, anchorUserId));
    }

    /**
     * Builds a Page of pageSize rows for the given page number. The user id goes both into the
     * request and to MyAttentionLoadCallback.
     */
    void loadPage(int page, boolean ifFromStart) {
        Page p = ApiClient.getInstance(getActivity()).buildPage(page, pageSize);
        String userId = UserInfoPrefs.getInstance(getActivity()).getString(
                "uid");
        String sessionId = MemberPrefs.getInstance(getActivity())
                .getSessionId();
        ApiClient.getInstance(getActivity()).requestAttentionList(userId, sessionId, p,
                ifFromStart, new MyAttentionLoadCallback(this, userId));
    }

    /**
     * Runs from onActivityCreated, after onCreateView has set listView. The layout is inflated
     * without a parent and then handed to the list as its empty view.
     */
    private void initEmptyView() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View curView = inflater.inflate(
                R.layout.layout_emptydata_or_unlogin_view, null, false);

        emptyUnLoginView = (TextView) curView.findViewById(R.id.empty_unLogin);
        emptyNoDataView = (TextView) curView.findViewById(R.id.empty_noData);
        emptyUnLoginView.setOnClickListener(new MyAttentionRefreshClickListener(this));
        updateEmptyViewState();
        listView.setEmptyView(curView);
    }

    final void updateEmptyViewState() {
        // Returns early before initEmptyView has run, or once the fragment has no host or
        // activity, so a late callback does not touch a missing activity.
        if (emptyUnLoginView == null || getHost() == null || getActivity() == null)
            return;
        // When logged in, the login prompt is hidden and the no-data text shown. When logged out
        // it is the reverse, and the prompt is clickable through MyAttentionRefreshClickListener.
        if (MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
            emptyUnLoginView.setVisibility(View.GONE);
            emptyNoDataView.setVisibility(View.VISIBLE);
        } else {
            emptyUnLoginView.setVisibility(View.VISIBLE);
            emptyNoDataView.setVisibility(View.GONE);
        }
    }

    public void reloadData() {
        updateEmptyViewState();
        try {
            // Clears the shared list in place and hands it back to the adapter. The catch absorbs
            // a failure such as the adapter still being null before onCreateView.
            if (dataList != null) {
                dataList.clear();
                adapter.setData(this.dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEmptyView();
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
        super.onCreate(savedInstanceState);
        // Created in onCreate so the adapter built in onCreateView wraps this same instance.
        dataList = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_my_attention,
                container, false);
        listView = (PullToRefreshListView) contentView
                .findViewById(R.id.listView);
        listView.setOnRefreshListener(new MyAttentionRefreshListener(this));

        adapter = new MyAttentionAdapter(this, getActivity(), dataList,
                R.layout.lv_item_my_attention_or_history);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyAttentionItemClickListener(this));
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
            // After a refresh completes, pulling from both ends is enabled.
            listView.setMode(Mode.BOTH);
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.pageIndex = 1;
        this.pageNumber = 1;
        firstLoad = true;
        // Logged-out users see an emptied list; logged-in users reload page 1 with ifFromStart
        // false.
        if (!MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
            reloadData();
        } else {// login
            updateEmptyViewState();
            loadPage(1, false);
        }
    }
}
