/*
 * A YRoundImage2BG subclass that loads its image from a URL through a Volley ImageLoader. It holds
 * one ImageContainer for the current request and tries to load on setImageUrl and after every
 * layout. It skips the load until the view has a size or wraps content on both axes. A changed URL
 * cancels the old request and shows the default image. Results are applied by
 * YNetworkImageListener, using a fade-in animation loaded once in the constructor.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cn.bravatix.AnimResIds;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * 采用ImageLoader处理头像URL来源，并进行缓存处理的圆角头像显示view
 * 
 */
public class YNetworkImageView extends YRoundImage2BG {
	
	// 加载前的默认图片资源和失败加载后的错误图片资源
	int defaultImageRes ;
	/**
	 * For both resource ids, 0 means unset, and the code checks for 0 before using either.
	 */
	int errorImageRes ;

	private String imageUrl;
	private ImageLoader imageLoader;
	private ImageContainer imageContainer;

    
    // 加载完成后过渡动画
	Animation animation ;
    
    
	public YNetworkImageView(Context context) {
		this(context, null);
	}
	
	public YNetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public YNetworkImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs);
		// Both other constructors chain here, so every instance has this animation before any
		// response arrives.
		this.animation = AnimationUtils.loadAnimation(context, AnimResIds.y_fade_in);
	}
	
	// 显示默认图片对应的私有方法
	private void showDefaultImage() {
		if (0 != defaultImageRes) {
			setImageResource(defaultImageRes);
		} else {
			setImageBitmap(null);
		}
	}

	
    /**
     * 设置对象对应的图片url
     * @param imageUrl 对象对应的图片url
     * @param imageLoader ImageLoader单例，负责网络图片加载和缓存
     */
	public void setImageUrl(String imageUrl, ImageLoader imageLoader) {
		// The URL is stored even when the loader is null. In that case loading waits for the next
		// layout pass with any earlier loader.
		this.imageUrl = imageUrl;
        if(null != imageLoader){
        	this.imageLoader = imageLoader;
            // 尝试加载图片，不需要动画过渡
            loadImage(false);
        }
	}
    
    /**
     * 进行实际图片加载的方法
     * @param isInLayoutPass 是否需要动画过渡
     */
	void loadImage(boolean isInLayoutPass) {
		int width = getWidth();
		int height = getHeight();
		ImageView.ScaleType scaleType = getScaleType();

		boolean wrapWidth = false, wrapHeight = false;
		if (getLayoutParams() != null) {
			wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
			wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
		}

		// 未布局完成且不是完全WRAP_CONTENT时不去加载图片
		boolean isFullyWrapContent = wrapWidth && wrapHeight;
		// A 0 by 0 size before layout stops the load, unless both axes wrap content and 0 is the
		// expected size.
		if (width == 0 && height == 0 && !isFullyWrapContent) {
			return;
		}

		if (TextUtils.isEmpty(imageUrl)){
			// 该view没有需要显示的url，不需要进行网络加载。且需要将之前的ImageContainer消除
			if (imageContainer != null) {
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			showDefaultImage();
			return ;
		}
		
		// 加载之前的ImageContainer不为空，且存在还未加载完成的url请求，如果该imageUrl与传入的imageUrl相同，不需要进行二次网络加载，否则需要把之前的url取消掉
		if (null != imageContainer && null != imageContainer.getRequestUrl()){
			if (imageContainer.getRequestUrl().equals(imageUrl)){
				// 相同url已在请求中，不需要重复加载
				return;
			}else{
				imageContainer.cancelRequest();
				showDefaultImage();
			}
		}
		
		
		// For example, a match_parent width of 480 with a wrap_content height requests at most 480
		// by 0. A 0 here means that side is unbounded.
		final int maxWidth = wrapWidth ? 0 : width;
		final int maxHeight = wrapHeight ? 0 : height;
		
		// With no loader set yet, any earlier container has already been cancelled above and
		// nothing new starts.
		if (null == imageLoader) {
			return;
		}
		// The new container replaces the previous one, and the layout flag tells the listener
		// whether to defer immediate results.
		imageContainer = imageLoader.get(imageUrl, new YNetworkImageListener(this, isInLayoutPass), maxWidth, maxHeight, scaleType) ;
	}

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The view is redrawn whenever its drawable state, such as pressed, changes.
        invalidate();
    }

    /**
     * 获取网络图片地址
     * @return 网络图片地址
     */
	public String getImageURL() {

		return imageUrl;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (imageContainer != null) {
			// If the view was bound to an image request, cancel it and clear
			// out the image from the view.
			imageContainer.cancelRequest();
			setImageBitmap(null);
			// also clear out the container so we can reload the image if
			// necessary.
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Runs after every layout; an unchanged URL returns early.
		super.onLayout(changed, left, top, right, bottom);
		// 布局完成，可以进行图片加载，需要将动画过渡效果打开
		loadImage(true);
	}

	// 设置加载前默认图片的资源id
	public void setDefaultImageResId(int rId) {

		this.defaultImageRes = rId;
	}
	
	
	// 设置失败加载后错误图片的资源id
	public void setErrorImageResId(int rId) {

		this.errorImageRes = rId;
	}
}
