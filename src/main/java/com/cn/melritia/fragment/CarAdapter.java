/*
 * Binds each CarVo in a recycler list to a text view, turning the car id into a marker string that
 * Smile2CarportUtils renders as styled text.
 */
package com.cn.melritia.fragment;

import android.content.Context;

import com.cn.melritia.chat.BaseRecyclerAdapter;
import com.cn.melritia.chat.BaseViewHolder;
import com.cn.melritia.entity.CarVo;
import com.cn.melritia.util.Smile2CarportUtils;
import com.jj.mitao2.R;

import java.util.List;

class CarAdapter extends BaseRecyclerAdapter {

    final BasePersonalInfoFragment fragment;
    CarAdapter(BasePersonalInfoFragment fragment, Context context, int columnNum, List datas) {
        super(context, columnNum, datas);
        this.fragment = fragment;
    }

    public void convertCar(BaseViewHolder viewHolder, CarVo item) {
        // For a car id of 12 the marker is "[[12]]"; getSmiledText receives the fragment's current
        // activity as its context.
        StringBuilder sb = new StringBuilder();
        sb.append("[[");
        sb.append(item.getCarId());
        sb.append("]]");

        CharSequence content = Smile2CarportUtils.getSmiledText(fragment.getActivity(), sb.toString());
        viewHolder.setText(R.id.textView, content);
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item) {
        // Each item in the list must be a CarVo, or this cast throws.
        convertCar(holder, (CarVo) item);
    }

}
