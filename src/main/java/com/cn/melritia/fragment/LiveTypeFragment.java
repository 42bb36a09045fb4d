/*
 * Shows one kind of live room as a pull-to-refresh grid of anchors, loaded in pages of pageSize,
 * under an auto-scrolling banner. onCreate reads the kind and creates the starting lists, and
 * onCreateView builds the banner pager, the grid and the grid adapter. onActivityCreated then
 * either shows an anchor list handed in from the previous screen or requests page 1, and after
 * that requests banners. Network replies, refreshes and clicks go to helper classes in this
 * package that receive this fragment, so they can reach its package-visible fields. Banner
 * auto-scroll runs only between onResume and onPause.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.activity.WebviewActivity;
import com.cn.melritia.chat.BannerPagerAdapter;
import com.cn.melritia.custom.AutoScrollViewPager;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.GwFilesVo;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.pulltorefresh.PullToRefreshGridView;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 直播列表页Fragment
 *
 * */

public class LiveTypeFragment extends YFragmentV4  {
	private AutoScrollViewPager bannerPager;

	private PullToRefreshGridView gridView;

	List anchors;
	BaseListAdapter adapter;

	List banners;
	BannerPagerAdapter bannerAdapter;

	/**
	 * Set back to true each time onActivityCreated runs.
	 */
	boolean firstLoad = true;	// 是第一次加载
    /**
     * 直播类型
     */
	private int kindId;
	private boolean loading = false;
    private int requestState = 0;

	// 一页显示多少个
	int pageSize = 12;

	/**
	 * nextPage is the page the next request should fetch and maxPage is the total page count.
	 * onActivityCreated resets both to 1, and sets them to 2 and the passed count when a list is
	 * handed in.
	 */
	int nextPage = 1;
	int maxPage = 1;


