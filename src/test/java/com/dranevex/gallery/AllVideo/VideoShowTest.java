/*
 * Robolectric tests of VideoShow. They cover the labels and seek bar during playback, play/pause,
 * next and previous with wrap-around, seeking, swipe gestures, the brightness and volume limits,
 * bar toggling and the lock, the screen-size and rotate buttons, sharing, the audio-track and
 * properties dialogs, lifecycle, and formatTime in both VideoShow and VideoShowTmp. Each test
 * opens a screen through the DeviceTest base, mostly at index 1, b.mp4.
 */
package com.dranevex.gallery.AllVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.media.state.PlaybackState;

import com.dranevex.gallery.DeviceTest;
import com.dranevex.gallery.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

import standin.Device;


public class VideoShowTest extends DeviceTest {

	@Test
	public void opensTheVideoAndFollowsPlayback() {
		VideoShow a = open(VideoShow.class, 1);
		assertEquals("b.mp4", a.nameText.getText().toString());
		assertTrue(a.videoView.isPlaying());
		// Row 1 lasts 60000 * 2 = 120000 ms, which is both "02:00" here and the seek bar's maximum
		// below.
		assertEquals("02:00", a.endTime.getText().toString());
		assertTrue(a.timeText.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
		idle(3000);
		assertEquals("00:03", a.startTime.getText().toString());
		assertEquals(120000, a.playSeekBar.getMax());
		// The 1000 ms tolerance lets the bar lag the player by up to one second.
		assertEquals(a.videoView.getCurrentPosition(), a.playSeekBar.getProgress(), 1000);
	}

	@Test
	public void playButtonPausesAndPlays() {
		VideoShow a = open(VideoShow.class, 1);
		a.playButton.performClick();
		idle(3000);
		assertFalse(a.videoView.isPlaying());
		assertTrue(shows(a.playButton, R.drawable.cricle));
		a.playButton.performClick();
		assertTrue(a.videoView.isPlaying());
		assertTrue(shows(a.playButton, R.drawable.ic_play_black_24dp));
	}

	@Test
	public void nextAndPreviousPlayTheNeighboursAndWrap() {
		VideoShow a = open(VideoShow.class, 1);
		stepsAndWraps(a, a.nextButton, a.previousButton, a.nameText, a.videoView);
	}

	@Test
	public void draggingTheSeekBarSeeks() {
		VideoShow a = open(VideoShow.class, 1);
		// A user change to 30000 seeks there, while a change from code to 90000 leaves the
		// position at 30000.
		shadowOf(a.playSeekBar).getOnSeekBarChangeListener().onProgressChanged(a.playSeekBar, 30000, true);
		idle(10);
		assertEquals(30000, a.videoView.getCurrentPosition(), 100);
		shadowOf(a.playSeekBar).getOnSeekBarChangeListener().onProgressChanged(a.playSeekBar, 90000, false);
		idle(10);
		assertEquals(30000, a.videoView.getCurrentPosition(), 100);
	}

	@Test
	public void swipesSeekAndSetBrightnessAndVolume() {
		VideoShow a = open(VideoShow.class, 1);
		idle(2000);
		int before = a.videoView.getCurrentPosition();
		// A swipe along x seeks relative to the position before it, and the reverse swipe returns
		// there within 50 ms.
		swipe(a, 50, 300, 200, 300);
		idle(10);
		assertEquals(before + 700, a.videoView.getCurrentPosition(), 50);
		assertEquals(" + 00:02", a.screenSizeText.getText().toString());
		swipe(a, 200, 300, 50, 300);
		idle(10);
		assertEquals(before, a.videoView.getCurrentPosition(), 50);
		assertTrue(a.screenSizeText.getText().toString().startsWith(" - "));

		// 51 of 255 is 0.2, the starting brightness in the expected value below.
		Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
		swipe(a, 50, 400, 50, 300);
		float brightness = a.getWindow().getAttributes().screenBrightness;
		assertEquals(0.2f + 200f / VideoShow.getScreenHeight(a), brightness, 0.001f);
		assertEquals(String.valueOf((int) (brightness * 100)), a.brightnessText.getText().toString());
		assertEquals(View.VISIBLE, a.brightnessSeekBar.getVisibility());

		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		swipe(a, 300, 400, 300, 300);
		// With a maximum of 15 and a screen height of 800, the swipe adds (int) (15 * 200 / 800) =
		// 3 steps.
		int expected = volume + (int) (max * 200f / VideoShow.getScreenHeight(a));
		assertEquals(expected, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Integer division, so 3 of 15 reads "20".
		assertEquals(String.valueOf(expected * 100 / max), a.volumeText.getText().toString());
		assertEquals(View.GONE, a.brightnessSeekBar.getVisibility());
		assertEquals(View.VISIBLE, a.volumeSeekBar.getVisibility());
		// After 3000 ms idle, the volume bar and its label are hidden again.
		idle(3000);
		assertEquals(View.GONE, a.volumeSeekBar.getVisibility());
		assertEquals(View.GONE, a.volumeText.getVisibility());
	}

	@Test
	public void brightnessAndVolumeStayInTheirRanges() {
		VideoShow a = open(VideoShow.class, 1);
		a.initVolumeRange();
		// Out-of-range steps clamp: brightness to between 0.01 and 1, volume to between 0 and
		// maxVolume.
		a.adjustBrightnessOrVolume(2, 1);
		assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0);
		assertEquals("100", a.brightnessText.getText().toString());
		a.originalBrightness = -1;
		a.adjustBrightnessOrVolume(-2, 1);
		assertEquals(0.01f, a.getWindow().getAttributes().screenBrightness, 0);
		a.adjustBrightnessOrVolume(2, 2);
		assertEquals("100", a.volumeText.getText().toString());
		assertEquals(a.maxVolume, a.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		a.adjustBrightnessOrVolume(-2, 2);
		assertEquals("0", a.volumeText.getText().toString());
	}

	@Test
	public void tapOnTheVideoTogglesTheBars() {
		VideoShow a = open(VideoShow.class, 1);
		a.timeText.setText("");
		tap(a.videoView);
		assertEquals(View.GONE, a.headerLayout.getVisibility());
		assertEquals(View.GONE, a.bottomLayout.getVisibility());
		assertEquals(View.GONE, a.rotateButton.getVisibility());
		assertTrue(a.timeText.getText().length() > 0);
		tap(a.videoView);
		assertEquals(View.VISIBLE, a.headerLayout.getVisibility());
		assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());
		assertEquals(View.VISIBLE, a.rotateButton.getVisibility());
	}

	@Test
	public void lockIgnoresTapsUntilUnlocked() {
		VideoShow a = open(VideoShow.class, 1);
		a.screenLockButton.performClick();
		assertEquals(View.GONE, a.headerLayout.getVisibility());
		assertEquals(View.GONE, a.bottomLayout.getVisibility());
		assertEquals(View.VISIBLE, a.unlockButton.getVisibility());
		tap(a.videoView);
		assertEquals(View.GONE, a.headerLayout.getVisibility());
		a.unlockButton.performClick();
		assertEquals(View.VISIBLE, a.headerLayout.getVisibility());
		assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());
		assertEquals(View.GONE, a.unlockButton.getVisibility());
		tap(a.videoView);
		assertEquals(View.GONE, a.headerLayout.getVisibility());
	}

