package gallery.video.player.state;

/**
 * The path of the video that the player plays.
 */
public class VideoPathHolder {
	public String path;
}
