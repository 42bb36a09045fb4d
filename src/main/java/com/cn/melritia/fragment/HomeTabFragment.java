/*
 * Hosts the home screen: a header with the avatar, a nickname or login hint, and search and
 * history buttons, above a three-page tabbed pager. The pages are a followed-anchors list and two
 * LiveTypeFragment lists (kinds 5002 and 5003), seeded with the page counts and anchor lists
 * passed to newInstance. onCreate builds the page list and onCreateView hands it to the adapter,
 * and several public methods then reach pages by fixed index. Login goes through LoginActivity
 * with request code 0, and onActivityResult either broadcasts a successful login or reloads the
 * followed list and the header. The host activity must implement CompletionListener, which the
 * avatar click calls for a logged-in user.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.cn.melritia.listener.CompletionListener;
import com.cn.melritia.listener.RefreshListener;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.bravatix.custom.view.YViewPagerSmartScroll;
import com.cn.bravatix.viewpagerindicator.TabPageIndicator;
import com.jj.mitao2.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 首页标签Fragment
 *
 * */

public class HomeTabFragment extends YFragmentV4 implements View.OnClickListener, RefreshListener {
	private TabPageIndicator tabIndicator;
	
	private YNetworkImageView userIcon;
	private TextView unLoginText;

	private String[] liveTypeTitles;
	/**
	 * The order is fixed in onCreate: index 0 is MyAttentionFragment, 1 the recommended list and 2
	 * the full list. The casts in the other methods depend on this order.
	 */
	private List fragments;
	private HomeTabPagerAdapter pagerAdapter;

	/**
	 * The attached activity, cast in onAttach. It is called only from the avatar click when both
	 * login flags are true.
	 */
	private CompletionListener callback;
	
