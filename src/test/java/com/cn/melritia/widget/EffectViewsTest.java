package com.cn.melritia.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectViewsTest {
    private int finished;

    @Test
    public void fireworksAndMatureEffectHideThemselvesAndReportTheirEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        FireworksView fireworks = new FireworksView(activity, null);
        root.addView(fireworks);
        fireworks.setOnFireworksViewListener(new OnRefreshRequestedListener() {
            public void onRefreshRequested() {
                finished++;
            }
        });
        fireworks.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(0, finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, finished);
        assertEquals(View.GONE, fireworks.getVisibility());

        // Without a second frame set the mature effect ends right after its first part.
        MTMatureView mature = new MTMatureView(activity, null);
        root.addView(mature);
        mature.setOnBFestivalListener(new OnDismissedListener() {
            public void onDismissed() {
                finished++;
            }
        });
        mature.start();
        mature.skipSecondPart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, finished);
        assertEquals(View.GONE, mature.getVisibility());
    }
}
