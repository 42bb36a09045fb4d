package com.cn.bravatix.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cn.bravatix.AnimResIds;
import com.android.volley.toolbox.ImageLoader;

/**
 * Handles fetching an image from a URL as well as the life-cycle of the
 * associated request.
 */
public class YNetworkImage2ViewPage extends YRoundImage2BG {

    /**
     * The URL of the network image to load
     */
    private String imageUrl;

    /**
     * The default image ID.
     */
    int defaultImageResId;

    /**
     * The error image ID.
     */
    int errorImageResId;

    /* Animation for fading image in */
    Animation fadeInAnimation;
    /**
     * When true, the default image is set as the background resource; when false, it is set as the
     * image. The flag only affects how the default image is shown.
     */
    boolean background =true;
    /**
     * Local copy of the ImageLoader.
     */
    private ImageLoader imageLoader;

    /**
     * Current ImageContainer. (either in-flight or finished)
     */
    private ImageLoader.ImageContainer imageContainer;

    /**
     * @param context:     The {@link Context} to create this view in.
     */
    public YNetworkImage2ViewPage(Context context,AttributeSet attrs) {
        // The superclass constructor sets up the mask paints and scales the default corner radius
        // by screen density before this line runs.
        super(context, attrs);
        fadeInAnimation = AnimationUtils.loadAnimation(context, AnimResIds.y_fade_in);
    }

    /**
     * The radius goes to setRectAdius without density scaling, so it is in pixels. It replaces the
     * scaled default, for example 12 px for 6 dp at density 2.
     */
    public YNetworkImage2ViewPage(Context context, boolean bg, float radius){
        this(context,null);
        // Set after the chained constructor so it takes effect before any default image is shown.
        background =bg;
        setRectAdius(radius);
    }

    /**
     * Shows the default image (as background or image, depending on the
     * background flag), or clears the image if no default is set.
     */
    private void initPaints() {
        // A resource ID of 0 means no default image was given.
        if (defaultImageResId != 0) {
            if (background) {
                setBackgroundResource(defaultImageResId);
                setImageBitmap(null);
            } else {
                setImageResource(defaultImageResId);
            }
        } else {
            setImageBitmap(null);
        }
    }


    /**
     * Sets URL of the image that should be loaded into this view. The image
     * is only requested when an ImageLoader is given.
     * <p/>
     * NOTE: If applicable, {@link #setDefaultImageResId(int)}
     * and {@link #setErrorImageResId(int)} should be
     * called prior to calling this function.
     *
     * @param url         The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void loadImage(final String url, ImageLoader imageLoader) {
        // Set the URL immediately so that getImageURL returns the correct value.
        imageUrl = url;
        // With a null loader, only the URL is stored and no request is made.
        if (imageLoader != null) {
            this.imageLoader = imageLoader;
            updateImage(false);
        }
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     *
     * @param isImmediate True if the image load was triggered by a layout pass.
     */
    void updateImage(boolean isImmediate) {
        // Get the width and height of the view so that the image can be requested at the expected size.
        int width = getWidth();
        int height = getHeight();
        ScaleType scaleType = getScaleType();
        // if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content view, hold off on loading the image.
        boolean wrapWidth = false;
        boolean wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        boolean isFullyWrapContent = wrapWidth && wrapHeight;

        // With no size yet, loading is deferred. onLayout calls this method again once the bounds
        // are known.
        if (width == 0
                && height == 0
                && !isFullyWrapContent) {
            return;
        }


        // if the URL to be loaded in this view is empty, cancel any old requests and clear the currently loaded image.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            initPaints();
            return;
        }


        // if there was a oldurl, cancel the existing request if possible.
        // If the existing request was for a different URL, cancel it and issue a new request for url.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {

            // A repeated layout pass with an unchanged URL keeps the existing request or result
            // instead of reloading.
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                // if the request is from the same URL,
                return;
            } else {
                // if there is a pre-existing request,cancel it
                imageContainer.cancelRequest();
                // The default image shows until the request for the new URL completes.
                initPaints();
            }
        }


        // The pre-existing content of this view didn't match and there is no request in flight so make a new request,
        // passing 0 for each wrap-content dimension.
        int wid = wrapWidth ? 0 : width;
        // For example, a 300 px wide view with wrap-content height requests 300 x 0.
        int hei = wrapHeight ? 0 : height;
        imageContainer = imageLoader.get(imageUrl,
                new ImageLoadCallback(this, isImmediate),
                wid, hei, scaleType);


    }


    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    /**
     * @see android.view.View#drawableStateChanged()
     */

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * Returns the URL of the image which was most recently set on this view.
     */
    public String getImageURL() {
        return imageUrl;
    }


    /**
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear out the image from the view.
            imageContainer.cancelRequest();
            // Cleared so that a reattached view does not keep a bitmap whose request was
            // cancelled.
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout runs first, so the rounded-mask bounds match the new size before loading.
        updateImage(true);
    }

    /**
     * Only affects how the default image is shown from now on.
     */
    public void setBG(boolean bg) {
        background =bg;
    }



}
