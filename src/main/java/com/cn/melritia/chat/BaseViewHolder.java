/*
 * RecyclerView holder that looks child views up by id once and caches them in a SparseArray, with
 * chainable setters for background colour, text and network image URL. Each setter goes through
 * findView and casts the result, so the id must name a view of the matching type in this row.
 */
package com.cn.melritia.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private Context    context;
    private View       rootView;

    private SparseArray viewCache;

    public BaseViewHolder(Context context,View itemView) {
        super(itemView);

        this.context = context;
        this.rootView = itemView;
        this.viewCache = new SparseArray<>();
    }

    /**
     * Inflates with the parent for layout params but without attaching, since RecyclerView
     * attaches rows itself.
     */
    public static BaseViewHolder create(Context context,ViewGroup parent,int layoutRes) {
        View itemView = LayoutInflater.from(context).inflate(layoutRes,parent,false);
        
        return new BaseViewHolder(context,itemView);
    }

    public View findView(int viewId) {
        View view = (View) this.viewCache.get(viewId);

        // On a miss findViewById runs; a null result is also stored, but get then returns null
        // again, so the lookup repeats on the next call.
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public BaseViewHolder setItemBackground(int viewId, int color) {
        View view = this.findView(viewId);
        view.setBackgroundColor(color);

        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView text = (TextView) this.findView(viewId);
        text.setText(value);

        return this;
    }

    public BaseViewHolder setStringText(int viewId, String value) {
        TextView text = (TextView) this.findView(viewId);
        text.setText(value);

        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url, ImageLoader imageLoader) {
        NetworkImageView image = (NetworkImageView) this.findView(viewId);
        image.setImageUrl(url, imageLoader);

        return this;
    }

}
