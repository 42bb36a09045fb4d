/*
 * Shows a list of ShareItem objects in an adapter view, one icon-and-label cell per item. getView
 * inflates the cell layout only when no recycled view is passed in. It keeps the cell's two child
 * views in a ShareItemViewHolder stored as the view's tag, then binds the item at that position.
 */
package com.cn.garvelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garvelio.SocialSdkIds;
import com.cn.garvelio.SocialSdkLayouts;
import com.cn.garvelio.share.ShareItem;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	/**
	 * This is a raw list, so every element must be a ShareItem or getView throws
	 * ClassCastException.
	 */
	protected List items;

	public ShareAdapter(Context context, List items) {
		super();
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is also the id, so ids stay stable only while the list is not reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					SocialSdkLayouts.social_sdk_item_share, parent, false);
			holder = new ShareItemViewHolder();
			convertView.setTag(holder);
			holder.icon = (ImageView) convertView
					.findViewById(SocialSdkIds.social_sdk_imageView);
			holder.text = (TextView) convertView
					.findViewById(SocialSdkIds.social_sdk_textView);
		} else {
			// A recycled convertView always carries the holder tagged when it was first inflated,
			// so the findViewById lookups are skipped here.
			holder = (ShareItemViewHolder) convertView.getTag();
		}
		// getIndex is passed as a drawable resource id, so it must hold a valid resource
		// identifier.
		holder.icon.setImageResource(((ShareItem) items.get(position))
				.getIndex());
		holder.text.setText(((ShareItem) items.get(position)).getText());
		return convertView;
	}
}
