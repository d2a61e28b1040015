package app.core.media.data.model;

/**
 * One video that MediaStore lists: its file path, its duration and where playback stopped, both in
 * milliseconds.
 */
public class VideoItem {
	public String path;
	public int duration;
	public int resumePosition;
}
