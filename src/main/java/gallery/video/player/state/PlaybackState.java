package gallery.video.player.state;

/**
 * The player screen's shared state.
 */
public class PlaybackState {
	// 1 leaves 500 px of the height free for the video, any other value fills the display
	public static int layoutMode;
	// 1 once the user paused playback, 0 while the user wants it playing
	public static int pausedByUser;
	// 55 while the screen is locked
	public static int lockState;
	// 1 while the bars are shown
	public static int controlsVisible;
	// the query lists every video whose path contains this text, so "" lists them all
	public static String folderFilter = "";
}
