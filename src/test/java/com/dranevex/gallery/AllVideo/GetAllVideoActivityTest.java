/*
 * Robolectric tests of the list screen. They check the order and contents of videoList and the
 * adapter, the extras a tap sends to VideoShow, the folderPath filter, and the reload after coming
 * back. The rows come from the DeviceTest base.
 */
package com.dranevex.gallery.AllVideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.core.media.state.PlaybackState;

import com.dranevex.gallery.DeviceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import standin.Device;

public class GetAllVideoActivityTest extends DeviceTest {

	@Test
	public void listsNewestFirstAndOpensTheTappedEntry() {
		GetAllVideoActivity list = Robolectric.setupActivity(GetAllVideoActivity.class);
		for (int i = 0; i < 3; i++) {
			// Row i has paths[i] and a duration of 60000 * (i + 1) ms, so row 0 runs one minute
			// and row 2 three.
			assertEquals(paths[i], GetAllVideoActivity.videoList.get(i).path);
			assertEquals(60000 * (i + 1), GetAllVideoActivity.videoList.get(i).duration);
			assertEquals(new File(paths[i]).getName(), list.listView.getItemAtPosition(i));
		}
		// Position 2 and id 2; the listener uses only the position.
		list.listView.performItemClick(null, 2, 2);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoShow.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("songpostion", -1));
		assertEquals(paths[2], intent.getStringExtra("videofilename"));
		assertEquals("c.mp4", open(VideoShow.class, 2).nameText.getText().toString());
	}

	@Test
	public void listsOnlyTheFolderPathsVideos() throws Exception {
		File other = folder.newFolder("camera");
		Device.putVideo(new File(other, "d.mp4").getPath(), 1000, 1L);
		// The like pattern becomes "%camera%", so only the path inside the new folder matches.
		PlaybackState.folderPath = "camera";
		Robolectric.setupActivity(GetAllVideoActivity.class);
		assertEquals(1, GetAllVideoActivity.videoList.size());
		assertEquals("d.mp4", new File(GetAllVideoActivity.videoList.get(0).path).getName());
	}

	@Test
	public void comingBackListsNewRowsAndNextFromTheLastEntryWraps() throws Exception {
		ActivityController<GetAllVideoActivity> screen = Robolectric.buildActivity(GetAllVideoActivity.class).setup();
		opened.add(screen);
		Device.putVideo(folder.newFile("d.mp4").getPath(), 1000, 1L);
		// The lifecycle ends in onResume, which queries MediaStore again, and the added row
		// appears as the fourth entry.
		screen.pause().stop().restart().start().resume();
		GetAllVideoActivity list = screen.get();
		assertEquals(4, list.listView.getCount());
		assertEquals("d.mp4", list.listView.getItemAtPosition(3));
		list.listView.performItemClick(null, 3, 3);
		VideoShow show = start(VideoShow.class, shadowOf(list).getNextStartedActivity());
		// Next from index 3, the last of four rows, wraps to index 0, a.mp4.
		show.nextButton.performClick();
		idle(200);
		assertEquals("a.mp4", show.nameText.getText().toString());
		assertEquals(0, show.songPosition);
	}
}
