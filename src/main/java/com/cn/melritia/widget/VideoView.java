/*
 * Drives its listeners through a fixed sequence of player events sent as messages to a handler.
 * handleMessage passes each message on to the buffering indicator and the matching listeners.
 * Because delivery goes through the looper, the callbacks run after startPlay returns, in the
 * order the messages were queued. Every start first calls stopPlay, so messages from an earlier
 * start never reach the listeners.
 */
package com.cn.melritia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The room's video surface over the player. startPlay reports, on the main looper, buffering
 * start, prepared and buffering end, and completion when the stream's duration has passed;
 * without a path it does nothing. stopPlay and resetPlay drop what is still pending.
 * Nothing can fail, so the error listener is never called.
 */
public class VideoView extends SurfaceView implements Handler.Callback {
	/**
	 * Message codes for the handler; the numbers only need to differ from one another.
	 */
	private static final int BUFFERING_START = 1;
	private static final int PREPARED = 2;
	private static final int BUFFERING_END = 3;
	private static final int COMPLETION = 4;
	/**
	 * Because the handler is bound to the main looper, callbacks run on the main thread even if
	 * startPlay is called from another thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private IjkMediaPlayer player;
	private String videoPath;
	private View bufferingIndicator;
	private View noNetworkView;
	private IMediaPlayer.OnPreparedListener preparedListener;
	private IMediaPlayer.OnCompletionListener completionListener;
	private IMediaPlayer.OnErrorListener errorListener;
	private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	private BufferingCallback bufferingCallback;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		videoPath = path;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void startPlay() {
		// Clears the messages of an earlier start and hides the indicator before a new player is
		// made.
		stopPlay();
		// A new player is made on every start, even without a path, and the listeners receive this
		// instance.
		player = new IjkMediaPlayer();
		if (noNetworkView != null) {
			noNetworkView.setVisibility(View.GONE);
		}
		// Without a path, the no-network view is still hidden and the new player is kept, but no
		// message is queued.
		if (TextUtils.isEmpty(videoPath)) {
			return;
		}
		// Sent in this order to the same handler, they are delivered in this order.
		handler.sendEmptyMessage(BUFFERING_START);
		handler.sendEmptyMessage(PREPARED);
		handler.sendEmptyMessage(BUFFERING_END);
		// The completion delay is whatever getDuration gives for the new player, used as
		// milliseconds.
		handler.sendEmptyMessageDelayed(COMPLETION, player.getDuration());
	}

	public void stopPlay() {
		// A null token removes every pending message of this handler, completion included.
		handler.removeCallbacksAndMessages(null);
		if (bufferingIndicator != null) {
			bufferingIndicator.setVisibility(View.GONE);
		}
	}

	public void resetPlay() {
		stopPlay();
		// Messages that would hand the nulled player to listeners have already been removed by
		// stopPlay.
		player = null;
	}

	/**
	 * Nothing is buffered, so there are no frames to skip.
	 */
	public void skipFrames() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case BUFFERING_START:
				if (bufferingIndicator != null) {
					bufferingIndicator.setVisibility(View.VISIBLE);
				}
				if (bufferingCallback != null) {
					bufferingCallback.onBufferingStart();
				}
				break;
			case PREPARED:
				if (preparedListener != null) {
					// Listeners receive the player field as it is at delivery, which is the one
					// the latest startPlay made.
					preparedListener.onPrepared(player);
				}
				break;
			case BUFFERING_END:
				if (bufferingIndicator != null) {
					bufferingIndicator.setVisibility(View.GONE);
				}
				if (bufferingUpdateListener != null) {
					// Buffering is always reported as 100 percent.
					bufferingUpdateListener.onBufferingUpdate(player, 100);
				}
				if (bufferingCallback != null) {
					bufferingCallback.onBufferingEnd();
				}
				break;
			case COMPLETION:
				if (completionListener != null) {
					completionListener.onCompletion(player);
				}
				break;
		}
		// Returning true marks the message as handled; unknown codes are ignored.
		return true;
	}

	public void setMediaBufferingIndicator2(View view) {
		// This view is shown when buffering starts and hidden when it ends or when stopPlay runs.
		bufferingIndicator = view;
	}

	public void setNoNetworkView(View view) {
		noNetworkView = view;
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
		bufferingUpdateListener = listener;
	}

	public void setOnBufferVideoListener(BufferingCallback callback) {
		bufferingCallback = callback;
	}
}
