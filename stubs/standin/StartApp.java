package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.media.data.model.VideoItem;

import com.dranevex.gallery.AllVideo.GetAllVideoActivity;
import com.dranevex.gallery.AllVideo.VideoShow;
import com.dranevex.gallery.maxplayer.maxplayeractivities.Max_Player_VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Stand-in device: the start. Puts the MP4 files of the folder -Dvideos on the device (each one's
 * duration from its mvhd box, its date from the file), starts GetAllVideoActivity under
 * Robolectric and prints what it lists. With -Dopen=N it taps entry N and prints what VideoShow
 * shows; with -Dscreen=max as well, it starts Max_Player_VideoViewActivity at entry N instead,
 * taps its start overlay and prints what that shows.
 *   mvn -q test -Dtest=StartApp -Dvideos=DIR -Dopen=N [-Dscreen=max]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws IOException {
		Device.install();
		File[] files = new File(System.getProperty("videos", ".")).listFiles();
		for (File file : files == null ? new File[0] : files) {
			long duration = file.isFile() ? durationMs(file) : -1;
			if (duration >= 0) {
				Device.putVideo(file.getPath(), (int) duration, file.lastModified());
			}
		}
		GetAllVideoActivity list = Robolectric.setupActivity(GetAllVideoActivity.class);
		for (int i = 0; i < list.listView.getCount(); i++) {
			System.out.println(i + "\t" + list.listView.getItemAtPosition(i));
		}
		String open = System.getProperty("open");
		if (open != null) {
			int n = Integer.parseInt(open);
			if ("max".equals(System.getProperty("screen"))) {
				Intent intent = new Intent(list, Max_Player_VideoViewActivity.class).putExtra("songpostion", n);
				Max_Player_VideoViewActivity max = Robolectric.buildActivity(Max_Player_VideoViewActivity.class, intent).setup().get();
				idle(500);
				max.getStartOverlay().performClick();
				idle(2000);
				VideoItem video = Max_Player_VideoViewActivity.companion.playbackState.getCurrentVideo();
				System.out.println("Max player: " + new File(video.path).getName() + "\tposition "
						+ VideoShow.formatTime(max.getSeekBar().getProgress(), true) + " of "
						+ VideoShow.formatTime(max.getSeekBar().getMax(), true)
						+ (max.getVideoView().isPlaying() ? "\tplaying" : "\tnot playing"));
			} else {
				list.listView.performItemClick(null, n, n);
				Intent intent = shadowOf(list).getNextStartedActivity();
				VideoShow show = Robolectric.buildActivity(VideoShow.class, intent).setup().get();
				idle(2000);
				System.out.println("VideoShow: " + show.nameText.getText() + "\tend " + show.endTime.getText()
						+ "\tclock " + show.timeText.getText()
						+ (show.videoView.isPlaying() ? "\tplaying" : "\tnot playing"));
			}
		}
		Device.shutdown();
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The duration in the mvhd box of an MP4 file, or -1 where it has none. */
	public static long durationMs(File file) throws IOException {
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			return durationMs(in, 0, in.length());
		} finally {
			in.close();
		}
	}

	public static long durationMs(RandomAccessFile in, long start, long end) throws IOException {
		long pos = start;
		while (pos + 8 <= end) {
			in.seek(pos);
			long size = in.readInt() & 0xffffffffL;
			byte[] type = new byte[4];
			in.readFully(type);
			String name = new String(type, StandardCharsets.US_ASCII);
			int header = 8;
			if (size == 1) {
				size = in.readLong();
				header = 16;
			} else if (size == 0) {
				size = end - pos;
			}
			if (size < header) {
				return -1;
			}
			if (name.equals("moov")) {
				return durationMs(in, pos + header, pos + size);
			}
			if (name.equals("mvhd")) {
				int version = in.readUnsignedByte();
				in.skipBytes(3 + (version == 1 ? 16 : 8));
				long timescale = in.readInt() & 0xffffffffL;
				long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
				return timescale == 0 ? -1 : duration * 1000 / timescale;
			}
			pos += size;
		}
		return -1;
	}
}
