package standin;

import android.content.ContentValues;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Stand-in device: its MediaStore and the videos put on it. A video put on it gets its MediaStore
 * row and its media info for Robolectric's ShadowMediaPlayer, so that a VideoView plays it as on a
 * device: prepared as the main looper runs, its duration, its position moving with the clock.
 */
public class Device {
	public static MediaStoreProvider mediaStore;

	public static void install() {
		mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	public static void putVideo(String path, int durationMs, long dateTakenMs) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DATA, path);
		values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(path).getName());
		values.put(MediaStore.Video.Media.SIZE, new File(path).length());
		values.put(MediaStore.Video.Media.DURATION, durationMs);
		values.put(MediaStore.Video.Media.DATE_ADDED, dateTakenMs / 1000);
		values.put(MediaStore.Video.Media.DATE_TAKEN, dateTakenMs);
		mediaStore.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		// prepared 100 ms after the player is given the file
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 100));
	}

	public static void shutdown() {
		mediaStore.shutdown();
	}
}
