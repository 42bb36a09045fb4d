package com.cn.melritia.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoScrollViewPagerTest {

    @Test
    public void turnsAPageEveryIntervalWrapsWhenCyclingAndStops() {
        Application context = RuntimeEnvironment.getApplication();
        AutoScrollViewPager pager = new AutoScrollViewPager(context, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setCycle(true);
        pager.setInterval(2000);
        pager.setAutoScrollDurationFactor(8);
        pager.startAutoScroll();

        int[] expected = {1, 2, 0};
        for (int page : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(page, pager.getCurrentItem());
        }
        pager.stopAutoScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(0, pager.getCurrentItem());
    }
}
