/*
 * A ViewPager that stores settings for an image carousel. These are the data list, background
 * flag, default and error images, corner radius, dot drawables, two listeners, the ImageLoader and
 * a weak context reference. Its public setters only assign the package-visible fields.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.cn.bravatix.DrawableResIds;
import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public  class YTopScrollPage extends ViewPager {

	// 轮播图对应的数据列表
	List defaultList = null ;
	
	// 是否设置轮播图背景
	boolean background = false ;
	
	// 加载前的默认图片资源和失败加载后的错误图片资源
	int defaultImageRes ;
	/**
	 * For both resource ids, 0 is the value until a setter runs.
	 */
	int errorImageRes ;
	
	// 圆角矩形半径
	float rectRadius = 18 ;
	
	// 接口类对象
	OnClickViewPagerListener clickListener;
	/**
	 * Both listener fields stay null until their setters are called.
	 */
	OnPageSelectListener pageSelectListener;
	
	// 图片加载单例
	ImageLoader imageLoader;
	
	
	// 轮播图选中和未选中状态的圆点资源id
	int selectedDotRes = DrawableResIds.guide_dot_white ;
	/**
	 * The dot defaults come from DrawableResIds, for selected and unselected pages.
	 */
	int unselectedDotRes = DrawableResIds.guide_dot_black ;
	
	// 弱引用的上下文，避免内存泄露
	WeakReference contextRef;

	public YTopScrollPage(Context context) {
		// This chains to the two-argument constructor, so contextRef is always set.
		this(context, null);
	}

	public YTopScrollPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The weak reference does not keep the context alive, so get() can return null after it is
		// collected. Being a raw type, it returns Object.
		contextRef = new WeakReference(context);
	}

	public List getDefaultList() {
		
		return defaultList;
	}

	// 设置轮播图背景的方法
	public void setBG(boolean background) {
		this.background = background;
	}

	// 设置加载前默认图片的资源id
	public void setDefaultImageResId(int rId) {

		this.defaultImageRes = rId;
	}

	public void setDefaultList(List defaultList) {
		// The list is stored as passed, without copying.
		this.defaultList = defaultList;
	}

	
	// 设置失败加载后错误图片的资源id
	public void setErrorImageResId(int rId) {

		this.errorImageRes = rId;
	}
	
	// 设置imageLoader图片加载单例
	public void setImageLoader(ImageLoader imageLoader) {
		
		this.imageLoader = imageLoader;
	}
	
	// 设置ViewPager点击事件的回调接口对象
	public void setOnClickViewPagerListener(OnClickViewPagerListener listener){
		
		this.clickListener = listener;
	}
	
	// 设置滑动事件的回调接口对象
	public void setOnPageSelectListener(OnPageSelectListener listener){
		
		this.pageSelectListener = listener;
	}
	
	// 设置图片圆角半径
	public void setRectAdius(float radius) {
		
		// The method name is kept as written; the default radius is 18.
		this.rectRadius = radius;
	}
	
}
