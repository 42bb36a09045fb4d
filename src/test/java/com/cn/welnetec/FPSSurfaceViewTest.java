package com.cn.welnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.cn.welnetec.callback.FrameCallback;
import com.cn.welnetec.entity.BitmapShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FPSSurfaceViewTest {

    @Test
    public void renderThreadMovesTheSpriteFrameByFrameAndFiresEachSegmentsListener() throws Exception {
        FPSSurfaceView surface = new FPSSurfaceView(RuntimeEnvironment.getApplication(), null);
        final SpriteGroup group = new SpriteGroup();
        final float[] atMoveEnd = new float[2];
        final CountDownLatch moved = new CountDownLatch(1);
        final CountDownLatch faded = new CountDownLatch(1);
        group.setSprite(new BitmapShape(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).setSize(8, 8, 4, 4))
                .animate().lineTo(0, 0)
                .moveTo(300, 90, 30).setListener(new FrameCallback() {
                    public void onReached() {
                        atMoveEnd[0] = group.pose.x;
                        atMoveEnd[1] = group.pose.y;
                        moved.countDown();
                    }
                })
                .fadeTo(300, 0.0f).setListener(new FrameCallback() {
                    public void onReached() {
                        faded.countDown();
                    }
                })
                .start();
        surface.addChild(group);
        long begin = System.currentTimeMillis();
        surface.startRender();
        assertTrue(faded.await(5, TimeUnit.SECONDS));
        long took = System.currentTimeMillis() - begin;
        surface.stopRender();

        // 300 ms at 30 fps is 9 frames of 10 px; the listener fires on the last one, a step short.
        assertEquals(0, moved.getCount());
        assertEquals(80f, atMoveEnd[0], 1e-3f);
        assertEquals(80f / 3, atMoveEnd[1], 1e-3f);
        // The fade keeps the end position and lowers alpha in 9 integer steps of -28.
        assertEquals(90f, group.pose.x, 1e-3f);
        assertEquals(255 - 8 * 28, group.pose.alpha);
        assertTrue("18 frames took " + took + " ms", took >= 500);
    }
}
