/*
 * Binds each DecoratePackageVo to an image view, loading its lighten image URL through the
 * fragment's image loader.
 */
package com.cn.melritia.fragment;

import android.content.Context;

import com.cn.melritia.chat.BaseRecyclerAdapter;
import com.cn.melritia.chat.BaseViewHolder;
import com.cn.melritia.entity.DecoratePackageVo;
import com.jj.mitao2.R;

import java.util.List;

class DecoratePackageAdapter extends BaseRecyclerAdapter {

    final BasePersonalInfoFragment fragment;
    DecoratePackageAdapter(BasePersonalInfoFragment fragment, Context context, int columnNum, List datas) {
        super(context, columnNum, datas);
        this.fragment = fragment;
    }

    public void convertDecoratePackage(BaseViewHolder viewHolder, DecoratePackageVo item) {
        // The loader is taken from the fragment at bind time rather than stored in the adapter.
        viewHolder.setImageUrl(R.id.imageView, item.getLightenImg(), fragment.getImageLoader());
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item) {
        // Each item must be a DecoratePackageVo, or this cast throws.
        convertDecoratePackage(holder, (DecoratePackageVo) item);
    }

}
