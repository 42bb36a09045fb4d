/*
 * Base for the live-room activity panel: it pre-renders rotated plan icons into a BitmapCache,
 * builds a two-item classify grid and manages the soft keyboard. onCreate fills the cache and
 * hides the keyboard, then onCreateView inflates the layout and calls initView, which subclasses
 * extend. Grid clicks go through ClassifyItemClickListener, and subclasses supply onTabSelected.
 * onDestroy clears the cache.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.util.cache.BitmapCache;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public abstract class Act2LiveBaseFragment extends YFragmentV4{

	SelectableAdapter classifyAdapter; // 活动分类适配器
	public BitmapCache bitmapCache;
	private InputMethodManager inputMethodManager;
	/**
	 * Set in initBitmaps; each id doubles as the cache-key prefix.
	 */
	public int[] planIconIds;
	/**
	 * Suffixes appended to an icon id to form cache keys, so an id of 123 gives "123left" and
	 * "123right".
	 */
	public final String leftKey = "left", rightKey = "right";

	private GridView classifyGrid;

	/**
	 * 预先生成各图标左右旋转后的位图并缓存
	 */
	void initBitmaps(){
		planIconIds = new int[] { R.drawable.ic_peach_plan1, R.drawable.ic_peach_plan2, R.drawable.ic_peach_plan3, R.drawable.ic_peach_plan4, R.drawable.ic_peach_plan5,
				R.drawable.ic_peach_plan6};
		// 旋转图片缓存
		for (int planIconId : planIconIds) {
			// Each icon is decoded once and both variants are derived from it; createBitmap with a
			// matrix sizes the result to the scaled, rotated bounds.
			Bitmap bitmapOrigin = BitmapFactory.decodeResource(getResources(), planIconId);
			Bitmap bitmapLeft = Bitmap.createBitmap(bitmapOrigin, 0, 0, bitmapOrigin.getWidth(), bitmapOrigin.getHeight(), leftMatrix(), true);
			bitmapCache.putBitmap(planIconId + leftKey, bitmapLeft);
			Bitmap bitmapRight = Bitmap.createBitmap(bitmapOrigin, 0, 0, bitmapOrigin.getWidth(), bitmapOrigin.getHeight(), rightMatrix(), true);
			bitmapCache.putBitmap(planIconId + rightKey, bitmapRight);
		}
	}
	/**
	 * Scales to 75% and then rotates 240 degrees; postScale before postRotate applies the scaling
	 * first.
	 */
	private Matrix leftMatrix(){
		Matrix matrix = new Matrix();
		matrix.postScale(0.75f, 0.75f);
		matrix.postRotate(240);
		return matrix;
	}
	/**
	 * Same 75% scale, rotated 150 degrees instead.
	 */
	private Matrix rightMatrix(){
		Matrix matrix = new Matrix();
		matrix.postScale(0.75f, 0.75f);
		matrix.postRotate(150);
		return matrix;
	}

	/**
	 * 活动分类列表项：寻宝（ic_classify_act2）、砸蛋（egg_hammer）
	 */
	private List buildClassifyItems(){
		List<IndexedLabel> list = new ArrayList<IndexedLabel>();
		list.add(new IndexedLabel(R.drawable.ic_classify_act2, getResources().getString(R.string.act2live_classifyAct_title2)));
		list.add(new IndexedLabel(R.drawable.egg_hammer, getResources().getString(R.string.act2live_classifyAct_title3)));
		return list;
	}

	/**显示或隐藏活动分类网格
	 * @param visible 是否显示
	 */
	public void setGridVisible(boolean visible){
		try {
			if (classifyGrid != null) {
				classifyGrid.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideKeyboard() {
		// The whole softInputMode value is compared. onCreate sets ALWAYS_HIDDEN, which differs
		// from STATE_HIDDEN, so the check passes unless the mode is later set to exactly
		// STATE_HIDDEN. It needs onCreate to have run and an attached activity.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 切换分类标签
	 */
	public abstract void onTabSelected(int position);

	public void initView(View view) {
		// Subclasses call this first, since it assigns classifyGrid and classifyAdapter, which the
		// visibility and refresh helpers check for null.
		classifyGrid = (GridView) view.findViewById(R.id.act2live_classifyAct_gridView);
		classifyAdapter = new ClassifyAdapter(this, getActivity(), buildClassifyItems(), R.layout.gv_item_act_classify);
		classifyGrid.setAdapter(classifyAdapter);
		classifyGrid.setOnItemClickListener(new ClassifyItemClickListener(this));
	}

	/**设置选中项并刷新
	 * @param position 选中的位置
	 */
	public void refreshClassify(int position){
		try {
			if (classifyAdapter != null) {
				classifyAdapter.setSelectedPosition(position);
				// notifyDataSetInvalidated makes the grid rebuild its item views so the new
				// selection shows.
				classifyAdapter.notifyDataSetInvalidated();
			}
		} catch (Exception e) {
			e.printStackTrace();
			}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cache must exist before initBitmaps stores into it.
		bitmapCache = new BitmapCache();
		initBitmaps();
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_act_2_live, container, false);
		initProgressView(view);
		initView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmapCache != null) {
			bitmapCache.clear();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
