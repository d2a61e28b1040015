/*
 * Full-screen video player that opens the file named in the launching intent and queries
 * MediaStore for every video whose path contains PlaybackState.folderFilter, so that next and
 * previous can step through that cursor and wrap at both ends. State is split between instance
 * fields (songPosition, savedPosition, wasPlaying, savedVolume, savedBrightness) and the static
 * flags in PlaybackState (pausedByUser, lockState, controlsVisible, layoutMode), which the click,
 * touch, prepare and completion listeners read and write. progressRunnable, posted on the seek bar
 * every second, keeps the bar and elapsed time in step with the player and restarts playback that
 * stopped without a user pause. A GestureDetector turns horizontal drags into seeks and vertical
 * drags into brightness or volume changes, and onPause and onResume save and restore the position
 * and the playing state.
 */
package com.dranevex.gallery.AllVideo;

import gallery.video.player.state.PlaybackState;
import gallery.video.player.state.VideoPathHolder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dranevex.gallery.R;
import com.dranevex.gallery.VideoEditorUtils.VerticalSeekBar;
import com.dranevex.gallery.VideoEditorUtils.VideoControl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Every field is public and is written from the anonymous listeners built in onCreate, so onCreate
 * must have run before any of them is used.
 */
public class VideoShowTmp extends Activity {
	/**
	 * Loaded when the back button is pressed and played on that button just before the activity
	 * finishes.
	 */
	public Animation animation;

	public Activity activity;
	public ImageButton playButton;
	public SeekBar playSeekBar;
	public ImageButton nextButton;
	public ImageButton previousButton;
	public ImageButton backButton;
	public ImageButton unlockButton;
	public TextView timeText, startTimeText, endTimeText;
	public TextView volumeText;
	public TextView brightnessText;

	public LinearLayout bottomLayout;

	public LinearLayout headerLayout;
	public ImageButton screenLockButton;
	public ImageButton additionButton;
	public ImageView rotateButton;

	public ImageView fullScreenButton;
	public ImageView cropButton;
	public ImageView hundredButton;
	public TextView songNameText;
	public ImageButton shareButton;
	public TextView screenSizeText;

	/**
	 * Its path is the video being played; the next and previous handlers change it, and the share
	 * and properties actions read it.
	 */
	public VideoPathHolder dataSource = new VideoPathHolder();
	/**
	 * Set only once in onCreate, from the intent's file name; later videos change dataSource.path
	 * instead.
	 */
	public String currentPath = "";

	public VideoControl videoView;
	public int videoWidth;
	public int videoHeight;

	/**
	 * Row index in videoCursor of the playing video; next and previous move it, wrapping from the
	 * last row to 0 and from 0 to the last row.
	 */
	public int songPosition;
	public String videoFileName;

	/**
	 * Rows whose DATA column contains the folder filter, newest DATE_TAKEN first, and read only
	 * through the DATA column.
	 */
	public Cursor videoCursor;

	public int cursorCount;
	/**
	 * 0 means the music stream is unmuted and 1 that it is muted; it is read back by the audio
	 * dialog and by onDestroy.
	 */
	public int selectedAudioTrack;

	/**
	 * Written in onPause and read by onResume and by progressRunnable; until the first onPause it
	 * is 0, so a stop before then makes progressRunnable restart the video from its beginning.
	 */
	public int savedPosition;

