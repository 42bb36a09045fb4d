package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the video renderer's player interface and the listeners it calls.
 */
public interface IMediaPlayer {
	long getDuration();

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}
}
