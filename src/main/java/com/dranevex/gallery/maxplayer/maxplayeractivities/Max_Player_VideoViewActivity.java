/*
 * Second player screen: onCreate binds the layout's views, gives each control a
 * PlayerControlClickListener with its action index, and loads the video whose index comes in the
 * intent's "songpostion" extra. The prepared callback keeps the MediaPlayer for the dialogs. A
 * touch shows the bars and schedules HideControlsRunnable, the seek bar seeks on user drags, and
 * progressRunnable moves the bar once a second while the shared play state is 1. The per-video
 * state sits in a static Companion, and onPause writes the resume position into the current
 * VideoItem of the shared list.
 */
package com.dranevex.gallery.maxplayer.maxplayeractivities;

import app.core.media.data.model.VideoItem;
import app.core.media.state.PlaybackState;
import app.player.video.ui.tasks.HideControlsRunnable;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.dranevex.gallery.AllVideo.GetAllVideoActivity;
import com.dranevex.gallery.R;
import com.dranevex.gallery.VideoEditorUtils.VideoControl;

import java.util.ArrayList;

import unnamed.PlayerControlClickListener;

/**
 * The second player screen: a start overlay over the video at an index of the video list, whose
 * controls PlayerControlClickListener drives.
 */
public class Max_Player_VideoViewActivity extends Activity {

	/**
	 * Because companion is static, this PlaybackState outlives any single activity, and every
	 * instance of the screen shares it.
	 */
	public static class Companion {
		public PlaybackState playbackState = new PlaybackState();
	}

	public static Companion companion = new Companion();

	public VideoControl videoView;
	public ImageView startOverlay;
	public LinearLayout topBar;
	public ImageView menuButton;
	public LinearLayout menuPanel;
	public View btnNightMode;
	public View btnMuteVolume;
	public LinearLayout controlsPanel;
	public View playButton;
	public View pauseButton;
	public RelativeLayout bottomLayout;
	public SeekBar seekBar;
	public ImageView defaultModeIcon;
	public ImageView alternateModeIcon;
	public View portraitButton;
	public View landscapeButton;
	public ImageView lockedIcon;

	/**
	 * Stays null until the view reports the video prepared; MediaPlayerDialog reads it through
	 * getMediaPlayer.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * An index into getVideoList(); playCurrentVideo reads the entry at this index.
	 */
	public int currentIndex;
	/**
	 * Holds the int millisecond position as a double, and progressRunnable casts it back to int
	 * for the seek bar.
	 */
	public double currentPosition;
	public boolean videoLoaded;
	public boolean resumeApplied;
	// the pick of SelectionDialog (audio track) and of ChoiceDialog (screen size)
	public int selectionIndex;
	public int choiceIndex;

