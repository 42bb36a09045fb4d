package com.cn.bravatix.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {
    private final List<String> calls = new ArrayList<String>();

    @Test
    public void pullsRefreshFromEitherEndAsTheModeAllowsAndRowsStartAtOne() {
        Application context = RuntimeEnvironment.getApplication();
        PullToRefreshListView view = new PullToRefreshListView(context, null);
        view.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        view.setOnRefreshListener(new PullToRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        drag(view, 100, 500);
        view.onRefreshComplete();
        drag(view, 500, 100);
        view.onRefreshComplete();
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(view, 500, 100);
        drag(view, 100, 130);
        view.setRefreshing(false);
        assertEquals("[down, up, down]", calls.toString());

        assertNull(view.getRefreshableView().getItemAtPosition(0));
        assertEquals("a", view.getRefreshableView().getItemAtPosition(1));
    }

    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int midY = fromY + (toY > fromY ? 40 : -40);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, midY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
