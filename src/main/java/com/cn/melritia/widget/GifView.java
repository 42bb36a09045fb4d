/*
 * Decodes a GIF resource with Movie. On every draw it picks the frame for the time since the first
 * draw, looping by taking the remainder against the movie's duration. It then scales the movie
 * uniformly to fit, centres it and requests another frame.
 */
package com.cn.melritia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource in a loop, scaled to fit and centred, while the view is shown.
 */
public class GifView extends View {
	private Movie movie;
	private long movieStart;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie draws only on a software canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieResource(int resId) {
		InputStream in = getResources().openRawResource(resId);
		movie = Movie.decodeStream(in);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Resetting to 0 makes the next draw the new movie's starting moment.
		movieStart = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// When decoding fails, movie is null and nothing is drawn.
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// With no duration, the first frame is shown.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		// The smaller ratio keeps the whole movie visible. For example, a 100x50 movie in a
		// 300x300 view scales by 3 and is moved 75 px down.
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		postInvalidateOnAnimation();
	}
}
