/*
 * Recycler adapter for decoration packages that shows one image per item. It uses the lit image
 * when the status is "y" and the gray image otherwise, and both are loaded through the activity's
 * image loader.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.melritia.chat.BaseRecyclerAdapter;
import com.cn.melritia.chat.BaseViewHolder;
import com.cn.melritia.entity.DecoratePackageVo;
import com.jj.mitao2.R;

import java.util.List;

class DecoratePackageAdapter extends BaseRecyclerAdapter {
    DecoratePackageAdapter(LiveSuperBaseActivity liveSuperbaseactivity, Context context, int i, List list) {
        super(context, i, list);
        activity = liveSuperbaseactivity;
    }

    public void bindDecoratePackage(BaseViewHolder baseviewholder, DecoratePackageVo decoratepackagevo) {
        // Comparing from the literal side means a null status shows the gray image instead of
        // throwing.
        if ("y".equals(decoratepackagevo.getStatus()))
            baseviewholder.setImageUrl(R.id.imageView, decoratepackagevo.getLightenImg(), activity.getImageLoader());
        else
            baseviewholder.setImageUrl(R.id.imageView, decoratepackagevo.getGrayImg(), activity.getImageLoader());
    }

    @Override
    public void bindItem(BaseViewHolder baseviewholder, Object obj) {
        // Items must be DecoratePackageVo.
        bindDecoratePackage(baseviewholder, (DecoratePackageVo) obj);
    }

    final LiveSuperBaseActivity activity;
}
