package com.cn.bravatix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the pull-to-refresh library: a pullable list or grid; adapter, item clicks and the
 * empty view go to the wrapped view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * The view is moved over the wrapped view and shown while the adapter is empty.
	 */
	public void setEmptyView(View view) {
		if (emptyView != null) {
			frame.removeView(emptyView);
		}
		emptyView = view;
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		frame.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		getRefreshableView().setEmptyView(view);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		return view.getChildCount() == 0
				|| view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		int last = view.getChildCount() - 1;
		return last < 0 || view.getLastVisiblePosition() == view.getCount() - 1
				&& view.getChildAt(last).getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
