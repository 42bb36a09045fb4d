/*
 * An ImageView that loads a URL through a Volley ImageLoader. It keeps at most one ImageContainer
 * for its current request. Loading starts from setImageUrl and again after every layout pass; it
 * waits until the view has a size or wraps content on both axes. A new URL cancels the old
 * request, and a repeat of the same URL is ignored. Results go to an XYSquareImageListener, which
 * can crop them square to edgeLength and play the fade animation.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * 采用ImageLoader处理头像URL来源，并进行缓存处理的方形网络图片显示view
 * 
 */
public class XYSquareNetworkImageView extends ImageView {

    private String imageUrl;
    private ImageLoader imageLoader;
    /**
     * This is the pending or finished request; null means nothing is bound, so the next loadImage
     * starts fresh.
     */
    private ImageContainer imageContainer;
    
    // 加载完成后过渡动画
	Animation animation ;
	
	// 期望的最终头像边长尺寸,为0代表使用原图大小
	int edgeLength = 0 ;
	
	// 加载前的默认图片资源和失败加载后的错误图片资源
	int defaultImageRes ;
	/**
	 * Zero for either resource means it is unset; the listener and showDefaultImage test for 0.
	 */
	int errorImageRes ;

	public XYSquareNetworkImageView(Context context) {
        this(context, null);
    }

    public XYSquareNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYSquareNetworkImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    
    // 显示默认图片对应的私有方法
    private void showDefaultImage() {
    	// With no default resource set, the image is cleared rather than left stale.
    	if(0 != defaultImageRes){
    		setImageResource(defaultImageRes);
    	}else{
    		setImageBitmap(null);
    	}
    }

    /**
     * 设置对象对应的图片url
     * @param url 对象对应的图片url
     * @param imageLoader ImageLoader单例，负责网络图片加载和缓存
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        // The URL is kept even when the loader is null. A loader set earlier is then kept, and the
        // load happens on the next layout.
        imageUrl = url;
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
        ScaleType scaleType = getScaleType();

        boolean wrapWidth = false, wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
        }
        
        // 未布局完成前不去加载图片
        boolean isFullyWrapContent = wrapWidth && wrapHeight;
        // Both sizes being 0 means the view is not laid out yet. onLayout calls back here once it
        // has been.
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            return;
        }
        
        // An empty URL cancels any pending request and drops the container, so the placeholder
        // stays.
        if(TextUtils.isEmpty(imageUrl)){
        	// 对象对应的图片url为空
        	if(null != imageContainer){
        		imageContainer.cancelRequest();
        		imageContainer = null;
        	}
        	showDefaultImage();
        	return;
        }
        
        // The same URL already bound returns early. This stops every relayout from starting a
        // duplicate request.
        if(null != imageContainer && null != imageContainer.getRequestUrl()){
        	if(imageContainer.getRequestUrl().equals(imageUrl)){
        		// 相同url已在请求中，不需要重复加载
        		return;
        	}else{
        		// The container is not nulled here; it is replaced by the new get result below.
        		imageContainer.cancelRequest();
        		showDefaultImage();
        	}
        }
        
		// A wrap_content axis is passed as 0, which lets the loader return that dimension
		// unbounded.
		final int maxWidth = wrapWidth ? 0 : width;
		final int maxHeight = wrapHeight ? 0 : height;
		
		if (null == imageLoader) {
			return;
		}
		// isInLayoutPass becomes the listener's animate flag, which decides whether an immediate
		// result is posted.
		imageContainer = imageLoader.get(imageUrl, new XYSquareImageListener(this, isInLayoutPass), maxWidth, maxHeight, scaleType) ;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
    
    /**
     * 获取网络图片地址
     * @return 网络图片地址
     */
    public String getImageURL(){
    	return imageUrl ;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the container on detach lets a later attach reload the same URL instead of
        // hitting the same-URL check.
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            setImageBitmap(null);
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
    		int bottom) {
        // Each layout pass calls loadImage; an unchanged URL returns early at the same-URL check.
        super.onLayout(changed, left, top, right, bottom);
        // 布局完成，可以进行图片加载，需要将动画过渡效果打开
        loadImage(true);
    }
    
    // 设置完成加载后的过渡动画
	public void setAnimation(int rId) {
		
		// The animation runs in the listener each time a bitmap is set.
		this.animation = AnimationUtils.loadAnimation(getContext(), rId);
	}
	
	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
	}
	
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}
	
	// 设置加载前默认图片的资源id
	public void setDefaultImageResId(int rId) {
		
		this.defaultImageRes = rId;
	}
	
	// 设置指定头像的尺寸
	public void setEdgeLength(int edgeLength) {
		
		// A new edge length affects only results that arrive after this call.
		this.edgeLength = edgeLength;
	}
	
	// 设置失败加载后错误图片的资源id
	public void setErrorImageResId(int rId) {
		
		this.errorImageRes = rId;
	}
}