	/**
	 * HomeTabFragment passes 5002 and 5003 as kindId. preMaxPage and preAnchorList seed the first
	 * screen, so no first request is needed when the list is non-empty.
	 */
	public static LiveTypeFragment newInstance(int kindId,int preMaxPage,ArrayList preAnchorList) {
		LiveTypeFragment fragment = new LiveTypeFragment();
		Bundle args = new Bundle();

		args.setClassLoader(Anchorinfo.class.getClassLoader());
		args.putInt("kindId", kindId);
		args.putInt("preMaxPage", preMaxPage);
		args.putParcelableArrayList("preAnchorList", preAnchorList);

		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * 加载列表
	 */
	void loadPage(int page) {

		// Requests only while attached. The Page built here carries the page number and a pageSize
		// of 12, and the reply goes to LiveTypeAnchorCallback.
		if(getActivity() != null){
			Page pageInfo = ApiClient.getInstance(getActivity()).buildPage(
					page, pageSize);

			ApiClient.getInstance(getActivity()).requestAnchorPage(1,kindId, pageInfo, new LiveTypeAnchorCallback(this));
		}
	}

    /**
     * 无数据时显示
     */
    private void showEmptyView(){
        // The empty view is inflated without a parent and registered as the grid's empty view.
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View emptyView = inflater.inflate(
                R.layout.layout_emptydata, null, false);
        gridView.setEmptyView(emptyView);
    }

	/** 打开web页面 */
	final void openWebPage(String url) {
		// Opens the given URL in WebviewActivity under the "url" extra.
		Intent intent = new Intent();
		intent.setClass(getActivity(), WebviewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	final void startTimerService() {
		if (getActivity() == null) {
			return;
		}
		// Passes the current anchor list as a parcelable extra, so anchors must be an ArrayList
		// for the cast to succeed. Every assignment in this class gives it an ArrayList.
		Intent timerService = new Intent(getActivity(),TimerUpdateService.class);
		timerService.setExtrasClassLoader(Anchorinfo.class.getClassLoader());
		timerService.putParcelableArrayListExtra("anchorInfo", (ArrayList) anchors);
		// 开启服务进行直播间信息更新
		getActivity().startService(timerService);
	}

	/** 请求轮播图数据 */
	final void registerUpdateListener() {
		// Only asks ApiClient for banners, and the result goes to LiveTypeBannerCallback.
		ApiClient.getInstance(getActivity()).requestBanners(new LiveTypeBannerCallback(this));
	}

	public void startLiveActivity() {
		if (getActivity() != null) {

			int selectPosition = 0;

			// Prefers the first anchor with status 1 and falls back to index 0. Statuses 0, 0, 1,
			// 1 select index 2, and all zeros select index 0. A null or empty list shows a toast
			// instead.
			if (anchors != null && anchors.size() > 0) {

			    // 取第一个正在直播的主播，没有则取第一个
			    for(int i=0;i< anchors.size() ; i++){
                    if(((Anchorinfo) anchors.get(i)).getStatus() == 1){
                        selectPosition = i;
                        break;
                    }
                }

                Intent liveIntent = new Intent(getActivity(), LiveActivity.class);
                liveIntent.putExtra("roomId",((Anchorinfo) anchors.get(selectPosition)).getRoomId());
                liveIntent.putExtra("targetId",((Anchorinfo) anchors.get(selectPosition)).getUserId());
                liveIntent.putExtra("isAttention",((Anchorinfo) anchors.get(selectPosition)).getAttention());
                liveIntent.putExtra("attentionCount",((Anchorinfo) anchors.get(selectPosition)).getAttentionCount());
                liveIntent.putExtra("avatar", ((Anchorinfo) anchors.get(selectPosition)).getIcon());
                liveIntent.putExtra("nikename", ((Anchorinfo) anchors.get(selectPosition)).getNickName());   // 主播昵称

                liveIntent.putExtra("targetUserlevel", ((Anchorinfo) anchors.get(selectPosition)).getUserLevel());
                liveIntent.putExtra("targetAnchorlevel", ((Anchorinfo) anchors.get(selectPosition)).getAnchorLevel());
                startActivity(liveIntent);
			}else{
				showToast(R.string.live_noData_tip2);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Paging is reset here because this can run again on the same instance when its view is
		// re-created.
		nextPage = 1;
		maxPage = 1;

		// 是第一次加载
		firstLoad = true;

		// Replaces the list created in onCreate with the passed one. It is null when no list was
		// passed.
		anchors = getArguments().getParcelableArrayList("preAnchorList");

		if (anchors == null || anchors.size() == 0) {
			if (anchors == null) {
				anchors = new ArrayList();
			}
			// 加载第一页数据
            loadPage(nextPage);

		}else{
			// 从上页传递过来的分页总数
            maxPage = getArguments().getInt("preMaxPage");
			// 将第二页设为下次加载页
            nextPage = 2;

            // The adapter was built in onCreateView around the list from onCreate, which has just
            // been replaced, so setData points it at the passed list. onCreateView has already
            // run, so adapter is non-null.
            adapter.setData(anchors);

            // The same list object is also stored on the application instance.
            MelritiaApplication.getInstance().setAnchorList(anchors);
		}
		// 请求轮播图数据
		registerUpdateListener();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 类型等于上页传递过来的编号
        kindId = getArguments().getInt("kindId");
		// Starts empty so the adapter built in onCreateView has a list before any data arrives.
		anchors = new ArrayList();
		// 初始化轮播图虚拟数据防止未加载出来时出现空指针
		banners = new ArrayList();

		// The media-type-0 placeholder keeps banners non-empty, which the start position in
		// onCreateView needs because it takes a modulo of banners.size().
		GwFilesVo fakeBanner = new GwFilesVo();
		fakeBanner.setMediaType(0);

        banners.add(fakeBanner);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.layout_live_type, container, false);
		

		gridView = (PullToRefreshGridView) contentView.findViewById(R.id.gridView);
		// Pull-to-refresh goes to LiveTypeRefreshListener, banner clicks to
		// LiveTypeItemClickListener and grid item clicks to LiveTypeItemClickOpenListener, each
		// holding this fragment.
		gridView.setOnRefreshListener(new LiveTypeRefreshListener(this));

		// 开启背景图滚动器
		bannerPager = (AutoScrollViewPager) contentView.findViewById(R.id.verticalPager);
		// The start item is Integer.MAX_VALUE / 2 rounded down to a multiple of banners.size().
		// With the single placeholder it is 1073741823, and with two banners it is 1073741822, so
		// the pager begins on the first banner with room to swipe left.
		bannerPager.setCycle(true);
		bannerPager.setInterval(2000);
		bannerPager.setAutoScrollDurationFactor(8);
		// 设置一个较大的初始条目防止初始轮播图向左滑动
		bannerPager.setCurrentItem(Integer.MAX_VALUE / 2
				- Integer.MAX_VALUE / 2 % banners.size());

		bannerAdapter = new BannerPagerAdapter(getActivity(), banners, true,getImageLoader());
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.setOnItemClickListener(new LiveTypeItemClickListener(this));


		// Built around the list created in onCreate, before onActivityCreated may replace it.
		adapter = new LiveTypeAdapter(this, getActivity(), anchors, R.layout.gv_item_live_type);

		gridView.setAdapter(adapter);

		// 注册GridView子项点击监听
		gridView.setOnItemClickListener(new LiveTypeItemClickOpenListener(this));
		// 刚获取时设为无数据显示空白提示
		showEmptyView();

		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerPager != null) {
			// Auto-scroll is stopped while paused and restarted in onResume. Both methods check
			// bannerPager because it is null until onCreateView has run.
			bannerPager.stopAutoScroll();
		}
	}

	@Override
	public void onRefreshViewComplete() {
		// Ends the grid's pull-to-refresh indicator, and is skipped before the grid exists.
		super.onRefreshViewComplete();
		if(gridView != null){
			gridView.onRefreshComplete();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerPager != null) {
			bannerPager.startAutoScroll();
		}
	}

}
