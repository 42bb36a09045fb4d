/*
 * Emoji picker that splits 75 expression names across four grid pages in a ViewPager; pages are
 * built only when the "type" argument is neither 1 nor 2. Each page ends with a delete entry, and
 * taps go to FaceItemClickListener. The host activity must implement FaceSelectListener, which is
 * checked when the fragment is attached.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.melritia.chat.ExpressionAdapter;
import com.cn.melritia.chat.SimplePagerAdapter;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.widget.ExpandGridView;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;


public class FaceFragment extends YFragmentV4 {

    /**
     * Read from the "type" argument in onCreate. Values 1 and 2 leave the pager without an
     * adapter.
     */
    private int faceType = 0;
    private List expressions;
    /**
     * The host activity, cast in onAttach.
     */
    FaceSelectListener listener2;
    private ViewPager facePager;

    public static FaceFragment newInstance(int type) {
        FaceFragment f = new FaceFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    /**
     * Requires facePager to be set and at least 60 names, because page 3 slices up to index 60.
     */
    private void initPages() {
        if (faceType != 1 && faceType != 2) {
            expressions = buildExpressionNames(75);

            List<View> pages = new ArrayList<View>();
            View view1 = createPage(1);
            View view2 = createPage(2);
            View view3 = createPage(3);
            View view4 = createPage(4);
            pages.add(view1);
            pages.add(view2);
            pages.add(view3);
            pages.add(view4);
            facePager.setAdapter(new SimplePagerAdapter(pages));
        }
    }

    /**
     * Pages 1 to 3 take 20 names each, and any other number takes the rest. With 75 names, page 4
     * gets indices 60 to 74 (15 names), so the pages hold 21, 21, 21 and 16 cells once the delete
     * entry is counted.
     */
    private View createPage(int currentPage) {
        View view = View.inflate(getActivity(), R.layout.expression_gridview, null);
        ExpandGridView gridView = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (currentPage == 1) {
            list.addAll(expressions.subList(0, 20));
        } else if (currentPage == 2) {
            list.addAll(expressions.subList(20, 40));
        } else if (currentPage == 3) {
            list.addAll(expressions.subList(40, 60));
        } else {
            list.addAll(expressions.subList(60, expressions.size()));
        }
        // Every page ends with this delete entry, after its expressions.
        list.add("delete_expression");
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(getActivity(), 1, list);
        gridView.setAdapter(expressionAdapter);
        gridView.setOnItemClickListener(new FaceItemClickListener(this, expressionAdapter));
        return view;
    }

    /**
     * Produces names from "ee_gif_1" to "ee_gif_" + count, in order. A count of 0 or less gives an
     * empty list.
     */
    public List buildExpressionNames(int count) {
        List names = new ArrayList();
        for (int n = 1; n <= count; n++) {
            names.add("ee_gif_" + n);
        }
        return names;
    }

    /**
     * Fails with a ClassCastException naming the activity if it does not implement
     * FaceSelectListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener2 = (FaceSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "未实现OnFaceClickListener接口");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" key reads as 0, which builds the pages.
        faceType = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_face, container, false);
        facePager = (ViewPager) rootView.findViewById(R.id.pager);
        initPages();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