	/**
	 * Polls once a second while playing and the screen is in front. If playback is no longer
	 * running, and neither the user paused it nor the video ended, this seeks back to savedPosition
	 * (set in onPause) and starts again.
	 */
	public Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {

				// The bar's progress is in milliseconds, because each onPrepared listener sets its
				// maximum to the video's duration.
				if (playSeekBar != null) {
					playSeekBar.setProgress(videoView.getCurrentPosition());
					startTimeText.setText(formatTime(
							videoView.getCurrentPosition(), true));
				}

				// The runnable reposts itself every 1000 ms while the player reports playing;
				// onPause drops the pending posts with removeCallbacks.
				if (videoView.isPlaying())
					playSeekBar.postDelayed(progressRunnable, 1000);
				else {
					// stop polling while the user has paused playback
					if (PlaybackState.pausedByUser == 1)
						return;
					// Reached when playback stopped without a user pause and without completion,
					// which also sets pausedByUser.
					videoView.seekTo(savedPosition);
					videoView.start();
					playSeekBar.postDelayed(progressRunnable, 1000);
				}
		}
	};

	/**
	 * Both bars show percentages from 0 to 100, set by adjustBrightnessOrVolume and hidden 3000 ms
	 * after the finger lifts.
	 */
	public VerticalSeekBar brightnessSeekBar;
	public VerticalSeekBar volumeSeekBar;

	/**
	 * loadAudioState fills audioManager and maxVolume on every scroll event, before
	 * adjustBrightnessOrVolume reads them.
	 */
	public AudioManager audioManager;
	/**
	 * -1 means no starting level has been captured for the current gesture; onTouchEvent resets
	 * both values to -1 on ACTION_UP, so the next drag starts from the level in force at that
	 * moment.
	 */
	public int savedVolume = -1;
	public float savedBrightness = -1;
	public int maxVolume;
	// gesture detection
	public GestureDetector gestureDetector;
	public GestureDetector.SimpleOnGestureListener simpleOnGestureListener;

	/**
	 * Reads the default display's metrics in pixels; onScroll uses the width to split the screen
	 * into halves and the height to scale a drag.
	 */
	public static int getScreenHeight(Context c) {
		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static int getScreenWidth(Context c) {
		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Holds the last target that seekVideo passed to the player.
	 */
	public int seekTarget;

	/**
	 * Moves 700 ms forward or back, and only while playing; at 10,000 ms a forward call seeks to
	 * 10,700. onScroll calls it once for each scroll event, so a long drag seeks many times.
	 */
	public void seekVideo(boolean forward) {
		if (forward) {

			if (videoView.isPlaying()) {

				seekTarget = videoView.getCurrentPosition() + 700;
				videoView.seekTo(seekTarget);

			}
		} else {

			if (videoView.isPlaying()) {

				seekTarget = videoView.getCurrentPosition() - 700;
				videoView.seekTo(seekTarget);

			}
		}
	}

	/**
	 * Leaves 100 pixels of each display dimension unused; a 1920 by 1080 display gives a 1820 by
	 * 980 video area.
	 */
	public void setVideoSizeHundred() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels - 100;
		int width = metrics.widthPixels - 100;

		videoView.setDimensions(width, height);
	}

	/**
	 * Takes 50 pixels off each dimension, so 1920 by 1080 becomes 1870 by 1030.
	 */
	public void setVideoSizeCrop() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels - 50;
		int width = metrics.widthPixels - 50;

		videoView.setDimensions(width, height);
	}

	/**
	 * Uses the full display size with no margin.
	 */
	public void setVideoSizeFitScreen() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;

		videoView.setDimensions(width, height);
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation is set before any view is looked up; everything after it binds views and
		// listeners that the rest of the class uses.
		setContentView(R.layout.activity_videoshow);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		int orientation = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getOrientation();

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		activity = this;
		rotateButton=(ImageView)findViewById(R.id.imgRotate);
		// A display rotated 90 or 270 degrees is sideways, so a click requests portrait; any other
		// rotation requests landscape.
		rotateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int rotation=((WindowManager) getSystemService(WINDOW_SERVICE))
						.getDefaultDisplay().getRotation();
				if(rotation==Surface.ROTATION_90 || rotation==Surface.ROTATION_270){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				}else{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				}
			}
		});
		bottomLayout = (LinearLayout) findViewById(R.id.llBottomLayout);
		headerLayout = (LinearLayout) findViewById(R.id.llHeader);
		// A click on either bar only makes it visible; hiding is left to the touch and lock
		// handlers.
		bottomLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				bottomLayout.setVisibility(View.VISIBLE);
			}
		});
		headerLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				headerLayout.setVisibility(View.VISIBLE);
				rotateButton.setVisibility(View.VISIBLE);
			}
		});

		// The extra keys must match the sender's spelling. The first video comes from
		// videofilename, but next and previous step from the cursor row at songpostion, so both
		// extras have to name the same entry in this query's order.
		// getExtras() is null when the intent carries no extras.
		songPosition = getIntent().getExtras().getInt("songpostion");
		videoFileName = getIntent().getExtras().getString("videofilename");

		// Six columns are fetched, but only DATA is read back, by column index in the next,
		// previous and share handlers.
		String[] projection = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED };
		// The filter is wrapped in % for a substring LIKE match: a folder "Camera" becomes
		// "%Camera%" and matches any path containing it. A null filter becomes the text "%null%"
		// through Java string concatenation.
		String filter = PlaybackState.folderFilter;
		filter = "%" + filter + "%";
		String[] selectionArgs = new String[] { filter };
		// managedQuery lets the activity manage the cursor's lifecycle; the DESC sort on
		// DATE_TAKEN defines the order that next and previous walk.
		videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				projection, MediaStore.Video.Media.DATA + " like?",
				selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
		cursorCount = videoCursor.getCount();
		// The cursor is placed on the row the sender chose; the index is not compared with
		// cursorCount here.
		videoCursor.moveToPosition(songPosition);
		currentPath = videoFileName;
		dataSource.path = currentPath;
		playSeekBar = (SeekBar) findViewById(R.id.seekBarPlay);
		songNameText = (TextView) findViewById(R.id.tvSongName);

		// The title shown is just the file's last path segment.
		File file = new File(currentPath);
		songNameText.setText(file.getName());

		unlockButton = (ImageButton) findViewById(R.id.imgUnsreecnlock);

		videoView = (VideoControl) findViewById(R.id.video_view);

		// Sizes the video area from PlaybackState.layoutMode before the first video is prepared;
		// it needs videoView to be bound first.
		updateVideoLayout();
		playButton = (ImageButton) findViewById(R.id.imgPlayPush);
		// Toggles playback; pausedByUser is set before pause so that the runnable posted next
		// updates the bar once, sees the flag and stops instead of restarting the video.
		playButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (videoView.isPlaying()) {
					if (videoView == null)
						return;
					PlaybackState.pausedByUser = 1;
					videoView.pause();
					playSeekBar.postDelayed(progressRunnable, 1000);
					playButton
							.setBackground(activity.getResources().getDrawable(
									R.drawable.cricle));

				} else {
					if (videoView == null)
						return;
					// Clearing the flag before start lets progressRunnable keep polling and
					// restart playback if it stops.
					PlaybackState.pausedByUser = 0;

					videoView.start();
					playSeekBar.postDelayed(progressRunnable, 1000);
					playButton
							.setBackground(activity.getResources().getDrawable(
									R.drawable.ic_play_black_24dp));
				}
			}
		});
		// Moves one row on, or wraps to row 0 from the last row; with 5 rows, position 4 goes to
		// 0.
		nextButton = (ImageButton) findViewById(R.id.imgNext);
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				int lastPosition = cursorCount - 1;
				int index = videoCursor
						.getColumnIndex(MediaStore.Video.Media.DATA);
				if (songPosition < lastPosition) {

					videoCursor.moveToPosition(songPosition + 1);
					String videoPath = videoCursor.getString(index);
					dataSource.path = videoPath;
					File file = new File(videoPath);
					songNameText.setText(file.getName());
					// Replaces the prepare listener set in onCreate, so for later videos
					// videoWidth, videoHeight and the clock text are no longer updated; this one
					// starts a video that is not playing and refits the layout.
					videoView.setOnPreparedListener(new OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							if (videoView.isPlaying()) {
								videoView.pause();
							} else {

								videoView.start();
							}
							updateVideoLayout();
							playSeekBar.setMax(videoView.getDuration());
							endTimeText.setText(formatTime(
									videoView.getDuration(), true));
							playSeekBar.postDelayed(progressRunnable, 1000);

						}
					});
					// The new prepare listener is set before setVideoPath so that preparing the
					// new path reaches it.
					videoView.setVideoPath(dataSource.path);
					// songPosition changes only after the new path has been handed to the player.
					songPosition = songPosition + 1;
				} else {
					videoCursor.moveToPosition(0);
					String videoPath = videoCursor.getString(index);
					dataSource.path = videoPath;
					File file = new File(videoPath);
					songNameText.setText(file.getName());
					videoView.setOnPreparedListener(new OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							if (videoView.isPlaying()) {
								videoView.pause();
							} else {

								videoView.start();
							}
							updateVideoLayout();
							playSeekBar.setMax(videoView.getDuration());
							endTimeText.setText(formatTime(
									videoView.getDuration(), true));
							playSeekBar.postDelayed(progressRunnable, 1000);

						}
					});
					videoView.setVideoPath(dataSource.path);
					songPosition = 0;

				}
			}
		});
		// Mirror of the next button: one row back, or from row 0 to the last row, so with 5 rows
		// position 0 goes to 4.
		previousButton = (ImageButton) findViewById(R.id.imgPrevise);
		previousButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = videoCursor
						.getColumnIndex(MediaStore.Video.Media.DATA);
				if (songPosition > 0) {

					videoCursor.moveToPosition(songPosition - 1);
					String videoPath = videoCursor.getString(index);
					dataSource.path = videoPath;
					File file = new File(videoPath);
					songNameText.setText(file.getName());
					videoView.setOnPreparedListener(new OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							if (videoView.isPlaying()) {
								videoView.pause();
							} else {

								videoView.start();
							}
							updateVideoLayout();
							playSeekBar.setMax(videoView.getDuration());
							endTimeText.setText(formatTime(
									videoView.getDuration(), true));
							playSeekBar.postDelayed(progressRunnable, 1000);

						}
					});
					videoView.setVideoPath(dataSource.path);
					songPosition = songPosition - 1;
				} else {
					videoCursor.moveToPosition(cursorCount - 1);
					String videoPath = videoCursor.getString(index);
					dataSource.path = videoPath;
					File file = new File(videoPath);
					songNameText.setText(file.getName());
					videoView.setOnPreparedListener(new OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							if (videoView.isPlaying()) {
								videoView.pause();
							} else {

								videoView.start();
							}
							updateVideoLayout();
							playSeekBar.setMax(videoView.getDuration());
							endTimeText.setText(formatTime(
									videoView.getDuration(), true));
							playSeekBar.postDelayed(progressRunnable, 1000);

						}
					});
					videoView.setVideoPath(dataSource.path);
					songPosition = cursorCount - 1;

				}
			}
		});
		// Pauses playback like the play button does before sharing the playing file.
		shareButton = (ImageButton) findViewById(R.id.imgShare);
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PlaybackState.pausedByUser = 1;
				videoView.pause();
				playSeekBar.postDelayed(progressRunnable, 1000);
				playButton.setBackground(activity.getResources().getDrawable(
						R.drawable.cricle));
				// The path is the playing one, dataSource.path.
				videoCursor.moveToPosition(songPosition);
				String videoPath = dataSource.path;
				// create the metadata for your video:
				ContentValues content = new ContentValues(4);
				// The path's MediaStore row is shared. Only a path that MediaStore does not hold
				// yet gets a new row, titled with the file's name, and the Uri that the insert
				// returns. DATE_ADDED is stored in seconds, hence the division by 1000.
				content.put(Video.VideoColumns.TITLE, new File(videoPath).getName());
				content.put(Video.VideoColumns.DATE_ADDED,
						System.currentTimeMillis() / 1000);

				// A newly inserted row is always labelled video/mp4, whatever the file's real
				// format.
				content.put(Video.Media.MIME_TYPE, "video/mp4");
				content.put(Video.VideoColumns.DATA, videoPath);

				ContentResolver resolver = getContentResolver();
				// Looks up an existing row by an exact match on the DATA path.
				Cursor stored = resolver.query(Video.Media.EXTERNAL_CONTENT_URI,
						new String[] { Video.Media._ID }, Video.Media.DATA + "=?",
						new String[] { videoPath }, null);
				// An existing row's id becomes a content Uri; otherwise the insert's returned Uri
				// is used.
				Uri uri = stored.moveToFirst() ? ContentUris.withAppendedId(
						Video.Media.EXTERNAL_CONTENT_URI, stored.getLong(0))
						: resolver.insert(Video.Media.EXTERNAL_CONTENT_URI, content);
				stored.close();
				// A null Uri means there was no row and the insert returned nothing, so sharing
				// stops with a toast.
				if (uri == null) {
					Toast.makeText(activity, "This video cannot be shared",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// share the video through a chooser:
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("video/*");
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(intent, "Share using"));

			}
		});

		// The rotation animation is started and the activity then finishes at once.
		backButton = (ImageButton) findViewById(R.id.imgBack);
		backButton.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				animation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.rotead_in_animation);
				backButton.startAnimation(animation);
				activity.finish();
			}
		});
		cropButton = (ImageView) findViewById(R.id.imgCrop);
		fullScreenButton = (ImageView) findViewById(R.id.imgFullScreen);
		hundredButton = (ImageView) findViewById(R.id.imgHundred);
		screenSizeText = (TextView) findViewById(R.id.textScreenSize);

		// Each sizing click shows a label for 1000 ms and resizes the video; 100% leaves only its
		// own button showing, crop leaves the fit button, and fit leaves the crop button.
		hundredButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				screenSizeText.setVisibility(View.VISIBLE);
				screenSizeText.setText("100 %");
				screenSizeText.postDelayed(new Runnable() {

					@Override
					public void run() {

						screenSizeText.setVisibility(View.GONE);
					}
				}, 1000);
				setVideoSizeHundred();
				cropButton.setVisibility(View.GONE);
				fullScreenButton.setVisibility(View.GONE);
				hundredButton.setVisibility(View.VISIBLE);
			}
		});
		cropButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				screenSizeText.setVisibility(View.VISIBLE);
				screenSizeText.setText("CROP");
				screenSizeText.postDelayed(new Runnable() {

					@Override
					public void run() {

						screenSizeText.setVisibility(View.GONE);
					}
				}, 1000);
				setVideoSizeCrop();
				cropButton.setVisibility(View.GONE);
				hundredButton.setVisibility(View.GONE);
				fullScreenButton.setVisibility(View.VISIBLE);
			}
		});
		fullScreenButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				screenSizeText.setVisibility(View.VISIBLE);
				screenSizeText.setText("FIT TO SCREEN");
				screenSizeText.postDelayed(new Runnable() {

					@Override
					public void run() {

						screenSizeText.setVisibility(View.GONE);
					}
				}, 1000);
				setVideoSizeFitScreen();
				fullScreenButton.setVisibility(View.GONE);
				hundredButton.setVisibility(View.GONE);
				cropButton.setVisibility(View.VISIBLE);
			}
		});

		// Pauses playback the same way as the play button, then opens a translucent settings
		// dialog with an audio choice and a properties view.
		additionButton = (ImageButton) findViewById(R.id.imgAdditionfuncanality);
		additionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				PlaybackState.pausedByUser = 1;
				videoView.pause();
				playSeekBar.postDelayed(progressRunnable, 1000);
				playButton.setBackground(activity.getResources().getDrawable(
						R.drawable.cricle));
				final Dialog settingDialog = new Dialog(VideoShowTmp.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				settingDialog.setCancelable(true);
				settingDialog.setContentView(R.layout.setting_dialog);

				ImageButton audioButton = (ImageButton) settingDialog
						.findViewById(R.id.btnaudio);
				audioButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						settingDialog.dismiss();
						final CharSequence[] items = { "Enabled", "Disable" };

						AlertDialog.Builder builder = new AlertDialog.Builder(
								VideoShowTmp.this);
						builder.setTitle("audio track");

						// checked item 0 keeps the sound on, 1 mutes it
						builder.setSingleChoiceItems(items, -1,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int item) {
										// The choice mutes or unmutes the whole STREAM_MUSIC
										// stream rather than one track of the video, and
										// selectedAudioTrack keeps the index for onDestroy.
										if (items[item].equals("Enabled")) {

											selectedAudioTrack = item;
											AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
											mgr.setStreamMute(
													AudioManager.STREAM_MUSIC,
													false);
										} else {
											selectedAudioTrack = item;
											AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
											mgr.setStreamMute(
													AudioManager.STREAM_MUSIC,
													true);
										}
										dialog.dismiss();
									}
								});

						AlertDialog alert = builder.create();
						alert.show();
						// Marks the stored choice in the list of the dialog that has just been
						// shown.
						alert.getListView().setItemChecked(selectedAudioTrack,
								true);

					}
				});
				ImageButton proButton = (ImageButton) settingDialog
						.findViewById(R.id.btnpro);
				// Builds a properties dialog from the file at dataSource.path: name, parent
				// folder, size and last-modified time.
				proButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						settingDialog.dismiss();
						videoCursor.moveToPosition(songPosition);
						String videoPath = dataSource.path;

						File file = new File(videoPath);
						String name = file.getName();
						String parentfolder = file.getParent();
						// Bytes are divided by 1024 twice into megabytes, then scaled by 100 and
						// rounded; 1,572,864 bytes gives 1.5 MB, 150 after rounding, and "1.5 MB"
						// once the text divides by 100 again.
						double length = file.length();
						length = length / 1024;
						length = length / 1024;
						length = Math.round(length * 100);
						// Formats file.lastModified(), which is milliseconds since the epoch, as
						// month/day/year and 24-hour time.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"MM/dd/yyyy HH:mm:ss");
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								VideoShowTmp.this);
						// set title
						alertDialogBuilder.setTitle("Properties List");
						LinearLayout viewLayout = new LinearLayout(
								VideoShowTmp.this);
						viewLayout.setOrientation(LinearLayout.VERTICAL);

						TextView title = new TextView(getApplicationContext());
						title.setText("File");
						title.setTextSize(20);
						title.setTextColor(Color.parseColor("#f5f5f5"));

						viewLayout.addView(title);

						TextView detail = new TextView(getApplicationContext());

						// the size holds hundredths of a megabyte
						detail.setText("\t\tFile\t\t\t\t\t" + name
								+ "\n" + "\t\tLocation\t\t\t"
								+ parentfolder + "\n" + "\t\tSize\t\t\t\t\t"
								+ length / 100 + " MB" + "\n"
								+ "\t\tDate\t\t\t\t\t"
								+ sdf.format(file.lastModified()));
						detail.setTextSize(15);
						detail.setTextColor(Color.parseColor("#f5f5f5"));

						viewLayout.addView(detail);

						alertDialogBuilder
								.setView(viewLayout)
								.setCancelable(false)
								.setNegativeButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();

					}
				});
				settingDialog.show();

			}
		});

		// Locking toggles both bars with their slide-out animations, shows the unlock button and
		// sets the lock flag, which makes the video's touch listener ignore touches.
		screenLockButton = (ImageButton) findViewById(R.id.imgScreenlock);
		screenLockButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation animationR = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.side_di_animation);
				bottomLayout.startAnimation(animationR);

				if (bottomLayout.getVisibility() == View.VISIBLE) {
					bottomLayout.setVisibility(View.GONE);
				} else {
					bottomLayout.setVisibility(View.VISIBLE);

				}

				animationR = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_slide_up_animation);
				headerLayout.startAnimation(animationR);
				if (headerLayout.getVisibility() == View.VISIBLE) {
					headerLayout.setVisibility(View.GONE);
					rotateButton.setVisibility(View.GONE);
				} else {
					headerLayout.setVisibility(View.VISIBLE);
					rotateButton.setVisibility(View.VISIBLE);

				}

				unlockButton.setVisibility(View.VISIBLE);
				// 55 marks the screen as locked
				PlaybackState.lockState = 55;
			}
		});
		// Binds the same view id as before; unlocking hides the button, toggles the bars back,
		// clears the lock and marks the controls as shown.
		unlockButton = (ImageButton) findViewById(R.id.imgUnsreecnlock);
		unlockButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				unlockButton.setVisibility(View.GONE);

				Animation animationR = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.translate_animation);
				bottomLayout.startAnimation(animationR);

				if (bottomLayout.getVisibility() == View.VISIBLE) {
					bottomLayout.setVisibility(View.GONE);
				} else {
					bottomLayout.setVisibility(View.VISIBLE);

				}
				animationR = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_slide_animation);
				headerLayout.startAnimation(animationR);
				if (headerLayout.getVisibility() == View.VISIBLE) {
					headerLayout.setVisibility(View.GONE);
					rotateButton.setVisibility(View.GONE);
				} else {
					headerLayout.setVisibility(View.VISIBLE);
					rotateButton.setVisibility(View.VISIBLE);

				}

				PlaybackState.lockState = 0;
				PlaybackState.controlsVisible = 1;

			}
		});
		timeText = (TextView) findViewById(R.id.tvTime);
		startTimeText = (TextView) findViewById(R.id.tvTimeStart);
		endTimeText = (TextView) findViewById(R.id.tvTimeEnd);
		// Listener for the first video only: it keeps the video's size, marks the controls as
		// shown, writes the wall-clock time as "hh:mm a" (2:05 PM gives "02:05 PM") and starts
		// playback.
		videoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				if (videoView.isPlaying()) {
					videoView.pause();
				} else {

					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();
					PlaybackState.controlsVisible = 1;
					long dateMillis = System.currentTimeMillis();
					Calendar cl = Calendar.getInstance();
					cl.setTimeInMillis(dateMillis);
					SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
					String date = sdf.format(cl.getTime());
					timeText.setText(date);

					videoView.start();
				}

				// The bar's maximum is the duration in milliseconds, so progress and seekTo share
				// one scale.
				playSeekBar.setMax(videoView.getDuration());
				endTimeText
						.setText(formatTime(videoView.getDuration(), true));
				playSeekBar.postDelayed(progressRunnable, 1000);
			}

		});

		// A finished video counts as stopped, so progressRunnable does not start it again.
		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				PlaybackState.pausedByUser = 1;
			}
		});

		System.out.println("Video......................." + dataSource.path);

		// Called after both listeners are attached, so preparing this path reaches them.
		videoView.setVideoPath(dataSource.path);

		// While unlocked, a touch on the video toggles both bars: with controlsVisible 0 it uses
		// the slide-in animations and sets the flag to 1, otherwise the slide-out ones and sets it
		// to 0. The clock text is refreshed either way.
		videoView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (PlaybackState.lockState != 55) {
					if (PlaybackState.controlsVisible == 0) {

						Animation animationR = AnimationUtils.loadAnimation(
								getApplicationContext(),
								R.anim.translate_animation);
						bottomLayout.startAnimation(animationR);

						if (bottomLayout.getVisibility() == View.VISIBLE) {
							bottomLayout.setVisibility(View.GONE);
						} else {
							bottomLayout.setVisibility(View.VISIBLE);

						}
						animationR = AnimationUtils.loadAnimation(
								getApplicationContext(),
								R.anim.top_slide_animation);
						headerLayout.startAnimation(animationR);
						if (headerLayout.getVisibility() == View.VISIBLE) {
							headerLayout.setVisibility(View.GONE);
							rotateButton.setVisibility(View.GONE);
						} else {
							headerLayout.setVisibility(View.VISIBLE);
							rotateButton.setVisibility(View.VISIBLE);

						}
						long dateMillis = System.currentTimeMillis();
						Calendar cl = Calendar.getInstance();
						cl.setTimeInMillis(dateMillis);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"hh:mm a");
						String date = sdf.format(cl.getTime());
						timeText.setText(date);
						PlaybackState.controlsVisible = 1;

					} else {

						Animation animationR = AnimationUtils.loadAnimation(
								getApplicationContext(),
								R.anim.side_di_animation);
						bottomLayout.startAnimation(animationR);

						if (bottomLayout.getVisibility() == View.VISIBLE) {
							bottomLayout.setVisibility(View.GONE);
						} else {
							bottomLayout.setVisibility(View.VISIBLE);

						}
						animationR = AnimationUtils.loadAnimation(
								getApplicationContext(),
								R.anim.top_slide_up_animation);
						headerLayout.startAnimation(animationR);
						if (headerLayout.getVisibility() == View.VISIBLE) {
							headerLayout.setVisibility(View.GONE);
							rotateButton.setVisibility(View.GONE);
						} else {
							headerLayout.setVisibility(View.VISIBLE);
							rotateButton.setVisibility(View.VISIBLE);
						}
						long dateMillis = System.currentTimeMillis();
						Calendar cl = Calendar.getInstance();
						cl.setTimeInMillis(dateMillis);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"hh:mm a");
						String date = sdf.format(cl.getTime());
						timeText.setText(date);
						PlaybackState.controlsVisible = 0;
					}

				}
				// Returning false leaves the event unconsumed by this listener, so the view's own
				// touch handling still runs.
				return false;
			}
		});
		// Only drags by the user seek; the setProgress calls from progressRunnable and onResume
		// arrive with fromUser false and cause no seek.
		playSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					videoView.seekTo(progress);
				}
			}
		});
		volumeText = (TextView) findViewById(R.id.textvolume);
		volumeText.setVisibility(View.INVISIBLE);

		brightnessText = (TextView) findViewById(R.id.textbrightness);
		brightnessText.setVisibility(View.INVISIBLE);

		brightnessSeekBar = (VerticalSeekBar) findViewById(R.id.SeekBarBrightness);

		volumeSeekBar = (VerticalSeekBar) findViewById(R.id.SeekbarVolume);

		// Fed every event from the activity's onTouchEvent; onDoubleTap claims double taps but
		// does nothing with them.
		simpleOnGestureListener = new SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {

				return super.onDown(e);
			}

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@SuppressLint("NewApi")
			@Override
			public boolean onDoubleTap(MotionEvent e) {

				return true;
			}

			// horizontal swipes seek, vertical swipes change brightness (left half) or volume (right half)
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				// Both deltas are start minus current, so a drag to the right gives a negative x,
				// which means forward, and a drag upward gives a positive y, which raises the
				// level.
				float x = e1.getRawX() - e2.getRawX();
				float y = e1.getRawY() - e2.getRawY();

				// Called on every scroll event so that audioManager and maxVolume are set before
				// adjustBrightnessOrVolume uses them.
				loadAudioState();

				// The larger axis decides the action; a horizontal seek needs more than 20 pixels
				// of travel and a vertical change more than 60.
				if (Math.abs(x) > Math.abs(y)) {

					if (Math.abs(x) > 20) {
						boolean forward = x < 0;
						seekVideo(forward);

						screenSizeText.setVisibility(View.VISIBLE);
						if (forward) {
							screenSizeText
									.setText(" + "
											+ formatTime(
													videoView
															.getCurrentPosition(),
													true));
						} else {
							screenSizeText
									.setText(" - "
											+ formatTime(
													videoView
															.getCurrentPosition(),
													true));
						}
						screenSizeText.postDelayed(new Runnable() {

							@Override
							public void run() {

								screenSizeText.setVisibility(View.GONE);
							}
						}, 1000);
					}
				} else {
					if (Math.abs(y) > 60.0) {

						// Where the drag began decides the target: the left half changes
						// brightness and the right half volume; a start exactly on the midpoint
						// does neither.
						if (e1.getX() < getScreenWidth(activity) * 0.50) {
							// The rate is the drag as a fraction of screen height: 270 pixels
							// upward on a 1080-pixel-high display gives 0.25.
							float changeRate = y
									/ getScreenHeight(activity);
							adjustBrightnessOrVolume(changeRate, 1);
						} else if (e1.getX() > getScreenWidth(activity) * 0.50) {
							float changeRate = y
									/ getScreenHeight(activity);
							adjustBrightnessOrVolume(changeRate, 2);
						}

					}
				}
				return true;
			}

		};
		gestureDetector = new GestureDetector(simpleOnGestureListener);

	}

	// mode 1 changes the screen brightness, any other mode the music volume
	public void adjustBrightnessOrVolume(float changeRate, int mode) {
		// Doubling means half the screen height spans the full range; 0.25 becomes 0.5.
		changeRate *= 2;

		if (mode != 1) {
			brightnessSeekBar.setVisibility(View.GONE);
			brightnessText.setVisibility(View.GONE);
			volumeSeekBar.setVisibility(View.VISIBLE);
			volumeText.setVisibility(View.VISIBLE);
			if (savedVolume == -1) {
				savedVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (savedVolume < 0.01f) {
					savedVolume = 0;
				}
			}
			// With maxVolume 15, a saved level of 5 and a rate of 0.5: 5 + (int)7.5 = 12, kept
			// within 0 to maxVolume, shown as 12 * 100 / 15 = 80 percent.
			int volume = savedVolume + (int) (maxVolume * changeRate);
			if (volume > maxVolume) {
				volume = maxVolume;
			}
			if (volume < 0.01f) {
				volume = 0;
			}
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			int percent = volume * 100 / maxVolume;
			volumeSeekBar.setProgress(percent);
			volumeText.setText(String.valueOf(percent));
		} else {
			volumeSeekBar.setVisibility(View.GONE);
			volumeText.setVisibility(View.GONE);
			// A window's screenBrightness is -1 while there is no override; the first swipe then
			// starts from the system level (0..255). A near-zero value is raised to 0.01.
			if (savedBrightness == -1) {
				savedBrightness = getWindow().getAttributes().screenBrightness;
				if (savedBrightness < 0) {
					savedBrightness = Settings.System.getInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
				}
				if (savedBrightness <= 0.01f) {
					savedBrightness = 0.01f;
				}
			}

			brightnessSeekBar.setVisibility(View.VISIBLE);
			brightnessText.setVisibility(View.VISIBLE);
			WindowManager.LayoutParams wl = getWindow().getAttributes();

			// With a saved brightness of 0.4 and a rate of 0.5 the window gets 0.9, shown as 90;
			// results are clamped between 0.01 and 1.
			wl.screenBrightness = savedBrightness + changeRate;
			if (wl.screenBrightness >= 1) {
				wl.screenBrightness = 1;
			} else if (wl.screenBrightness <= 0.01f) {
				wl.screenBrightness = 0.01f;
			}
			getWindow().setAttributes(wl);
			float percent = wl.screenBrightness * 100;
			brightnessSeekBar.setProgress((int) percent);
			brightnessText.setText(String.valueOf((int) percent));

		}

	}

	/**
	 * Looks up the audio service and the music stream's maximum index; onScroll calls it on every
	 * event.
	 */
	public void loadAudioState() {

		audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);

		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	// "Disable" mutes the whole music stream, so closing the player unmutes it.
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (selectedAudioTrack == 1) {
			((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamMute(
					AudioManager.STREAM_MUSIC, false);
		}
	}

	@Override
	public void onPause() {
		Log.d("VideoShow.........", "onPause called");
		super.onPause();

		// Position, bar progress and whether the video played are kept for onResume, and
		// progressRunnable stops until then. progressRunnable also seeks to savedPosition when
		// playback stops without a user pause.
		savedPosition = videoView.getCurrentPosition();
		savedProgress = playSeekBar.getProgress();
		System.out.println("VideoShow........1.." + savedPosition
				+ ".........." + playSeekBar.getProgress());
		wasPlaying = videoView.isPlaying();
		videoView.pause();
		playSeekBar.removeCallbacks(progressRunnable);
	}

	/**
	 * Captured in onPause before the pause call, since the player no longer reports playing after
	 * it.
	 */
	public boolean wasPlaying;

	public int savedProgress = 0;

	/**
	 * On the first resume, right after onCreate, savedPosition is 0 and wasPlaying is false, so
	 * only the onPrepared listener starts playback.
	 */
	@Override
	public void onResume() {

		super.onResume();
		Log.d("VideoShow............", "onResume called");

		System.out.println("VideoShow........2.." + savedPosition + "....."
				+ savedProgress);
		// Playback starts again only if it was playing when the screen paused.
		videoView.seekTo(savedPosition);
		playSeekBar.setProgress(savedProgress);

		if (wasPlaying) {
			videoView.start();
		}
		// Restarts the polling that onPause removed.
		playSeekBar.postDelayed(progressRunnable, 1000);

	}

	/**
	 * Turns milliseconds into minutes:seconds with no hour field. padMinutes only pads the
	 * minutes to two digits. Examples: 65,000 gives "01:05" (or "1:05"), and 3,725,000 gives
	 * "62:05".
	 */
	public static String formatTime(int millis, boolean padMinutes) {
		int minutes = millis / (60 * 1000);
		// Seconds come from what is left after the whole minutes: 125,500 ms gives 2 minutes and
		// (125,500 - 120,000) / 1000 = 5 seconds, so "02:05".
		int seconds = (millis - minutes * 60 * 1000) / 1000;
		String time = null;
		if (padMinutes) {
			time = (minutes < 10 ? "0" : "") + minutes + ":";
		} else {
			time = minutes + ":";
		}
		time += seconds < 10 ? "0" + seconds : Integer.toString(seconds);
		return time;
	}

	/**
	 * When the finger lifts, the saved levels are reset for the next gesture and the volume and
	 * brightness bars and texts are hidden 3000 ms later; every event, including that one, then
	 * goes to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			savedVolume = -1;
			savedBrightness = -1;
			volumeSeekBar.postDelayed(new Runnable() {

				@Override
				public void run() {

					volumeSeekBar.setVisibility(View.GONE);
				}
			}, 3000);
			volumeText.postDelayed(new Runnable() {

				@Override
				public void run() {

					volumeText.setVisibility(View.GONE);
				}
			}, 3000);

			brightnessSeekBar.postDelayed(new Runnable() {

				@Override
				public void run() {

					brightnessSeekBar.setVisibility(View.GONE);
				}
			}, 3000);
			brightnessText.postDelayed(new Runnable() {

				@Override
				public void run() {

					brightnessText.setVisibility(View.GONE);
				}
			}, 3000);
		}

		gestureDetector.onTouchEvent(event);

		return true;
	}

	/**
	 * layoutMode 1 takes 500 pixels off the height, so a 1920 by 1080 display gives 1920 by 580;
	 * any other mode uses the full display. The next and previous prepare listeners call it, so a
	 * manual 100% or crop size is replaced when the video changes.
	 */
	public void updateVideoLayout() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = 0;
		int width = 0;
		if (PlaybackState.layoutMode == 1) {
			height = metrics.heightPixels - 500;
			width = metrics.widthPixels;
			videoView.setDimensions(width, height);
		} else {
			height = metrics.heightPixels;
			width = metrics.widthPixels;
			videoView.setDimensions(width, height);
		}

	}

}
