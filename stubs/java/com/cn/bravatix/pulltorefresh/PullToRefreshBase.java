package com.cn.bravatix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh library: a header, the wrapped view and a footer in a column.
 * Dragging the wrapped view down from its start (or up from its end, in mode BOTH) past a
 * threshold refreshes and tells the listener; onRefreshComplete ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, BOTH
	}

	final FrameLayout frame;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	private final int threshold;
	private T refreshableView;
	private Mode mode = Mode.BOTH;
	private OnRefreshListener listener;
	private boolean refreshing;
	private boolean dragging;
	private boolean fromStart;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context, "下拉刷新");
		footer = new LoadingLayout(context, "上拉加载更多");
		frame = new FrameLayout(context);
		T view = createRefreshableView(context, attrs);
		// The wrapped view is built from this view's attributes, id included; the id stays here.
		view.setId(View.NO_ID);
		frame.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * Children declared inside this view in a layout go into the wrapped view.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView == null) {
			super.addView(child, index, params);
		} else {
			((ViewGroup) refreshableView).addView(child, index, params);
		}
	}

	public LoadingLayout getLoadingLayoutProxy() {
		return header;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Refreshes from the start as a pull down would; doScroll (animate the header in) makes no
	 * difference here.
	 */
	public void setRefreshing(boolean doScroll) {
		startRefresh(true);
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.show(0, null);
		footer.show(0, null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			checkDrag(event.getY() - downY);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				checkDrag(dy);
				if (dragging) {
					int height = (int) Math.max(fromStart ? dy / 2 : -dy / 2, 0);
					(fromStart ? header : footer).show(height, height >= threshold ? "松开刷新" : null);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					if (Math.abs(dy) / 2 >= threshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
						startRefresh(fromStart);
					} else {
						(fromStart ? header : footer).show(0, null);
					}
				}
				break;
		}
		return true;
	}

	private void checkDrag(float dy) {
		if (dragging || refreshing || Math.abs(dy) < touchSlop) {
			return;
		}
		if (dy > 0 && isReadyForPullStart()) {
			dragging = fromStart = true;
		} else if (dy < 0 && mode == Mode.BOTH && isReadyForPullEnd()) {
			dragging = true;
			fromStart = false;
		}
	}

	private void startRefresh(boolean start) {
		refreshing = true;
		(start ? header : footer).show(threshold, start ? "正在刷新…" : "正在加载…");
		if (start && listener != null) {
			listener.onPullDownToRefresh(this);
		} else if (!start && listener instanceof PullToRefreshListener) {
			((PullToRefreshListener) listener).onPullUpToRefresh(this);
		}
	}
}
