/*
 * Shows one room ranking as a pull-to-refresh list, with the ranking type given by the kind
 * argument, using the same paging as the live-room list but no intimacy footer. newInstance stores
 * kind, userId and roomId, and onCreate reads them back. onActivityCreated then resets paging and
 * requests page 1 once the view exists. Each response either replaces the rows (the first page
 * after a reset) or appends to them. A full page of pageSize rows advances nextPage and enables
 * pull-up.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.activity.NewPersonalInfoActivity;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiClient;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.adapter.ViewHolder;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.bravatix.pulltorefresh.PullToRefreshListener;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 各直播间人气榜和贡献榜fragment
 */
public class ScoreboardFragment extends YFragmentV4 {

    private PullToRefreshListView listView;

    BaseListAdapter adapter;
    List items;
    private String kind;
    private String userId;
    private String roomId;

    // 当前列表是否是第一页
    boolean isFirstPage = true;
    // 当前页的用户数
    int pageSize = 20;
    // 当前页索引
    int pageIndex = 1;
    // 下一页的索引
    int nextPage = 1;

    public static ScoreboardFragment newInstance(String kind, String userId, String roomId) {
        ScoreboardFragment fragment = new ScoreboardFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads.
        args.putString("kind", kind);
        args.putString("userId", userId);
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化默认没有数据时的页面提示
     */
    private void initEmptyView() {
        // 如果没有数据，则显示提示
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.layout_emptydata, null, false);
        // The list shows this view in place of rows whenever the adapter has no items.
        listView.setEmptyView(view);
    }

    /**
     * 加载用户列表
     */
    void loadPage(int page) {

        // The ranking is chosen by the kind argument rather than a fixed value; pages hold 20
        // rows.
        Page pagei = ApiClient.getInstance(getActivity()).buildPage(page, pageSize);

        ApiClient.getInstance(getActivity()).requestScoreboard(kind, userId, pagei, new CallBack(getActivity(),
                ScoreboardParser.class, true) {
            @Override
            protected void onSuccess(String soap, Object resultObj) {
                try {
                    // The indicator is stopped before parsing, so it ends even when the result or
                    // its items are null.
                    listView.onRefreshComplete();
                    ScoreboardParser result = (ScoreboardParser) resultObj;
                    if (result != null) {
                        // 取出列表用户数据
                        if (result.items != null) {
                            if (result.items.size() >= 0) {

                                try {
                                    // Only the first response after a reset clears old rows; later
                                    // pages append because isFirstPage turns false.
                                    if (isFirstPage && items != null && !items.isEmpty()) {
                                        items.clear();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                isFirstPage = false;
                                items.addAll(result.items);
                                adapter.notifyDataSetChanged();
                                // 如果这一页的用户数刚好==pageSize，那么就会有下一页。
                                if (result.items.size() == pageSize) {
                                    // Example: 20 rows move nextPage from 1 to 2 and allow
                                    // pull-up. Twelve rows leave nextPage unchanged and allow only
                                    // pull-down.
                                    nextPage++;
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                                } else
                                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            protected void onFailure(String soap, Exception e) {
                // Stops the refresh spinner on failure.
                listView.onRefreshComplete();

            }

            @Override
            protected void onError(String soap, int errorCode, String msg) {
                // A server error stops the indicator as well. In both cases items and nextPage
                // keep their values.
                listView.onRefreshComplete();

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 从第1页开始读取数据。
        pageIndex = 1;
        nextPage = 1;
        isFirstPage = true;
        // onCreateView has already run, so the callback can use listView and adapter.
        loadPage(pageIndex);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // items must exist before onCreateView builds the adapter around it, and all three
        // arguments are read from the bundle.
        items = new ArrayList();
        kind = getArguments().getString("kind");
        userId = getArguments().getString("userId");
        roomId = getArguments().getString("roomId");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_new_scoreboard_2_live, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting both values makes the next response replace the rows and restarts page
                // counting at 1.
                isFirstPage = true;
                nextPage = 1;
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page counted up by earlier full responses.
                loadPage(nextPage);
            }
        });
        adapter = new BaseListAdapter(getActivity(), items, R.layout.lv_item_scoreboard_2_live) {
            @Override
            public void convert(ViewHolder holder, Object item) { View view = holder.getConvertView();
                // Items that are not ScoreboardLevelItem leave the row view unchanged. The sex
                // value picks the badge and the default avatar.
                if (item instanceof ScoreboardLevelItem) {
                    ScoreboardLevelItem model = (ScoreboardLevelItem) item;
                    boolean male = SexEnum.SEX_MALE == model.sex;
                    TextView nameTv = ((TextView) view.findViewById(R.id.lv_item_userName));
                    nameTv.setText(model.nickName);
                    TextView dateTv = ((TextView) view.findViewById(R.id.lv_item_Date));
                    dateTv.setText(model.lovePoint);
                    YNetworkImageView useravatar = (YNetworkImageView) view.findViewById(R.id.lv_item_useravatar);

                    // 设置用户对此主播的亲密度
                    MenuUtil.setIntimacy(model.level, (TextView) view.findViewById(R.id.lv_item_level));
                    TextView tvSexAge = (TextView) view.findViewById(R.id.lv_item_sexage);
                    tvSexAge.setText(ToolUtil.getMemberAge(model.birthday));
                    MenuUtil.setViewBackgroundDrawable(tvSexAge, getMaleOrFemail(male), getActivity());

                    useravatar.setDefaultImageResId(male ? R.drawable.icon_default_male : R.drawable.icon_default_female);
                    useravatar.setImageUrl(model.icon, getImageLoader());
                    // Tapping a row's avatar opens that user's profile, passing model.id as the
                    // userId extra.
                    useravatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(getActivity(), NewPersonalInfoActivity.class);
                            mIntent.putExtra("userId", model.id);
                            startActivity(mIntent);
                        }
                    });
                }

            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // 当没有数据时显示
        initEmptyView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefreshViewComplete() {
        super.onRefreshViewComplete();
        if (listView != null) {
            // Only stops the indicator and keeps the current pull mode, unlike the live-room list,
            // which re-enables both directions.
            listView.onRefreshComplete();
        }

    }

}
