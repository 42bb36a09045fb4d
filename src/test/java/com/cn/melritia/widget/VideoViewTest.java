package com.cn.melritia.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewTest {

    @Test
    public void playReportsBufferingPreparedAndCompletionInOrderAndStopDropsTheRest() {
        Application context = RuntimeEnvironment.getApplication();
        VideoView video = new VideoView(context, null);
        View indicator = new View(context);
        video.setMediaBufferingIndicator2(indicator);
        final List<String> events = new ArrayList<String>();
        video.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                events.add("prepared");
            }
        });
        video.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                events.add("completion after " + mp.getDuration());
            }
        });
        video.setOnBufferVideoListener(new BufferingCallback() {
            @Override
            public void onBufferingStart() {
                events.add("buffering");
            }

            @Override
            public void onBufferingEnd() {
                events.add("buffered");
            }
        });

        video.setVideoPath("rtmp://127.0.0.1/live/7");
        video.startPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[buffering, prepared, buffered]", events.toString());
        assertEquals(View.GONE, indicator.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IjkMediaPlayer.DURATION_MS));
        assertEquals("[buffering, prepared, buffered, completion after 60000]", events.toString());

        events.clear();
        video.startPlay();
        video.stopPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IjkMediaPlayer.DURATION_MS));
        assertEquals("[]", events.toString());
        assertEquals("rtmp://127.0.0.1/live/7", video.getVideoPath());
    }
}
