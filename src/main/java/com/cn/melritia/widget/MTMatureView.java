/*
 * Times the second stage of an effect with one Runnable that runs twice. start() schedules it
 * FIRST_PART ms later. The first run decodes the frame images at half size, plays them once and
 * schedules itself again for the frames' total time. The second run clears the image, hides the
 * view and calls the listener. skipSecondPart() called before the first run makes that first run
 * finish at once.
 */
package com.cn.melritia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cn.melritia.util.SdCardFiles;

import java.util.List;

/**
 * Second half of the mature effect. FIRST_PART ms after start() (while the owner shows the first
 * frame set) it plays the second frame set once, then hides itself and tells its listener; with
 * skipSecondPart() it finishes right after the first part.
 */
public class MTMatureView extends ImageView implements Runnable {
	private static final int FIRST_PART = 3000;
	private static final int FRAME_TIME = 83;
	private boolean skipSecond;
	private boolean secondPlaying;
	private OnDismissedListener listener;

	public MTMatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBFestivalListener(OnDismissedListener listener) {
		this.listener = listener;
	}

	public void start() {
		skipSecond = false;
		secondPlaying = false;
		// A pending run is dropped, so calling start() again restarts the timing.
		removeCallbacks(this);
		postDelayed(this, FIRST_PART);
	}

	public void skipSecondPart() {
		skipSecond = true;
	}

	@Override
	public void run() {
		// secondPlaying makes the second run fall through to finishing instead of building the
		// frames again.
		if (!skipSecond && !secondPlaying) {
			secondPlaying = true;
			AnimationDrawable frames = new AnimationDrawable();
			frames.setOneShot(true);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// inSampleSize 2 decodes at half width and half height, which is a quarter of the
			// pixels.
			opts.inSampleSize = 2;
			List paths = SdCardFiles.listImagePaths(SdCardFiles.getFramePath() + "/act/act_1/2/");
			for (Object path : paths) {
				Bitmap bitmap = BitmapFactory.decodeFile((String) path, opts);
				// Files that fail to decode are skipped, so there can be fewer frames than files.
				if (bitmap != null) {
					frames.addFrame(new BitmapDrawable(getResources(), bitmap), FRAME_TIME);
				}
			}
			setImageDrawable(frames);
			frames.start();
			// The wait is FRAME_TIME times the frame count; 24 frames give 1992 ms. With no
			// frames, finishing follows on the next message.
			postDelayed(this, (long) FRAME_TIME * frames.getNumberOfFrames());
			return;
		}
		setImageDrawable(null);
		setVisibility(GONE);
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
