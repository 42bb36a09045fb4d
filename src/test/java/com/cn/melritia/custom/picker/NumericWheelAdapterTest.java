package com.cn.melritia.custom.picker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cn.bravatix.custom.wheel.OnWheelChangedListener;
import com.cn.bravatix.custom.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumericWheelAdapterTest {

    @Test
    public void draggingTheMonthWheelChangesTheItemAndTellsTheListener() {
        Application context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        WheelView wheel = new WheelView(context, null);
        parent.addView(wheel);
        NumericWheelAdapter adapter = new NumericWheelAdapter(new DatePicker(context), context, 1, 12, 5);
        adapter.setLabel("月");
        wheel.setViewAdapter(adapter);
        final List<String> changes = new ArrayList<String>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 600);
        int row = wheel.getChildAt(0).getHeight();

        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 - 2 * row - 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 300 - 2 * row - 1, 0));

        assertEquals(2, wheel.getCurrentItem());
        TextView middle = (TextView) wheel.getChildAt(2);
        assertEquals("3月", middle.getText().toString());
        assertEquals(Typeface.SANS_SERIF, middle.getTypeface());

        wheel.setCurrentItem(11, true);
        wheel.setCurrentItem(12);
        assertEquals(11, wheel.getCurrentItem());
        assertEquals("[0>2, 2>11]", changes.toString());
    }
}
