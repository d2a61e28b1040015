package app.core.media.state;

import app.core.media.data.model.VideoItem;

/**
 * The player screens' shared state: the static fields are VideoShow's, the instance members the
 * state of the video that Max_Player_VideoViewActivity plays.
 */
public class PlaybackState {
	// 1 leaves 500 px of the height free for the video, any other value fills the display
	public static int layoutMode;
	// 1 once the user paused playback, 0 while the user wants it playing
	public static int state;
	// 55 while the screen is locked
	public static int lockState;
	// 1 while the bars are shown
	public static int controlsState;
	// the query lists every video whose path contains this text, so "" lists them all
	public static String folderPath = "";

	public VideoItem currentVideo;
	// 1 once playback was started
	public int playState;
	// 1 once the seek bar's maximum was set from the current video
	public int seekBarMaxSet;

	public VideoItem getCurrentVideo() {
		return currentVideo;
	}

	public void setCurrentVideo(VideoItem currentVideo) {
		this.currentVideo = currentVideo;
	}

	public void setPlayState(int playState) {
		this.playState = playState;
	}

	public int getSeekBarMaxSet() {
		return seekBarMaxSet;
	}

	public void setSeekBarMaxSet(int seekBarMaxSet) {
		this.seekBarMaxSet = seekBarMaxSet;
	}
}
