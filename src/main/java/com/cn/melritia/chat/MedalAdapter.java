/*
 * RecyclerView adapter showing one medal image per UserDecorate. Binding first cancels any request
 * left on the reused ImageView, then shows the bitmap from the application's BitmapCache2 if it
 * holds one for imgUrl, and otherwise starts an ImageLoader request whose container is kept in the
 * view's tag under the image view id so a later rebind can cancel it.
 */
package com.cn.melritia.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.UserDecorate;
import com.cn.melritia.util.cache.BitmapCache2;
import com.android.volley.toolbox.ImageLoader;
import com.jj.mitao2.R;

import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter {

	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private List items;
	private BitmapCache2 imageCache;

	public MedalAdapter(Context context, List items, ImageLoader imageLoader) {

		inflater = LayoutInflater.from(context);
		this.items = items;
		this.imageLoader = imageLoader;
		// Taken from the application singleton and possibly null, in which case every bind goes
		// through the loader.
		this.imageCache = MelritiaApplication.getInstance().imageCache;
	}

	public MedalViewHolder createHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.row_item_medal, parent, false);
		MedalViewHolder holder = new MedalViewHolder(itemView);
		holder.imageView = (ImageView)itemView.findViewById(R.id.imageView);

		return holder;
	}


	public void bindViewHolder(MedalViewHolder holder, int position) {

		 // Drop any load still pending for the item this holder showed before.
		 Object pending = holder.imageView.getTag(R.id.imageView);
		 if (pending instanceof ImageLoader.ImageContainer) {
			 ((ImageLoader.ImageContainer) pending).cancelRequest();
		 }
		 // The tag is cleared before the cache check so a cache hit leaves no stale container
		 // behind.
		 holder.imageView.setTag(R.id.imageView, null);

		 if (imageCache != null
				&& imageCache
						.getBitmap(((UserDecorate) items.get(position)).imgUrl) != null) {
			 
			 holder.imageView.setImageBitmap(imageCache
					.getBitmap(((UserDecorate) items.get(position)).imgUrl));

			 } else {
		    // On a miss the loader fills the holder through a listener; the request is kept on the
		    // view so it can be cancelled when the holder is rebound to another item.
		    holder.imageView.setTag(R.id.imageView,
		    		imageLoader.get(((UserDecorate) items.get(position)).imgUrl,
		    		new MedalImageListener(this,holder)));
		 }
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((MedalViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
