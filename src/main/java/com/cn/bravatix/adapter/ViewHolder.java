/*
 * Wraps one inflated row and caches its child views by id, so each findViewById runs once per
 * holder. The setters look views up through getView and cast them to the widget type they need.
 * The image setters go through load, which keeps one pending request per view id: binding the same
 * view id again cancels the older request, so a recycled row does not receive the previous item's
 * image.
 */
package com.cn.bravatix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

/**
 * One list row: its inflated view, the child views looked up once, and the image requests it
 * started, which a rebind of the same view cancels.
 */
public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	/**
	 * The last request started for each image view id; replaced on every load and removed when the
	 * url is empty.
	 */
	private final SparseArray<ImageLoader.ImageContainer> requests = new SparseArray<ImageLoader.ImageContainer>();
	private final View convertView;
	int position;

	ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot is false because the ListView adds the row itself; parent still supplies
		// the layout params for the row's root.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Lets BaseListAdapter.getViewHolder recover this holder from a recycled view.
		convertView.setTag(this);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = views.get(viewId);
		// An id absent from the layout is stored as null, so it is looked up again on the next
		// call.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public View getConvertView() {
		return convertView;
	}

	public int getPosition() {
		return position;
	}

	public void setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setTextColor(int viewId, int color) {
		((TextView) getView(viewId)).setTextColor(color);
	}

	/**
	 * color is "#RRGGBB" or "#AARRGGBB".
	 */
	public void setTextColor(int viewId, String color) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot read.
		setTextColor(viewId, Color.parseColor(color));
	}

	public void setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
	}

	public void setImageBitmap(int viewId, Bitmap bitmap) {
		((ImageView) getView(viewId)).setImageBitmap(bitmap);
	}

	public void setBackgroundResource(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
	}

	public void setBackgroundColor(int viewId, int color) {
		getView(viewId).setBackgroundColor(color);
	}

	/**
	 * Shows defaultRes while loading and on failure.
	 */
	public void setImageUrl(int viewId, String url, ImageLoader imageLoader, int defaultRes) {
		setImageUrl(viewId, url, imageLoader, defaultRes, defaultRes);
	}

	/**
	 * loadingRes shows while the image loads (0 shows nothing), errorRes when it fails or the url
	 * is empty.
	 */
	public void setImageUrl(int viewId, String url, ImageLoader imageLoader, int loadingRes, int errorRes) {
		ImageView view = getView(viewId);
		load(viewId, url, imageLoader, ImageLoader.getImageListener(view, loadingRes, errorRes), errorRes);
	}

	/**
	 * Like setImageUrl, with the loaded image cut to a circle.
	 */
	public void setCircleImageUrl(int viewId, String url, ImageLoader imageLoader, int defaultRes) {
		ImageView view = getView(viewId);
		// The default is shown before the request starts because CircleImageListener draws only
		// when a bitmap arrives and has no loading image of its own.
		view.setImageResource(defaultRes);
		load(viewId, url, imageLoader, new CircleImageListener(view, defaultRes), defaultRes);
	}

	private void load(int viewId, String url, ImageLoader imageLoader, ImageLoader.ImageListener listener, int errorRes) {
		ImageLoader.ImageContainer previous = requests.get(viewId);
		if (previous != null) {
			// Cancelling the earlier request stops its late response from overwriting the image of
			// the item now bound.
			previous.cancelRequest();
		}
		if (TextUtils.isEmpty(url)) {
			// Removing the entry leaves no stale container for a later load of this id to cancel.
			requests.remove(viewId);
			((ImageView) getView(viewId)).setImageResource(errorRes);
			return;
		}
		// ImageLoader.get returns the container at once; when the bitmap is already cached, the
		// listener is called from within this call.
		requests.put(viewId, imageLoader.get(url, listener));
	}
}