	@Test
	public void screenSizeButtonsResizeTheVideo() {
		VideoShow a = open(VideoShow.class, 1);
		int w = VideoShow.getScreenWidth(a);
		int h = VideoShow.getScreenHeight(a);
		View[] buttons = {a.hundredButton, a.cropButton, a.fullScreenButton};
		String[] labels = {"100 %", "CROP", "FIT TO SCREEN"};
		// Same margins as ChoiceDialog, in reverse button order: 100 %, CROP and FIT TO SCREEN
		// give w - 100, w - 50 and w.
		int[] margins = {100, 50, 0};
		for (int i = 0; i < 3; i++) {
			buttons[i].performClick();
			assertEquals(labels[i], a.screenSizeText.getText().toString());
			assertEquals(View.VISIBLE, a.screenSizeText.getVisibility());
			// The size label hides again within 1000 ms.
			idle(1000);
			assertEquals(View.GONE, a.screenSizeText.getVisibility());
			assertEquals(w - margins[i], a.videoView.getWidth());
			assertEquals(h - margins[i], a.videoView.getHeight());
		}
	}

	@Test
	public void rotateButtonTogglesOrientation() {
		VideoShow a = open(VideoShow.class, 1);
		a.rotateButton.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// With the display reported at 90 degrees, the second click requests portrait.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		a.rotateButton.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
	}