	public static HomeTabFragment newInstance(int recommendMaxPage, ArrayList recommendAnchorList,int allMaxPage, ArrayList allAnchorList) {
		HomeTabFragment fragment = new HomeTabFragment();
		Bundle args = new Bundle();

		// The class loader lets the Anchorinfo lists be unparceled. The counts and lists are
		// forwarded unchanged to the two LiveTypeFragment pages in onCreate.
		args.setClassLoader(Anchorinfo.class.getClassLoader());
		args.putInt("recommendMaxPage", recommendMaxPage);
		args.putParcelableArrayList("recommendAnchorList", recommendAnchorList);
		args.putInt("allMaxPage", allMaxPage);
		args.putParcelableArrayList("allAnchorList", allAnchorList);
		
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 刷新用户信息
	 */
    private void refreshUserInfo(){
        // unLoginText is null until onCreateView has run, so earlier calls return without touching
        // the header or the avatar.
        if(unLoginText==null){
           return;
        }
        unLoginText.setVisibility(View.VISIBLE);

        // There are three cases. A true isLogin shows the stored nickname, a false isIfUserLogin
        // shows the not-logged-in text, and any other state also shows the stored nickname.
        if (MemberPrefs.getInstance(getActivity()).isLogin()){//已登陆更新nickName
            unLoginText.setText(UserInfoPrefs.getInstance(getActivity())
                    .getString("nickname"));
        } else if (!MemberPrefs.getInstance(getActivity()).isIfUserLogin()){//未登陆的显示信息
            unLoginText.setText(getString(R.string.main_home_unLogin));
        } else {//已经登陆
            unLoginText.setText(UserInfoPrefs.getInstance(getActivity()).getString("nickname"));
        }
        //更新头像
        refreshIcon();
    }

    /**
     * 播放第一个直播
     */
    public void playFirstLive() {
    	 try{

    		 // Uses the full list at index 2. Any exception, for example when fragments has not
    		 // been built yet, is printed and no live room is opened.
    		 if(fragments.get(2) != null){
                 ((LiveTypeFragment)fragments.get(2)).startLiveActivity();
    		 }

         }catch(Exception ex){
             ex.printStackTrace();
         }

    }

	@Override
	public void onRefresh() {
		// Request code 0 routes the login result back to onActivityResult.
		startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
	}

	public void selectLiveTab(){
        if (tabIndicator != null) {
            // Switches to index 1, the recommended page, and reloads the avatar as well.
            tabIndicator.setCurrentItem(1);
            refreshIcon();
        }
	}

    public void refreshUser() {
        refreshUserInfo();
    }

    public void refreshAttention(){
        // Only a null list is guarded against, so this is a no-op before onCreate and otherwise
        // assumes index 0 exists.
        if(fragments != null){
            ((MyAttentionFragment)fragments.get(0)).reloadData();
        }

        refreshUserInfo();
    }

	public void refreshIcon() {
        if (userIcon != null && getActivity() != null) {
            // Loads the stored "icon" URL through the base class's image loader. It is skipped
            // before the view exists or while detached.
            userIcon.setImageUrl(UserInfoPrefs.getInstance(getActivity())
                    .getString("icon"), getImageLoader());
        }
	}
	
	@Override
	public void onActivityResult(int reqCode, int resCode, Intent intent) {
		super.onActivityResult(reqCode, resCode, intent);

		// Results with no extras, or with no "isLogin" key, are ignored.
		if(intent!=null && intent.getExtras()!=null){
			// 从登陆页面带回的当前登陆状态
			if(intent.getExtras().containsKey("isLogin")){
				// On success, nothing is refreshed directly here; the state change is only
				// broadcast with loginSucceed set to true. On failure, the followed list and the
				// header are reloaded at once.
				if(intent.getExtras().getBoolean("isLogin")){
					// 登陆成功时广播登陆状态变化
                    Intent dispatch = new Intent();
                    dispatch.setAction("com.cn.melritia.broadcast.login.state.change");
                    dispatch.putExtra("loginSucceed", true);
                    getContext().sendBroadcast(dispatch);

				}else{
					((MyAttentionFragment)fragments.get(0)).reloadData();
                    refreshUserInfo();
				}
			}
		}
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Attaching fails with a ClassCastException that names the activity when it does not
			// implement CompletionListener.
			callback = (CompletionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "未实现ResultMainCallback接口");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_search:
				MobclickAgent.onEvent(getActivity(), "home_search");
				startActivity(new Intent(getActivity(),SearchActivity.class));
				break;
			case R.id.home_history:
				MobclickAgent.onEvent(getActivity(), "home_history");
				Intent intent = new Intent(getActivity(),HistoryActivity.class);
				startActivity(intent);
				break;
			case R.id.home_user_icon:
				MobclickAgent.onEvent(getActivity(), "home_avatar");
                // The login screen is opened unless both stored flags are true. Only then does the
                // click reach the host callback.
                boolean isLogin = MemberPrefs.getInstance(getActivity())
                        .isIfUserLogin();
                boolean login = MemberPrefs.getInstance(getActivity()).isLogin();
                // 如果没有登陆跳转到登陆界面
                if (!isLogin || !login) {
                    startActivityForResult(new Intent(getActivity(),
                                    LoginActivity.class),
                            0);
                } else{
                    callback.onDone();
                }
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The page list is built here, before onCreateView gives it to the adapter, so all three
		// pages exist before the pager asks for them.
		fragments = new ArrayList();
		fragments.add(new MyAttentionFragment());
		// 从上页传递过来的推荐
		LiveTypeFragment recommend = LiveTypeFragment.newInstance(5002, getArguments().getInt("recommendMaxPage"),getArguments().getParcelableArrayList("recommendAnchorList"));
		fragments.add(recommend);
		
		// 从上页传递过来的全部
		LiveTypeFragment all = LiveTypeFragment.newInstance(5003, getArguments().getInt("allMaxPage"),getArguments().getParcelableArrayList("allAnchorList"));
		fragments.add(all);
	
		liveTypeTitles = getResources().getStringArray(R.array.defaultLiveTypeArrays);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.activity_home, container, false);

		unLoginText = (TextView) contentView.findViewById(R.id.home_unLogin);
		// 头像
		userIcon = (YNetworkImageView) contentView.findViewById(R.id.home_user_icon);
		userIcon.setDefaultImageResId(R.drawable.icon_user_default);
		userIcon.setOnClickListener(this);

        // 搜索
        ImageView imvSearch = (ImageView) contentView.findViewById(R.id.home_search);
        imvSearch.setOnClickListener(this);

        // 历史
        ImageView imvHistory = (ImageView) contentView.findViewById(R.id.home_history);
        imvHistory.setOnClickListener(this);

        // The adapter receives this fragment, the activity's fragment manager, the page list and
        // the title array loaded in onCreate.
        pagerAdapter = new HomeTabPagerAdapter(this,getActivity().getSupportFragmentManager(), fragments, liveTypeTitles);
        YViewPagerSmartScroll pager = (YViewPagerSmartScroll) contentView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
		// With a limit of 2, all three pages stay alive from any current page, so moving between
		// the outer tabs does not rebuild them.
		pager.setOffscreenPageLimit(2);
        tabIndicator = (TabPageIndicator) contentView.findViewById(R.id.indicator);
        tabIndicator.setViewPager(pager);
        // Starts on the recommended tab. The page-change listener is attached only after this
        // first selection.
        tabIndicator.setCurrentItem(1);
		tabIndicator.setOnPageChangeListener(new HomeTabPageChangeListener(this));

        // Fills the header as soon as its views exist.
        refreshUserInfo();
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
