/*
 * Checks VideoShowTmp as opened from list entry 1, b.mp4 of 120000 ms, through DeviceTest's
 * helpers: its name, playback and end time, next and previous with wrapping, stopping while paused
 * and at the end, and sharing the row of paths[1].
 */
package com.dranevex.gallery.AllVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranevex.gallery.DeviceTest;

import org.junit.Test;

public class VideoShowTmpTest extends DeviceTest {

	@Test
	public void opensTheVideoAndGoesNextAndPreviousThroughItsCursor() {
		VideoShowTmp a = open(VideoShowTmp.class, 1);
		assertEquals("b.mp4", a.songNameText.getText().toString());
		assertTrue(a.videoView.isPlaying());
		assertEquals("02:00", a.endTimeText.getText().toString());
		stepsAndWraps(a, a.nextButton, a.previousButton, a.songNameText, a.videoView);
	}

	@Test
	public void playbackStaysStoppedInTheBackgroundAndAtTheEnd() {
		assertStopsInTheBackgroundAndAtTheEnd(open(VideoShowTmp.class, 1).videoView);
	}

	@Test
	public void shareSendsTheVideosOwnRow() {
		VideoShowTmp a = open(VideoShowTmp.class, 1);
		assertSharesTheRowOf(a, a.shareButton, paths[1]);
	}
}