	@Test
	public void shareSendsTheVideosOwnRow() {
		VideoShow a = open(VideoShow.class, 1);
		assertSharesTheRowOf(a, a.shareButton, paths[1]);
		assertFalse(a.videoView.isPlaying());
	}

	@Test
	public void afterTheStoreChangedShareAndPropertiesNameThePlayingVideoAndNextWraps() throws Exception {
		GetAllVideoActivity list = Robolectric.setupActivity(GetAllVideoActivity.class);
		// The store gains a row after the list screen loaded, yet share and properties still name
		// c.mp4, and next from index 2 wraps to a.mp4.
		Device.putVideo(folder.newFile("d.mp4").getPath(), 1000, 9000000000L);
		list.listView.performItemClick(null, 2, 2);
		VideoShow a = start(VideoShow.class, shadowOf(list).getNextStartedActivity());
		assertSharesTheRowOf(a, a.shareButton, paths[2]);
		String text = properties(a);
		assertTrue(text, text.contains("File\t\t\t\t\tc.mp4\n"));
		a.nextButton.performClick();
		idle(200);
		assertEquals("a.mp4", a.nameText.getText().toString());
	}

	/**
	 * Opens the More menu, taps Properties and returns the text of the alert's second child view.
	 */
	public static String properties(VideoShow a) {
		a.additionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnpro).performClick();
		ViewGroup view = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		return ((TextView) view.getChildAt(1)).getText().toString();
	}

	@Test
	public void moreSetsTheAudioTrackAndShowsProperties() {
		VideoShow a = open(VideoShow.class, 1);
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// Picks Disable, then Enabled; each time the dialog opens with the previous pick checked,
		// which is 1 - track, so the first open shows the default 0.
		for (int track : new int[] {1, 0}) {
			a.additionButton.performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btnaudio).performClick();
			AlertDialog tracks = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(1 - track, tracks.getListView().getCheckedItemPosition());
			shadowOf(tracks).clickOnItem(track);
			assertEquals(track == 1, audio.isStreamMute(AudioManager.STREAM_MUSIC));
			assertEquals(track, a.selectedAudioTrack);
		}
		String text = properties(a);
		assertTrue(text, text.contains("File\t\t\t\t\tb.mp4\n"));
		assertTrue(text, text.contains("Location\t\t\t" + folder.getRoot().getPath() + "\n"));
		assertTrue(text, text.contains("Size\t\t\t\t\t5.25 MB\n"));
	}

	@Test
	public void playbackStaysStoppedInTheBackgroundAndAtTheEnd() {
		assertStopsInTheBackgroundAndAtTheEnd(open(VideoShow.class, 1).videoView);
	}

	@Test
	public void backClosesAndComingBackKeepsThePosition() {
		VideoShow a = open(VideoShow.class, 1);
		idle(3000);
		controller.pause();
		// The position is captured at pause; after 2 s in the background, resuming plays on from
		// it within 50 ms.
		int position = a.savedPosition;
		idle(2000);
		controller.resume();
		idle(10);
		assertEquals(position, a.videoView.getCurrentPosition(), 50);
		assertTrue(a.videoView.isPlaying());
		a.backButton.performClick();
		assertTrue(a.isFinishing());
		VideoShow b = open(VideoShow.class, 0);
		// The system back key finishes the screen just as the back button does.
		b.onBackPressed();
		assertTrue(b.isFinishing());
	}

	@Test
	public void formatTimeGivesMinutesAndSeconds() {
		// 125000 ms is 2 min 5 s; true pads the minutes to two digits, and minutes never wrap into
		// hours, so 3725000 gives "62:05".
		assertEquals("02:05", VideoShow.formatTime(125000, true));
		assertEquals("2:05", VideoShow.formatTime(125000, false));
		assertEquals("62:05", VideoShow.formatTime(3725000, true));
		assertEquals("10:00", VideoShow.formatTime(600000, true));
		assertEquals("02:05", VideoShowTmp.formatTime(125000, true));
		assertEquals("2:05", VideoShowTmp.formatTime(125000, false));
		assertEquals("62:05", VideoShowTmp.formatTime(3725000, true));
	}
}
