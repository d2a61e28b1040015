/*
 * Tests Max_Player_VideoViewActivity started straight at an entry, without the list screen, on
 * DeviceTest's three videos. max builds the intent with the entry and an optional START_FROM and
 * hands it to start. A new screen shows its start overlay with the video not playing, so the
 * playback tests click the overlay first. The tests cover seeking and the saved resume position,
 * pausing and the controls' timed hiding, next and previous with wrapping, night mode and mute,
 * the menu, orientation, and three dialogs opened through openDialog.
 */
package com.dranevex.gallery.maxplayer.maxplayeractivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.player.video.ui.dialogs.ChoiceDialog;
import app.player.video.ui.dialogs.MediaPlayerDialog;
import app.player.video.ui.dialogs.SelectionDialog;

import com.dranevex.gallery.AllVideo.GetAllVideoActivity;
import com.dranevex.gallery.AllVideo.VideoShow;
import com.dranevex.gallery.DeviceTest;
import com.dranevex.gallery.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class Max_Player_VideoViewActivityTest extends DeviceTest {

	/**
	 * extras[0], when given, must be an Integer and becomes START_FROM in ms; other extras are
	 * ignored.
	 */
	public Max_Player_VideoViewActivity max(int n, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Max_Player_VideoViewActivity.class);
		intent.putExtra("songpostion", n);
		if (extras.length > 0) {
			intent.putExtra("START_FROM", (Integer) extras[0]);
		}
		return start(Max_Player_VideoViewActivity.class, intent);
	}

	public static void assertVisibility(int visibility, View... views) {
		for (View view : views) {
			assertEquals(visibility, view.getVisibility());
		}
	}

	public static void assertPosition(int expected, Max_Player_VideoViewActivity a) {
		// Idles 10 ms so a seek takes effect, then allows 50 ms either way; a playing video gains
		// about those 10 ms.
		idle(10);
		assertEquals(expected, a.getVideoView().getCurrentPosition(), 50);
	}

	public Dialog openDialog(View button, Class<? extends Dialog> type) {
		button.performClick();
		// The latest dialog must be of type, still showing and not cancelable.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(type.isInstance(dialog) && dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		return dialog;
	}

	@Test
	public void overlayStartsPlaybackAndTheSeekBarFollows() {
		Max_Player_VideoViewActivity a = max(1);
		assertVisibility(View.VISIBLE, a.getStartOverlay());
		assertFalse(a.getVideoView().isPlaying());
		a.getStartOverlay().performClick();
		assertVisibility(View.GONE, a.getStartOverlay());
		assertVisibility(View.VISIBLE, a.getTopBar(), a.getControlsPanel(), a.getBottomLayout(), a.getPauseButton());
		assertTrue(a.getVideoView().isPlaying());
		// The bar's max is b.mp4's duration, 120000 ms.
		assertEquals(120000, a.getSeekBar().getMax());
		idle(3000);
		// After 3 s of play, the bar may trail the player by up to 1000 ms but must be past 2000.
		assertEquals(a.getVideoView().getCurrentPosition(), a.getSeekBar().getProgress(), 1000);
		assertTrue(a.getSeekBar().getProgress() >= 2000);
		// Calls the bar's listener directly, as a user drag to 60000 would, with fromUser true.
		shadowOf(a.getSeekBar()).getOnSeekBarChangeListener().onProgressChanged(a.getSeekBar(), 60000, true);
		assertPosition(60000, a);
		controller.pause();
		// Pausing saves the current video's resumePosition: 60000 plus the 10 ms played in
		// assertPosition.
		assertEquals(60010, Max_Player_VideoViewActivity.companion.playbackState.getCurrentVideo().resumePosition, 50);
	}

	@Test
	public void overlayPausesAPlayingVideoAndPlayGoesOn() {
		Max_Player_VideoViewActivity a = max(1);
		a.findViewById(R.id.maxNext).performClick();
		idle(2000);
		a.getStartOverlay().performClick();
		assertFalse(a.getVideoView().isPlaying());
		int position = a.getVideoView().getCurrentPosition();
		// After 2 s of play at least 1500 ms has passed, and play goes on from there rather than
		// from 0.
		assertTrue(position >= 1500);
		a.getPlayButton().performClick();
		assertTrue(a.getVideoView().isPlaying());
		assertPosition(position, a);
	}

	@Test
	public void startFromGoesFirstAndTheResumePositionIsAppliedOnce() {
		// Entry 1's resumePosition is set to 20000 in the list loadVideos returns, before the
		// screen starts.
		GetAllVideoActivity.loadVideos(RuntimeEnvironment.getApplication().getContentResolver()).get(1).resumePosition = 20000;
		Max_Player_VideoViewActivity a = max(1, 40000);
		a.getStartOverlay().performClick();
		// START_FROM 40000 wins over the resume position and is removed from the intent once used.
		assertPosition(40000, a);
		assertFalse(a.getIntent().hasExtra("START_FROM"));
		a.getPauseButton().performClick();
		a.getStartOverlay().performClick();
		// The next start uses the resume position, 20000.
		assertPosition(20000, a);
		idle(1000);
		a.getPauseButton().performClick();
		a.getStartOverlay().performClick();
		// The resume position is not applied again: 20000 plus 10 ms and 1000 ms is 21010 at
		// pause, and assertPosition's 10 ms gives 21020.
		assertPosition(21020, a);
	}

	@Test
	public void lockIconKeepsTheBarsHidden() {
		Max_Player_VideoViewActivity a = max(1);
		// With the lock icon visible, starting plays the video but leaves the top bar and controls
		// panel invisible.
		a.getLockedIcon().setVisibility(View.VISIBLE);
		a.getStartOverlay().performClick();
		assertTrue(a.getVideoView().isPlaying());
		assertVisibility(View.INVISIBLE, a.getTopBar(), a.getControlsPanel());
	}

	@Test
	public void pauseAndPlayHideTheControlsAndATapShowsThem() {
		Max_Player_VideoViewActivity a = max(1);
		View[] controls = {a.getTopBar(), a.getControlsPanel(), a.getBottomLayout(), a.getMenuButton(), a.getDefaultModeIcon()};
		a.getStartOverlay().performClick();
		a.getPauseButton().performClick();
		assertFalse(a.getVideoView().isPlaying());
		assertVisibility(View.VISIBLE, a.getPlayButton(), a.getTopBar());
		assertVisibility(View.GONE, a.getPauseButton());
		// While paused, the controls are gone 3 s later; after a tap they are still shown 3 s on.
		idle(3000);
		assertVisibility(View.GONE, controls);
		tap(a.getVideoView());
		idle(3000);
		assertVisibility(View.VISIBLE, controls);
		a.getPlayButton().performClick();
		assertTrue(a.getVideoView().isPlaying());
		assertVisibility(View.VISIBLE, a.getPauseButton());
		assertVisibility(View.INVISIBLE, a.getPlayButton());
		// Once playing again, 1 s is enough for them to hide; a tap shows them at once, and they
		// are gone 3 s later.
		idle(1000);
		assertVisibility(View.GONE, controls);
		tap(a.getVideoView());
		assertVisibility(View.VISIBLE, controls);
		idle(3000);
		assertVisibility(View.GONE, controls);
	}

	@Test
	public void nextAndPreviousWrap() {
		// Starts at entry 2, c.mp4: next wraps to 0, previous wraps back to 2, and previous gives
		// 1.
		Max_Player_VideoViewActivity a = max(2);
		a.getStartOverlay().performClick();
		int[] expected = {0, 2, 1};
		View[] buttons = {a.findViewById(R.id.maxNext), a.findViewById(R.id.maxPrevious), a.findViewById(R.id.maxPrevious)};
		for (int i = 0; i < 3; i++) {
			buttons[i].performClick();
			idle(200);
			assertEquals(expected[i], a.getCurrentIndex());
			assertEquals(paths[expected[i]], ReflectionHelpers.getField(a.getVideoView(), "mUri").toString());
			// The bar's max follows each entry's duration, 60000 * (index + 1), so 60000 for entry
			// 0.
			assertEquals(60000 * (expected[i] + 1), a.getSeekBar().getMax());
			assertTrue(a.getVideoView().isPlaying());
		}
	}

	@Test
	public void nightModeAndMuteToggle() {
		Max_Player_VideoViewActivity a = max(1);
		// The first pass turns night mode and mute on, and the second turns them off.
		for (boolean on : new boolean[] {true, false}) {
			a.getBtnNightMode().performClick();
			// On sets the window's brightness to 1; off gives BRIGHTNESS_OVERRIDE_NONE back.
			assertEquals(on ? 1 : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, a.getWindow().getAttributes().screenBrightness, 0);
			assertTrue(shows(a.getBtnNightMode(), on ? R.drawable.fvp_round_bg_select : R.drawable.fvp_round_bg));
			a.getBtnMuteVolume().performClick();
			// The player's shadow records the volumes set: 0 on both sides when muted, 1 when not.
			assertEquals(on ? 0 : 1, shadowOf(a.getMediaPlayer()).getLeftVolume(), 0);
			assertEquals(on ? 0 : 1, shadowOf(a.getMediaPlayer()).getRightVolume(), 0);
			assertTrue(shows(a.getBtnMuteVolume(), on ? R.drawable.fvp_round_bg_select : R.drawable.fvp_round_bg));
		}
	}

	@Test
	public void menuPanelOpensAndCloses() {
		Max_Player_VideoViewActivity a = max(1);
		a.getMenuButton().performClick();
		assertVisibility(View.VISIBLE, a.getMenuPanel());
		assertVisibility(View.GONE, a.getMenuButton());
		a.findViewById(R.id.maxMenuClose).performClick();
		assertVisibility(View.GONE, a.getMenuPanel());
		assertVisibility(View.VISIBLE, a.getMenuButton());
	}

	@Test
	public void portraitAndLandscapeButtons() {
		Max_Player_VideoViewActivity a = max(1);
		a.getPortraitButton().performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertVisibility(View.VISIBLE, a.getLandscapeButton());
		assertVisibility(View.GONE, a.getPortraitButton());
		a.getLandscapeButton().performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
		assertVisibility(View.GONE, a.getLandscapeButton());
		assertVisibility(View.VISIBLE, a.getPortraitButton());
	}

	@Test
	public void selectionDialogSetsTheAudioTrack() {
		Max_Player_VideoViewActivity a = max(1);
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// Track 1 comes first, then 0; the checked row shows the track in use, 0 at start and 1
		// after the first pick.
		for (int track : new int[] {1, 0}) {
			Dialog dialog = openDialog(a.findViewById(R.id.maxSelectionDialog), SelectionDialog.class);
			ListView list = (ListView) dialog.findViewById(R.id.dialogList);
			assertEquals(1 - track, list.getCheckedItemPosition());
			list.performItemClick(null, track, track);
			// Picking 1 mutes STREAM_MUSIC and picking 0 unmutes it; selectionIndex records the
			// pick.
			assertEquals(track == 1, audio.isStreamMute(AudioManager.STREAM_MUSIC));
			assertEquals(track, a.selectionIndex);
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void choiceDialogSizesTheVideo() {
		Max_Player_VideoViewActivity a = max(1);
		int w = VideoShow.getScreenWidth(a);
		int h = VideoShow.getScreenHeight(a);
		// Modes 1, 2 and 0 are picked in turn; mode 1 makes the view 50 px smaller than the screen
		// each way, mode 2 100 px, and mode 0 full size.
		int[] margins = {50, 100, 0};
		for (int i = 0; i < 3; i++) {
			Dialog dialog = openDialog(a.findViewById(R.id.maxChoiceDialog), ChoiceDialog.class);
			((ListView) dialog.findViewById(R.id.dialogList)).performItemClick(null, (i + 1) % 3, 0);
			assertEquals((i + 1) % 3, a.getDisplayMode());
			// Idles so the new layout is applied before the view's size is read.
			idle(10);
			assertEquals(w - margins[i], a.getVideoView().getWidth());
			assertEquals(h - margins[i], a.getVideoView().getHeight());
			tap(a.getVideoView());
			// After a tap, modes 1 and 2 show the alternate mode icon and mode 0 the default one.
			assertVisibility(i < 2 ? View.VISIBLE : View.GONE, a.getAlternateModeIcon());
			assertVisibility(i < 2 ? View.GONE : View.VISIBLE, a.getDefaultModeIcon());
		}
	}

	@Test
	public void mediaPlayerDialogShowsSizeAndDuration() {
		Max_Player_VideoViewActivity a = max(1);
		Dialog dialog = openDialog(a.findViewById(R.id.maxMediaPlayerDialog), MediaPlayerDialog.class);
		String text = ((TextView) dialog.findViewById(R.id.mediaInfo)).getText().toString();
		// The info must hold a size of 0 x 0 and b.mp4's 02:00; the text doubles as the failure
		// message.
		assertTrue(text, text.contains("0 x 0") && text.contains("02:00"));
		dialog.findViewById(R.id.dialogClose).performClick();
		assertFalse(dialog.isShowing());
	}
}
