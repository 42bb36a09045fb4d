/*
 * Base screen for a user profile that subclasses complete through the abstract hooks setupViews,
 * loadData, onInfoLoaded and updateExtraInfo. onCreate builds two GoldLevelFragment pages and one
 * placeholder banner item. onCreateView then inflates the layout, caches the views, wires the
 * click and refresh listeners, and attaches the level pager, the two horizontal lists and the
 * cycling banner. fillData copies the fields of anchorInfo into the cached views, rebuilds the
 * level pages and refills the car and medal lists. Finishing a pull-to-refresh requests banner
 * data through ApiClient, with GwFilesCallback receiving the result. The public fields
 * isOwnProfile, isGoldFirst and anchorInfo are read in onCreate, so they must be set before the
 * fragment is created.
 */
package com.cn.melritia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.activity.WebviewActivity;
import com.cn.melritia.chat.BannerPagerAdapter;
import com.cn.melritia.chat.BaseRecyclerAdapter;
import com.cn.melritia.custom.AutoScrollViewPager;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.GwFilesVo;
import com.cn.melritia.manager.ApiClient;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.bravatix.custom.view.YViewPagerSmartScroll;
import com.cn.bravatix.pulltorefresh.PullToRefreshBase;
import com.cn.bravatix.pulltorefresh.PullToRefreshScrollView;
import com.cn.bravatix.util.DimenUtil;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePersonalInfoFragment extends YFragmentV4 {
    /**
     * When true, onCreateView hides the back button and shows the edit, settings and inbox
     * controls; when false it does the reverse. It also decides whether isGoldFirst has any
     * effect.
     */
    public boolean isOwnProfile = true;
    public Anchorinfo anchorInfo;
    public PullToRefreshScrollView refreshView;
    /**
     * Only takes effect on someone else's profile (isOwnProfile false), where it puts the type-2
     * level page before the type-1 page.
     */
    public boolean isGoldFirst=false;
    public TextView attentionCountView;

    private YNetworkImageView avatarView;
    private TextView nameView;
    private TextView fansCountView;
    private TextView signatureView;
    private TextView userIdView;
    private TextView constellationView;
    private ImageView sexView;
    private TextView locationView;

    private TextView carNoDataView;
    private TextView medalNoDataView;

    private FragmentListPagerAdapter goldLevelAdapter;
    /**
     * Raw list of GoldLevelFragment pages. It is also handed to goldLevelAdapter, so fillData
     * clears and refills this same list object.
     */
    private List levelFragments;
    private LinearLayout cirqueRedPoint;
    /**
     * Indicator dots held through weak references; createIndicators rebuilds the list from scratch
     * each time it runs.
     */
    List<WeakReference<ImageView>> indicatorViews;

    private BaseRecyclerAdapter carAdapter;
    private BaseRecyclerAdapter medalAdapter;

    /**
     * Must hold at least one item before initBanner runs, because its size is used as a modulus
     * there; initBannerData in onCreate adds one.
     */
    List<GwFilesVo> bannerItems;
    BannerPagerAdapter bannerAdapter;
    private AutoScrollViewPager bannerPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indicatorViews = new ArrayList<WeakReference<ImageView>>();
        levelFragments = new ArrayList();
        // Same ordering rule as in fillData: type 2 comes first only for another user's profile
        // with isGoldFirst set; otherwise the order is 1, then 2.
        if(isGoldFirst && !isOwnProfile) {
        	levelFragments.add(GoldLevelFragment.newInstance(2, anchorInfo, isOwnProfile));
            levelFragments.add(GoldLevelFragment.newInstance(1, anchorInfo, isOwnProfile));
        }else {
        	levelFragments.add(GoldLevelFragment.newInstance(1, anchorInfo, isOwnProfile));
        	levelFragments.add(GoldLevelFragment.newInstance(2, anchorInfo, isOwnProfile));
        }
        // Must run before onCreateView, because initBanner reads bannerItems.
        initBannerData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_new_me, container, false);
        initProgressView(rootView);

        // Must run before createIndicators and fillData, because it assigns cirqueRedPoint and the
        // text views they use.
        bindViews(rootView);

        TextView inboxTextView = (TextView) rootView.findViewById(R.id.personal_info_inbox);
        inboxTextView.setOnClickListener(new InboxClickListener(this));

        TextView userScoreboardTextView = (TextView) rootView.findViewById(R.id.personal_info_scoreboard);
        userScoreboardTextView.setOnClickListener(new UserScoreboardClickListener(this));

        ImageView backImageView = (ImageView) rootView.findViewById(R.id.back);
        backImageView.setOnClickListener(new PersonalInfoRefreshClickListener(this));

        TextView changeInfoTextView = (TextView) rootView.findViewById(R.id.personal_info_changeInfo);
        changeInfoTextView.setOnClickListener(new EditUserInfoClickListener(this));

        FrameLayout settingRLayout = (FrameLayout) rootView.findViewById(R.id.personal_info_moreSettingLayout);
        settingRLayout.setOnClickListener(new SettingClickListener(this));

        refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollView);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PersonalInfoPullRefreshListener(this));

        refreshView.scrollTo(0, 0);
        // levelFragments always holds two pages at this point, so two dots are drawn, the first
        // one highlighted.
        createIndicators(indicatorViews, levelFragments.size(), cirqueRedPoint);
        // The adapter gets the same list that fillData later rebuilds and passes back through
        // setFragments.
        goldLevelAdapter = new FragmentListPagerAdapter(this, getChildFragmentManager(), levelFragments);

        YViewPagerSmartScroll goldLevelViewPager = (YViewPagerSmartScroll) rootView.findViewById(R.id.pager);
        goldLevelViewPager.setCurrentItem(0);
        goldLevelViewPager.setAdapter(goldLevelAdapter);
        goldLevelViewPager.addOnPageChangeListener(new PageIndicatorListener(this));

        // Editing, settings and the inbox are offered only on one's own profile; the back button
        // appears only when viewing someone else.
        if (isOwnProfile) {
            backImageView.setVisibility(View.GONE);
            changeInfoTextView.setVisibility(View.VISIBLE);
            settingRLayout.setVisibility(View.VISIBLE);
            inboxTextView.setVisibility(View.VISIBLE);
        } else {
            backImageView.setVisibility(View.VISIBLE);
            changeInfoTextView.setVisibility(View.GONE);
            settingRLayout.setVisibility(View.GONE);
            inboxTextView.setVisibility(View.GONE);
        }

        // Subclass hook; it runs after the shared views are bound and wired, so subclasses can
        // rely on them.
        setupViews(rootView);
        
        initRecyclerViews(rootView);
        
        // Runs last; it needs the bannerItems list created in onCreate.
        initBanner(rootView);

        return rootView;
    }

    /**
     * Sets up both lists as horizontal and starts them with empty data; refreshDecorateAndCar
     * fills them later from anchorInfo.
     */
    private void initRecyclerViews(View view){
    	LinearLayoutManager carLinearLayoutManager = new LinearLayoutManager(getActivity());
        carLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager medalLinearLayoutManager = new LinearLayoutManager(getActivity());
        medalLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView carRecyclerView=(RecyclerView) view.findViewById(R.id.personal_info_car_recyclerView);
        RecyclerView medalRecyclerView=(RecyclerView) view.findViewById(R.id.personal_info_medal_recyclerView);
        carRecyclerView.setLayoutManager(carLinearLayoutManager);
        medalRecyclerView.setLayoutManager(medalLinearLayoutManager);

		List medalList=new ArrayList();
		List carList=new ArrayList();
		
        medalAdapter=new DecoratePackageAdapter(this, getActivity(), R.layout.rv_item_personal_medal,medalList);
        medalRecyclerView.setAdapter(medalAdapter);
        
        carAdapter=new CarAdapter(this, getActivity(), R.layout.rv_item_personal_car,carList);
        carRecyclerView.setAdapter(carAdapter);
    }
    
    /**
     * Does nothing without anchorInfo. A null list leaves its adapter and hint untouched, while an
     * empty list shows the matching no-data hint. For example, 0 cars gives a visible car hint,
     * and 3 cars hides it.
     */
    private void refreshDecorateAndCar(){
    	if(anchorInfo!=null){
			List decorateList=anchorInfo.getDecorateList();
			List carList=anchorInfo.getCarList();
			// Passes null instead of a size for any list that is missing.
			Logger.logSizes(carList!=null?carList.size():null,decorateList!=null?decorateList.size():null);
			if(decorateList!=null){
				medalAdapter.setItems(decorateList);
				try {
					// An exception while toggling the hint is printed and swallowed, so the medal
					// list update above still stands.
					medalNoDataView.setVisibility(decorateList.size() < 1 ? View.VISIBLE : View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(carList!=null){
				carAdapter.setItems(carList);
				try {
					carNoDataView.setVisibility(carList.size() < 1 ? View.VISIBLE : View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
    }
    
    
    
    /**
     * The banner cycles without end, advancing every 2000 ms, with the scroll animation slowed by
     * a factor of 8.
     */
    private void initBanner(View v) {
    	bannerPager = (AutoScrollViewPager) v.findViewById(R.id.verticalPager);
    	
    	bannerPager.setCycle(true);
    	bannerPager.setInterval(2000);
    	bannerPager.setAutoScrollDurationFactor(8);
    	// start near the middle so the cyclic pager can scroll in both directions
    	int currentItem=(Integer.MAX_VALUE/2)-(Integer.MAX_VALUE/2)%bannerItems.size();
    	bannerPager.setCurrentItem(currentItem);
    	
    	// The adapter receives the bannerItems list itself rather than a separate list.
    	bannerAdapter=new BannerPagerAdapter(getActivity(), bannerItems, true, getImageLoader());
    	bannerPager.setAdapter(bannerAdapter);        
        bannerAdapter.setOnItemClickListener(new GwFilesItemClickListener(this));
	}
    
	/**
	 * A single placeholder entry with media type 0, so the banner has one item before any server
	 * data arrives.
	 */
	private void initBannerData(){
    	bannerItems=new ArrayList<>();
    	GwFilesVo vo=new GwFilesVo();
    	vo.setMediaType(0);
    	bannerItems.add(vo);
    }
    
    /**
     * Despite the name, this only requests banner data; GwFilesCallback handles the response.
     */
    private void fetchPersonalInfo() {
        ApiClient.getInstance(getActivity()).requestBanners(new GwFilesCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
		if (bannerPager!=null) {
			bannerPager.stopAutoScroll();
		}
    }

    /**
     * Ends the pull-to-refresh animation first, then asks the server for banner data.
     */
    @Override
    public void onRefreshViewComplete() {
        super.onRefreshViewComplete();
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        fetchPersonalInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
		if (bannerPager!=null) {
			bannerPager.startAutoScroll();
		}
    }

    public abstract void loadData();

    public abstract void setupViews(View view);

    public abstract void onInfoLoaded();

    /**
     * Caches the profile views from the inflated layout and sets the default avatar shown before a
     * URL loads.
     */
    public void bindViews(View view) {
        avatarView = (YNetworkImageView) view.findViewById(R.id.personal_info_avatar);
        nameView = (TextView) view.findViewById(R.id.personal_info_name);
        attentionCountView = (TextView) view.findViewById(R.id.personal_info_attention_count);
        fansCountView = (TextView) view.findViewById(R.id.personal_info_fans_count);
        signatureView = (TextView) view.findViewById(R.id.personal_info_signature);
        userIdView = (TextView) view.findViewById(R.id.personal_info_userId);
        avatarView.setDefaultImageResId(R.drawable.icon_user_default);

        constellationView = (TextView) view.findViewById(R.id.personal_info_constellation);
        sexView = (ImageView) view.findViewById(R.id.personal_info_sex);
        cirqueRedPoint = (LinearLayout) view.findViewById(R.id.personal_info_cirque_redPoint);

        carNoDataView = (TextView) view.findViewById(R.id.personal_info_car_noDataHint);
        medalNoDataView = (TextView) view.findViewById(R.id.personal_info_medal_noDataHint);
        locationView = (TextView) view.findViewById(R.id.personal_info_location);
    }

    /**
     * Returns early until both the data (anchorInfo) and the views (nameView, set by bindViews)
     * exist, so calling it too soon is a no-op.
     */
    public void fillData() {
        if (anchorInfo == null || nameView == null) {
            return;
        }

        avatarView.setImageUrl(anchorInfo.getIcon(), getImageLoader());
        nameView.setText(anchorInfo.getNickName());
        // An empty nickname is replaced by a fixed prefix followed by the user id.
        if (StringUtils.isEmpty(anchorInfo.getNickName()))
            nameView.setText("蜜桃用户" + anchorInfo.getUserId());
        fansCountView.setText(String.format(getString(R.string.personal_info_fans_count), anchorInfo.getAttentionCount()));
        signatureView.setText("签名：" + anchorInfo.getRemark());
        // An empty remark is shown as "--" after the signature label.
        if (StringUtils.isEmpty(anchorInfo.getRemark()))
            signatureView.setText("签名：--");
        userIdView.setText(anchorInfo.getUserId());
        constellationView.setText(anchorInfo.getConstellatory());
        // A sex value of 2 shows the female icon; any other value, including 0, shows the male
        // icon.
        if (2 == anchorInfo.getSexInt()) {
            sexView.setImageResource(R.drawable.ic_female);
        } else {
            sexView.setImageResource(R.drawable.ic_male);
        }
        // The location row is hidden when the city is empty.
        if (StringUtils.isEmpty(anchorInfo.getCity())) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(anchorInfo.getCity());
        }

        updateExtraInfo();
        // Rebuilds the level pages so they receive the current anchorInfo, keeping the same
        // ordering rule used in onCreate.
        levelFragments.clear();
        if(isGoldFirst && !isOwnProfile) {
        	levelFragments.add(GoldLevelFragment.newInstance(2, anchorInfo, isOwnProfile));
            levelFragments.add(GoldLevelFragment.newInstance(1, anchorInfo, isOwnProfile));
        }else {
        	levelFragments.add(GoldLevelFragment.newInstance(1, anchorInfo, isOwnProfile));
        	levelFragments.add(GoldLevelFragment.newInstance(2, anchorInfo, isOwnProfile));
        }
        goldLevelAdapter.setFragments(levelFragments);
        
        
        refreshDecorateAndCar();
    }
    
    /**
     * Refreshes only the first level page; which type that is depends on the order chosen from
     * isGoldFirst and isOwnProfile.
     */
    public void refreshGoldLevel(){
    	if(levelFragments.size()>0)
    	((GoldLevelFragment) levelFragments.get(0)).refreshVolume();
    }

    public abstract void updateExtraInfo();

    /**
     * Opens WebviewActivity with the given address in the "url" extra.
     */
    void openWebview(String url) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), WebviewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

    /**
     * Empties the list and the container, then adds one dot per page, but only when there are at
     * least 2 pages and the fragment is attached. The first dot is orange and the rest are gray;
     * each is 10 by 10 px with a 10 px right margin, inside a container 30 px high with wrapped
     * width. Any exception is printed and swallowed. The indicatorViews parameter hides the field
     * with the same name.
     */
    public void createIndicators(List indicatorViews, int count, LinearLayout viewGroup) {
        try {
            indicatorViews.clear();
            viewGroup.removeAllViews();

            if (count < 2 || getActivity() == null) {
                return;
            }

            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(getActivity());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.rightMargin = 10;
                params.gravity = Gravity.CENTER_VERTICAL;
                params.height = 10;
                params.width = 10;
                imageView.setLayoutParams(params);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.orange_oval_bg);
                } else {
                    imageView.setImageResource(R.drawable.gary_oval_bg);
                }
                // The dot is stored as a weak reference and read back a few steps later, while the
                // local imageView still holds a strong reference to it.
                indicatorViews.add(i, new WeakReference(imageView));
                DimenUtil.dipToPixels(getActivity(), indicatorViews.size() * 16);
                ViewGroup.LayoutParams params2 = viewGroup.getLayoutParams();
                params2.width = LayoutParams.WRAP_CONTENT;
                params2.height = 30;
                viewGroup.setLayoutParams(params2);
                viewGroup.addView((ImageView) ((WeakReference) indicatorViews.get(i)).get());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
