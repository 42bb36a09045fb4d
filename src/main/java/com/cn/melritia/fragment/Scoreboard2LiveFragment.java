/*
 * Shows a live room's fan ranking as a pull-to-refresh list, with a footer for the signed-in
 * user's avatar and intimacy text. onActivityCreated resets paging and loads page 1. Pulling down
 * reloads from page 1, pulling up loads nextPage, and each response is merged into the items list
 * that the adapter renders. A full page advances nextPage and allows pulling both ways, while a
 * short page allows only pull-down. The intimacy text starts at "0" and is fetched from the server
 * only when a logged-in user taps the update icon.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.activity.LevelDescribeActivity;
import com.cn.melritia.activity.NewPersonalInfoActivity;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.SpanBuilder;
import com.cn.melritia.util.UserInfoPrefs;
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
 * 直播间里面的粉丝等级宝座fragment
 *
 */
public class Scoreboard2LiveFragment extends YFragmentV4 {

    private PullToRefreshListView listView;

    private TextView intimacyText;
    BaseListAdapter adapter;
    /**
     * Created in onCreate and passed to the adapter in onCreateView. loadPage clears it and
     * appends to it in place rather than replacing it.
     */
    List items;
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

    /**
     * 设置亲密度文字的显示。
     */
    final void setIntimacyText(String text, boolean isOnTheList) {

        try {
            // Does nothing until the view exists and the fragment is attached, because getString
            // needs an activity. The flag picks the format, so ("5", true) fills the on-the-list
            // string with 5. Any exception is printed and the old text stays.
            if (intimacyText != null && getResources() != null && getActivity() != null) {
                if (isOnTheList) {
                    intimacyText.setText(SpanBuilder.highlightHeaderText(String.format(getString(R.string.live_scoreboard_intimacy_OnTheList), text)));
                } else {
                    intimacyText.setText(SpanBuilder.highlightHeaderText(String.format(getString(R.string.live_scoreboard_intimacy), text)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载用户列表
     */
    void loadPage(int page) {

        String id = UserInfoPrefs.getInstance(getActivity()).getString("uid");
        // Builds a request for the given page with 20 rows. The kind is the fixed "t" and the list
        // owner is the userId argument.
        Page pagei = ApiClient.getInstance(getActivity()).buildPage(page, pageSize);
        ApiClient.getInstance(getActivity()).requestScoreboard("t", userId, pagei,
                new CallBack(getActivity(), ScoreboardParser.class, true) {
                    @Override
                    protected void onSuccess(String soap, Object resultObj) {
                        try {
                            // The indicator is stopped before parsing, so it ends even when the
                            // result or its items are null.
                            listView.onRefreshComplete();
                            ScoreboardParser result = (ScoreboardParser) resultObj;
                            if (result != null) {
                                if (result.items != null) {
                                    if (result.items.size() >= 0) {

                                        try {
                                            // Only the first response after a reset (start or
                                            // pull-down) clears old rows. isFirstPage then turns
                                            // false, so later pages append.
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
                                            // Example: 20 rows with pageSize 20 move nextPage from
                                            // 1 to 2 and allow pull-up. Seven rows leave nextPage
                                            // unchanged and allow only pull-down.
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
                        // On failure or a server error only the indicator stops, and items and
                        // nextPage keep their values.
                        listView.onRefreshComplete();

                    }

                    @Override
                    protected void onError(String soap, int errorCode, String msg) {
                        listView.onRefreshComplete();
                    }
                });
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
     * 刷新用户亲密度
     */
    final void loadIntimacy() {
        // Nothing is requested when no user is logged in, so the text keeps its previous value.
        if (MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
            final String id = UserInfoPrefs.getInstance(getActivity()).getString("uid");
            ApiClient.getInstance(getActivity()).requestIntimacy(id, roomId, new CallBack(getActivity(),
                    RequestLiveUserIntimacyParser.class, false) {
                @Override
                protected void onSuccess(String soap, Object resultObj) {
                    try {
                        listView.onRefreshComplete();
                        RequestLiveUserIntimacyParser result = (RequestLiveUserIntimacyParser) resultObj;
                        if (result != null) {
                            // The reply is applied only if its userId equals the stored uid,
                            // ignoring case; any other reply is dropped.
                            if (id.equalsIgnoreCase(result.userId)) {
                                setIntimacyText(String.valueOf(result.currentLoveGrade), result.isOnTheList);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(String soap, Exception e) {
                    listView.onRefreshComplete();
                }

                @Override
                protected void onError(String soap, int errorCode, String msg) {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Puts the list back to pull-down-only mode; it does nothing before the view has been created.
     */
    public void resetRefresh() {
        if (listView != null) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setRefreshing(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so listView and adapter exist when the response arrives. Paging
        // restarts at page 1 each time this runs.
        pageIndex = 1;
        nextPage = 1;
        isFirstPage = true;
        loadPage(pageIndex);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // items must exist before onCreateView builds the adapter around it. The bundle must carry
        // the userId and roomId arguments.
        items = new ArrayList();
        userId = getArguments().getString("userId");
        roomId = getArguments().getString("roomId");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_scoreboard_2_live, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting both values makes the next response replace the list and restarts page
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
                // Items that are not ScoreboardLevelItem leave the row view unchanged.
                if (item instanceof ScoreboardLevelItem) {
                    ScoreboardLevelItem model = (ScoreboardLevelItem) item;
                    // The sex value picks the badge background and the default avatar, and
                    // lovePoint is shown in the date field.
                    boolean male = SexEnum.SEX_MALE == model.sex;
                    ((TextView) view.findViewById(R.id.lv_item_userName)).setText(model.nickName);
                    ((TextView) view.findViewById(R.id.lv_item_Date)).setText(model.lovePoint);
                    YNetworkImageView useravatar = (YNetworkImageView) view.findViewById(R.id.lv_item_useravatar);

                    // 设置用户对此主播的亲密度
                    MenuUtil.setIntimacy(model.level, (TextView) view.findViewById(R.id.lv_item_level));
                    // 显示性别和年龄
                    TextView sexAge = ((TextView) view.findViewById(R.id.lv_item_sexage));
                    sexAge.setText(ToolUtil.getMemberAge(model.birthday));
                    MenuUtil.setViewBackgroundDrawable(sexAge, getMaleOrFemail(male), getActivity());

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

        YNetworkImageView useravatar = (YNetworkImageView) view.findViewById(R.id.live_scoreboard_bottom_useravatar);
        useravatar.setDefaultImageResId(R.drawable.icon_user_default);
        // The footer avatar comes from the stored "icon" preference, with a generic default image
        // until it loads.
        useravatar.setImageUrl(UserInfoPrefs.getInstance(getActivity()).getString("icon"), getImageLoader());

        intimacyText = (TextView) view.findViewById(R.id.live_scoreboard_intimacy);

        ImageView intimacy_update = (ImageView) view.findViewById(R.id.live_scoreboard_intimacy_update);
        intimacy_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIntimacy();
            }
        });

        // 当没有数据时显示
        initEmptyView();
        // The footer starts at zero and not on the list until loadIntimacy gets an answer.
        setIntimacyText("0", false);

        TextView manageScoreboard = (TextView) view.findViewById(R.id.live_scoreboard_top_prompt);
        manageScoreboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LevelDescribeActivity.class);
                startActivity(intent);
            }
        });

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
            // Turns both pull directions back on even after a short page, then stops the
            // indicator.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.onRefreshComplete();
        }

    }

}