	/**
	 * Bound to the main looper, so progressRunnable touches its views on the UI thread.
	 */
	public Handler progressHandler = new Handler(Looper.getMainLooper());
	// Records the position and moves the seek bar, again each second while the play state is 1.
	public Runnable progressRunnable = new Runnable() {

		@Override
		public void run() {
			setCurrentPosition(videoView.getCurrentPosition());
			seekBar.setProgress((int) currentPosition);
			// The chain ends itself on the first tick that sees a play state other than 1; after
			// that, a fresh post is needed to restart it.
			if (companion.playbackState.playState == 1) {
				progressHandler.postDelayed(progressRunnable, 1000);
			}
		}
	};
	public HideControlsRunnable hideControlsRunnable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_max_player);
		videoView = (VideoControl) findViewById(R.id.maxVideoView);
		startOverlay = (ImageView) findViewById(R.id.maxStartOverlay);
		topBar = (LinearLayout) findViewById(R.id.maxTopBar);
		menuButton = (ImageView) findViewById(R.id.maxMenuButton);
		menuPanel = (LinearLayout) findViewById(R.id.maxMenuPanel);
		btnNightMode = findViewById(R.id.maxNightMode);
		btnMuteVolume = findViewById(R.id.maxMuteVolume);
		controlsPanel = (LinearLayout) findViewById(R.id.maxControlsPanel);
		playButton = findViewById(R.id.maxPlay);
		pauseButton = findViewById(R.id.maxPause);
		bottomLayout = (RelativeLayout) findViewById(R.id.maxBottomLayout);
		seekBar = (SeekBar) findViewById(R.id.maxSeekBar);
		defaultModeIcon = (ImageView) findViewById(R.id.maxDefaultMode);
		alternateModeIcon = (ImageView) findViewById(R.id.maxAlternateMode);
		portraitButton = findViewById(R.id.maxPortrait);
		landscapeButton = findViewById(R.id.maxLandscape);
		lockedIcon = (ImageView) findViewById(R.id.maxLockedIcon);
		// Built after all the lookups, so it holds the views themselves rather than nulls.
		hideControlsRunnable = new HideControlsRunnable(topBar, controlsPanel, bottomLayout, menuButton,
				alternateModeIcon, defaultModeIcon);

		// The order here is the contract with PlayerControlClickListener: maxPause gets 8 and
		// maxPlay gets 9, so inserting an id shifts every action after it.
		int[] ids = {R.id.maxStartOverlay, R.id.maxNightMode, R.id.maxMuteVolume, R.id.maxSelectionDialog,
				R.id.maxChoiceDialog, R.id.maxMediaPlayerDialog, R.id.maxMenuButton, R.id.maxMenuClose,
				R.id.maxPause, R.id.maxPlay, R.id.maxNext, R.id.maxPrevious, R.id.maxPortrait, R.id.maxLandscape};
		// the position in ids is the listener's action id
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(new PlayerControlClickListener(i, this));
		}

		videoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Only called once the video is prepared, so getVideoWidth and getDuration give
				// real values when MediaPlayerDialog reads this player.
				mediaPlayer = mp;
				setVideoLoaded(true);
			}
		});
		videoView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					topBar.setVisibility(View.VISIBLE);
					controlsPanel.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					menuButton.setVisibility(View.VISIBLE);
					// choiceIndex 0 ("FIT TO SCREEN") shows the default mode icon, while 1 and 2
					// show the alternate one.
					defaultModeIcon.setVisibility(getDisplayMode() == 0 ? View.VISIBLE : View.GONE);
					alternateModeIcon.setVisibility(getDisplayMode() == 0 ? View.GONE : View.VISIBLE);
					// Removing first restarts the 3 s timer on every tap instead of stacking
					// several hides.
					topBar.removeCallbacks(hideControlsRunnable);
					// While paused, no hide is scheduled, so the bars stay on screen.
					if (videoView.isPlaying()) {
						topBar.postDelayed(hideControlsRunnable, 3000);
					}
				}
				// Consuming ACTION_DOWN keeps the rest of the gesture coming to this listener.
				return true;
			}
		});
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Skips the progress changes that progressRunnable makes from code, so that each
				// tick does not seek the player to where it already is.
				if (fromUser) {
					videoView.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});

		// Defaults to 0 when the extra is missing, and the index must lie within the list, or get
		// throws.
		currentIndex = getIntent().getIntExtra("songpostion", 0);
		companion.playbackState.setCurrentVideo(getVideoList().get(currentIndex));
		// Only sets the path; the seek bar's maximum is set in playCurrentVideo.
		videoView.setVideoPath(companion.playbackState.getCurrentVideo().path);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stored on the shared VideoItem, so it lasts only until loadVideos rebuilds the list with
		// new items whose resumePosition is 0.
		companion.playbackState.getCurrentVideo().resumePosition = videoView.getCurrentPosition();
	}

	// "Disable" in SelectionDialog mutes the whole music stream, so closing the player unmutes it.
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Index 1 is "Disable" in SelectionDialog.
		if (selectionIndex == 1) {
			((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
		}
	}

	/**
	 * Plays the entry at currentIndex from its start.
	 */
	public void playCurrentVideo() {
		// Also sets the seek bar's maximum from the MediaStore duration, e.g. 120000 for a
		// two-minute video, and a new path starts playback at 0.
		companion.playbackState.setCurrentVideo(getVideoList().get(currentIndex));
		seekBar.setMax(companion.playbackState.getCurrentVideo().duration);
		videoView.setVideoPath(companion.playbackState.getCurrentVideo().path);
		videoView.start();
	}

	public ArrayList<VideoItem> getVideoList() {
		// Loads only when the list is empty, so a list the list screen built is reused and the
		// index refers to the rows the user saw.
		if (GetAllVideoActivity.videoList.isEmpty()) {
			GetAllVideoActivity.loadVideos(getContentResolver());
		}
		return GetAllVideoActivity.videoList;
	}

	public VideoControl getVideoView() {
		return videoView;
	}

	public ImageView getStartOverlay() {
		return startOverlay;
	}

	public LinearLayout getTopBar() {
		return topBar;
	}

	// the view whose hiding HideControlsRunnable times: the top bar
	public View getControlsView() {
		return topBar;
	}

	public ImageView getMenuButton() {
		return menuButton;
	}

	public LinearLayout getMenuPanel() {
		return menuPanel;
	}

	public View getBtnNightMode() {
		return btnNightMode;
	}

	public View getBtnMuteVolume() {
		return btnMuteVolume;
	}

	public LinearLayout getControlsPanel() {
		return controlsPanel;
	}

	public View getPlayButton() {
		return playButton;
	}

	public View getPauseButton() {
		return pauseButton;
	}

	public RelativeLayout getBottomLayout() {
		return bottomLayout;
	}

	public SeekBar getSeekBar() {
		return seekBar;
	}

	public ImageView getDefaultModeIcon() {
		return defaultModeIcon;
	}

	public ImageView getAlternateModeIcon() {
		return alternateModeIcon;
	}

	public View getPortraitButton() {
		return portraitButton;
	}

	public View getLandscapeButton() {
		return landscapeButton;
	}

	public ImageView getLockedIcon() {
		return lockedIcon;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public Bundle getExtrasBundle() {
		return getIntent().getExtras();
	}

	/**
	 * The screen-size pick doubles as the display mode that picks the mode icon.
	 */
	public int getDisplayMode() {
		return choiceIndex;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public double getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(double currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void setVideoLoaded(boolean videoLoaded) {
		this.videoLoaded = videoLoaded;
	}

	public boolean isResumeApplied() {
		return resumeApplied;
	}

	public void setResumeApplied(boolean resumeApplied) {
		this.resumeApplied = resumeApplied;
	}
}
