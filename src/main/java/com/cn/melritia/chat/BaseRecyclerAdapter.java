/*
 * Generic RecyclerView adapter that inflates one layout for every row into a BaseViewHolder and
 * leaves binding to subclasses through bindItem. onCreateViewHolder and onBindViewHolder delegate
 * to createHolder and bindViewHolder, which subclasses may override. After binding, a
 * HolderClickListener carrying the bound position is attached when an item listener is set.
 */
package com.cn.melritia.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * This class represents a base RecyclerView adapter.
 * 
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    private Context           context;
    private int               layoutRes;

    /**
     * Package-visible so HolderClickListener can reach it; it is checked at bind time, so setting
     * it only affects rows bound afterwards.
     */
    OnItemClickListener listener;
    private List        items;

    public BaseRecyclerAdapter(Context context, int layoutRes, List items) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(this.context, parent, this.layoutRes);
    }

    public abstract void bindItem(BaseViewHolder holder, Object item);

    /**
     * A null list is ignored, keeping the previous items and skipping the refresh.
     */
    public void setItems(List items) {
        if (items != null) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, this.items.get(position));

        if (this.listener != null) {
            holder.itemView.setOnClickListener(new HolderClickListener(this,holder, position));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindViewHolder((BaseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

}
