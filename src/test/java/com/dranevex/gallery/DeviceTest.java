/*
 * Base for the screen tests. Before each test it resets the app's static state, installs Device's
 * MediaStore and writes a.mp4, b.mp4 and c.mp4 into a temporary folder, each with a row and player
 * info; after each test it tears down every screen started and closes the provider. open taps a
 * list entry and passes the started intent to start, which records the controller that
 * assertStopsInTheBackgroundAndAtTheEnd later drives, so start must run first. The other helpers
 * step, share, touch and advance the main looper's clock.
 */
package com.dranevex.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dranevex.gallery.AllVideo.GetAllVideoActivity;
import com.dranevex.gallery.maxplayer.maxplayeractivities.Max_Player_VideoViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import standin.Device;

/**
 * Three videos on the stand-in device, newest first: a.mp4 (1:00), b.mp4 (2:00), c.mp4 (3:00),
 * and the app's shared state as at its start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
	/**
	 * JUnit makes a fresh folder before each test and deletes it after, so the video files never
	 * outlast a test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * paths[i] is the file written on pass i, a.mp4 at 0; the helpers expect list entry i to play
	 * paths[i].
	 */
	public String[] paths = new String[3];
	/**
	 * Only the screen last started by start; opened keeps every one, in order, so shutdown can end
	 * each.
	 */
	public ActivityController<? extends Activity> controller;
	public List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	@Before
	public void putVideos() throws Exception {
		// Puts the playback state, video list and companion back to their start values, so each
		// test begins the same whatever an earlier one left.
		app.core.media.state.PlaybackState.state = 0;
		app.core.media.state.PlaybackState.lockState = 0;
		app.core.media.state.PlaybackState.folderPath = "";
		gallery.video.player.state.PlaybackState.pausedByUser = 0;
		GetAllVideoActivity.videoList.clear();
		Max_Player_VideoViewActivity.companion = new Max_Player_VideoViewActivity.Companion();
		// install must come before putVideo, which inserts through the provider install sets.
		Device.install();
		for (int i = 0; i < 3; i++) {
			File file = folder.newFile((char) ('a' + i) + ".mp4");
			RandomAccessFile bytes = new RandomAccessFile(file, "rw");
			bytes.setLength(5500000 + i);
			bytes.close();
			paths[i] = file.getPath();
			// Durations 60000, 120000 and 180000 ms; dates 3000000000, 2000000000 and 1000000000
			// ms, so a.mp4 is newest and c.mp4 oldest.
			Device.putVideo(paths[i], 60000 * (i + 1), 1000000000L * (3 - i));
		}
	}

	@After
	public void shutdown() {
		// Every screen is paused, stopped and destroyed before Device.shutdown closes the database
		// they query.
		for (ActivityController<? extends Activity> screen : opened) {
			screen.pause().stop().destroy();
		}
		Device.shutdown();
	}

	/** Taps entry n of the launcher's list and opens the screen that it starts as screen. */
	public <T extends Activity> T open(Class<T> screen, int n) {
		GetAllVideoActivity list = Robolectric.setupActivity(GetAllVideoActivity.class);
		list.listView.performItemClick(null, n, n);
		// The list's started intent is retargeted to screen, so open(VideoShowTmp.class, 1) starts
		// VideoShowTmp with the extras the tap put in.
		return start(screen, shadowOf(list).getNextStartedActivity().setClass(list, screen));
	}

	/** Starts screen with intent and lets its video be prepared. */
	public <T extends Activity> T start(Class<T> screen, Intent intent) {
		controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		// putVideo's players are prepared 100 ms after getting their file, so 200 ms covers
		// preparing.
		idle(200);
		return screen.cast(controller.get());
	}

	/** Next, next, previous and previous from entry 1 play entries 2, 0, 2 and 1, each named. */
	public void stepsAndWraps(Activity screen, View next, View previous, TextView name, VideoView video) {
		// From entry 1, next gives 2, next wraps to 0, previous wraps to 2, and previous gives 1.
		int[] expected = {2, 0, 2, 1};
		View[] buttons = {next, next, previous, previous};
		for (int i = 0; i < 4; i++) {
			buttons[i].performClick();
			idle(200);
			assertEquals(new File(paths[expected[i]]).getName(), name.getText().toString());
			// mUri and songPosition are private, so they are read by reflection to check the file
			// and index actually chosen.
			assertEquals(paths[expected[i]], ReflectionHelpers.getField(video, "mUri").toString());
			assertEquals(expected[i], (int) ReflectionHelpers.getField(screen, "songPosition"));
			assertTrue(video.isPlaying());
		}
	}

	/** Playback stays stopped while the screen is in the background, and once the video has ended. */
	public void assertStopsInTheBackgroundAndAtTheEnd(VideoView video) {
		controller.pause();
		idle(2000);
		assertFalse(video.isPlaying());
		controller.resume();
		idle(10);
		assertTrue(video.isPlaying());
		// Runs 3 s past the end; for b.mp4 that is 123000 ms.
		idle(video.getDuration() + 3000);
		assertFalse(video.isPlaying());
	}

	/** Share, pressed twice, sends the Uri of path's own MediaStore row each time and adds no row. */
	public void assertSharesTheRowOf(Activity screen, View share, String path) {
		// Counts rows first, so the last check can show that sharing inserted none.
		Cursor all = screen.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		int rows = all.getCount();
		all.close();
		for (int i = 0; i < 2; i++) {
			share.performClick();
			// Each click must start a chooser of its own, since this takes the next started intent
			// off the queue.
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
			// Looks the shared Uri up by its last segment as _id, so it must name an existing row
			// whose _data is path.
			Cursor row = screen.getContentResolver().query(uri, new String[] {MediaStore.Video.Media.DATA},
					"_id=?", new String[] {uri.getLastPathSegment()}, null);
			assertTrue(row.moveToFirst());
			assertEquals(path, row.getString(0));
			row.close();
		}
		all = screen.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		assertEquals(rows, all.getCount());
		all.close();
	}

	/** A touch that no view takes, at (x, y) moved to (x2, y2), then lifted. */
	public static void swipe(Activity activity, float x, float y, float x2, float y2) {
		// obtain takes down time, event time, action, x, y and meta state: down at 0, move at 50
		// and up at 100 ms, each sent straight to the activity's onTouchEvent.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	public static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	public static boolean shows(View view, int drawable) {
		// Drawables from one resource share a ConstantState, so equal states mean the background
		// was loaded from that resource.
		return Objects.equals(view.getBackground().getConstantState(),
				view.getResources().getDrawable(drawable).getConstantState());
	}

	public static void idle(long ms) {
		// Moves the main looper's clock on by ms and runs each message due by then; the players'
		// positions move with this clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
