package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the video renderer (its native libraries can't be had): loads nothing and plays
 * nothing; a stream lasts DURATION_MS.
 */
public class IjkMediaPlayer implements IMediaPlayer {
	public static final long DURATION_MS = 60000L;

	public static void loadLibrariesOnce(Object libLoader) {
	}

	/**
	 * Empty here; ijkplayer starts native profiling of libName.
	 */
	public static void native_profileBegin(String libName) {
	}

	public static void native_profileEnd() {
	}

	@Override
	public long getDuration() {
		return DURATION_MS;
	}
}
