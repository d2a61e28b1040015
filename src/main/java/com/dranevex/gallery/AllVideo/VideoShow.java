/*
 * Full-screen video player that plays the file path passed in the launching intent and steps
 * through the shared list in GetAllVideoActivity.videoList, wrapping at both ends. A
 * self-reposting runnable refreshes the seek bar and elapsed time once a second, while prepared
 * and completion listeners set the bar's range and mark the end of playback. Static PlaybackState
 * fields hold shared flags: state 1 means paused by the user or finished, lockState 55 means
 * controls are locked, and controlsState tracks whether the bars count as shown. Touches that
 * reach the activity go to a gesture detector: horizontal swipes seek in 700 ms steps, and
 * vertical swipes change window brightness on the left half or music volume on the right. onPause
 * stores position and playing state, and onResume restores them.
 */
package com.dranevex.gallery.AllVideo;

import app.core.media.data.model.VideoItem;
import app.core.media.state.PlaybackState;
import app.core.media.state.VideoPathHolder;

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
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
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
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Most fields are public and are read and written by the anonymous listeners created in onCreate,
 * so a field's value often depends on which callback ran last.
 */
public class VideoShow  extends Activity
{
public ImageButton playButton;
public AudioManager audioManager;
/**
 * -1 means no starting volume has been taken for the current swipe yet. adjustBrightnessOrVolume
 * reads the stream volume into it on the first volume step, and onTouchEvent puts -1 back on
 * finger lift, so each swipe is measured from the volume at its start.
 */
public int initialVolume = -1;
/**
 * Filled by initVolumeRange, which runs at the start of every scroll, so it is set before
 * adjustBrightnessOrVolume divides by it.
 */
public int maxVolume;
/**
 * Same -1 sentinel scheme as initialVolume, applied to the window brightness in the range 0..1.
 */
public float originalBrightness = -1;
public ImageButton nextButton;
public Activity activity;
public ImageButton backButton;
public GestureDetector.SimpleOnGestureListener gestureListener;
public GestureDetector gestureDetector;
/**
 * seekByStep stores its seek target here in milliseconds; the previous-button handler also
 * decrements it.
 */
public int videoIndex;
/**
 * Row count of the MediaStore query made in onCreate.
 */
public int videoCount;
 
public ImageView cropButton;
public ImageView fullScreenButton;
public ImageView hundredButton;
public TextView screenSizeText;
 
 
 
/**
 * @param forward Seek video forward or rewind
 */
public void seekByStep(boolean forward) {
// Moves the playhead 700 ms forward when forward is true, and back otherwise. It does nothing
// unless the video is playing.
if(videoView.isPlaying()){	

// Example: at 10000 ms a forward step seeks to 10700, and a backward step seeks to 9300.
if (forward) {
    videoIndex = videoView.getCurrentPosition() + 700;
    videoView.seekTo(videoIndex);
    return;
}
    videoIndex = videoView.getCurrentPosition() - 700;
    videoView.seekTo(videoIndex);

}
}
/**
 * Runs in onCreate and again each time a track picked by next or previous is prepared. With
 * layoutMode 1, 500 pixels are taken off the height, so a 2340x1080 landscape display gives
 * 2340x580; any other mode uses the whole display.
 */
public void fitVideoToScreen() {
int screenHeight;
int screenWidth;
if(PlaybackState.layoutMode==1){
DisplayMetrics displaymetrics = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
 screenHeight = displaymetrics.heightPixels;
screenWidth = displaymetrics.widthPixels;

videoView.setDimensions(screenWidth,screenHeight-500);
}else{
		
	
	 DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		  screenHeight = displaymetrics.heightPixels;
		 screenWidth = displaymetrics.widthPixels;
		videoView.setDimensions(screenWidth,screenHeight);
 
	
}
 
}

/**
 * Used by the "100 %" button: 100 pixels come off each side length, so 2340x1080 becomes 2240x980.
 */
public void setVideoSizeWithMargin() {
int screenHeight;
int screenWidth;
DisplayMetrics displaymetrics = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
 screenHeight = displaymetrics.heightPixels;
screenWidth = displaymetrics.widthPixels;

videoView.setDimensions(screenWidth-100,screenHeight-100);
 
}
/**
 * Used by the "CROP" button: 50 pixels come off each side length, so 2340x1080 becomes 2290x1030.
 */
public void setVideoSizeCrop() {
int screenHeight;
int screenWidth;
DisplayMetrics displaymetrics = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
screenHeight = displaymetrics.heightPixels;
screenWidth = displaymetrics.widthPixels;

videoView.setDimensions(screenWidth-50,screenHeight-50);
 
}
/**
 * Used by the "FIT TO SCREEN" button: the view takes the full display size read at the moment of
 * the click.
 */
public void setVideoSizeFullScreen() {
int screenHeight;
int screenWidth;
DisplayMetrics displaymetrics = new DisplayMetrics();
getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
screenHeight = displaymetrics.heightPixels;
screenWidth = displaymetrics.widthPixels;

videoView.setDimensions(screenWidth,screenHeight);
 
}
public ImageButton previousButton;
 
 
/**
 * Index of the current video in GetAllVideoActivity.videoList. It is first read from the intent,
 * then moved by next and previous, and it is also used to position videoCursor.
 */
public int songPosition ;
public String videoFileName;
public ImageButton shareButton ;
public ImageButton additionButton;
/**
 * Choice index from the audio dialog: 0 is "Enabled" and 1 is "Disable". The default 0 makes the
 * dialog first show "Enabled" checked, and onDestroy unmutes the stream when it is 1.
 */
public int selectedAudioTrack;
public Animation backAnimation;

public ImageButton screenLockButton;
public ImageButton unlockButton;
/**
 * Reads the audio service through the activity field, so it only works after onCreate has set
 * activity to this.
 */
public void initVolumeRange()
{
audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

}

/**
 * Reads the current display metrics on every call, so after a rotation the value follows the new
 * orientation. onScroll uses it to split the screen into halves.
 */
public static int getScreenWidth(Context ctx) {

    WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.widthPixels;
}

public static int getScreenHeight(Context ctx) {

    WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.heightPixels;
}

/**
 * Set once from the intent in onCreate. Tracks reached later through next or previous only update
 * pathHolder.path.
 */
public String path = "";
/**
 * Formats milliseconds as m:ss, with minutes zero-padded to two digits when padMinutes is true.
 * Example: 125000 gives "02:05", or "2:05" without padding. Minutes do not roll into hours, so
 * 3725000 gives "62:05".
 */
public static String formatTime(int millis, boolean padMinutes) {
int minutes = millis / 60000;
// The remainder below one minute is truncated to whole seconds, so 125999 ms gives minutes 2 and
// seconds 5.
int accurateSeconds = (millis - (minutes * 60 * 1000)) / 1000;
String dur = (padMinutes && minutes < 10 ? "0" : "") + minutes + ":";
if (accurateSeconds < 10)
dur += "0";
dur += accurateSeconds;
return dur;
}
/**
 * Comes from managedQuery, which ties the cursor to the activity's lifecycle.
 */
public Cursor videoCursor;
/**
 * Width and height are captured only by the prepared listener set in onCreate. Tracks opened
 * through next or previous replace that listener, so these keep the first video's size.
 */
public int videoWidth;
public int videoHeight;
// Updates the seek bar and elapsed time every second while the screen is in front; resumes
// playback unless the user paused it or the video ended
public Runnable progressUpdater = new Runnable() {

// Every postDelayed of this runnable starts another refresh chain, and several handlers post it.
// onPause's removeCallbacks clears every pending post of it.
public void run() {
if (playSeekBar!= null) {

playSeekBar.setProgress(videoView.getCurrentPosition());
startTime.setText(formatTime(videoView.getCurrentPosition(),
true));

}
// While the video plays, the runnable schedules itself again, which is what keeps the bar moving.
if (videoView.isPlaying()) {

playSeekBar.postDelayed(progressUpdater, 1000);

} else {
	 // State 1 (user pause or completion) ends the chain here. Any other state is taken as
	 // playback that should continue, so the video is moved to savedPosition and started again.
	 if (PlaybackState.state == 1 ) {
        
        } else {
        // savedPosition stays 0 until the first onPause, so a restart here before any pause begins
        // at the start of the video.
        videoView.seekTo(savedPosition);
		videoView.start();
        
        playSeekBar.postDelayed(progressUpdater, 1000);

    }
	
}

}

};

/**
 * Holds the path of the video now loaded. The share, properties, next and previous handlers all
 * read or write it.
 */
public VideoPathHolder pathHolder = new VideoPathHolder();
public TextView nameText;
public TextView timeText;
public int savedPosition;
public VideoControl videoView;
public SeekBar playSeekBar;
public TextView startTime;
public TextView endTime;
public LinearLayout bottomLayout;
public LinearLayout headerLayout;
 
public ImageView rotateButton;
 
@Override
@SuppressLint("NewApi")
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_videoshow);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    int rotation = windowManager.getDefaultDisplay().getOrientation(); 
    switch (rotation) {
        case Configuration.ORIENTATION_PORTRAIT:
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;

        case Configuration.ORIENTATION_LANDSCAPE:
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
    } 
   
	activity = this;
	rotateButton = (ImageView)findViewById(R.id.imgRotate);
	// A display at 90 or 270 degrees asks for portrait, and one at 0 or 180 asks for landscape, so
	// each click flips between the two.
	rotateButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			    int rotation = windowManager.getDefaultDisplay().getRotation(); 
			    switch (rotation) {
		        case Surface.ROTATION_90:     
		        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		            break;
		            case Surface.ROTATION_270:
		            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		            break;
		        default:
		        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		            break;
		    } 
		}
	});
	
	 bottomLayout = (LinearLayout)findViewById(R.id.llBottomLayout);
	headerLayout = (LinearLayout)findViewById(R.id.llHeader);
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
	
	
	// The launching intent must carry both extras under exactly these keys; a missing extras
	// bundle ends onCreate with an exception.
	songPosition = getIntent().getExtras().getInt("songpostion");
     videoFileName = getIntent().getExtras().getString("videofilename");
     
   String[] projection = new String[] {
          MediaStore.Video.Media._ID,
          MediaStore.Video.Media.DATA,
          MediaStore.Video.Media.DISPLAY_NAME,
          MediaStore.Video.Media.SIZE,
          MediaStore.Video.Media.DURATION,
          MediaStore.Video.Media.DATE_ADDED,
  };
  // LIKE with the folder path wrapped in % matches any file whose path contains it, subfolders
  // included. For example, a folder path of /DCIM/Camera matches both .../DCIM/Camera/a.mp4 and
  // .../DCIM/Camera/sub/b.mp4.
  String selection = MediaStore.Video.Media.DATA + " like?";
  String[] selectArgs = {"%"+PlaybackState.folderPath+"%"};
  
  
   // Rows are ordered by DATE_TAKEN, newest first.
   videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
          projection, selection, selectArgs,
          MediaStore.Video.Media.DATE_TAKEN + " DESC");
  
  videoCount=videoCursor.getCount();
videoCursor.moveToPosition(songPosition);
 // Playback starts from the file named in the intent, not from the cursor row.
 path =videoFileName;
  
 pathHolder.path = path;
playSeekBar = (SeekBar)findViewById(R.id.seekBarPlay);
nameText = (TextView)findViewById(R.id.tvSongName);
File file  = new File(path);
nameText.setText(file.getName());
unlockButton = (ImageButton)findViewById(R.id.imgUnsreecnlock);
videoView = (VideoControl)findViewById(R.id.video_view);

// Must follow the findViewById for videoView, because fitVideoToScreen resizes that view.
fitVideoToScreen();

playButton = (ImageButton)findViewById(R.id.imgPlayPush);
// Toggles between pause and play. Setting PlaybackState.state before posting progressUpdater
// matters: with state 1 the runnable only refreshes the bar once and stops, and with state 0 it
// keeps the refresh chain going.
playButton.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
				if(videoView.isPlaying()){
					 if (videoView == null) {
						 return;
					 }
				
				 PlaybackState.state = 1 ;        
			     videoView.pause();
			     playSeekBar.postDelayed(progressUpdater, 1000);
			    playButton.setBackground(activity.getResources().getDrawable(R.drawable.cricle));
						
				}else{
					 if (videoView == null) {
						 return;
					 }
				
				 PlaybackState.state = 0 ;        
			     videoView.start();
			     playSeekBar.postDelayed(progressUpdater, 1000);
			     playButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_play_black_24dp));
					
				}
		
	}
});
// Moves to the next list entry, or wraps to 0 from the last one. With five videos, position 4 goes
// to 0. The new prepared listener replaces the one set in onCreate, so later tracks skip the clock
// update and the capture of the video's size.
nextButton  = (ImageButton)findViewById(R.id.imgNext);
nextButton.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if(songPosition<GetAllVideoActivity.videoList.size()-1){
			songPosition = songPosition+1;
			String path=( GetAllVideoActivity.videoList.get(songPosition)).path;
			
			pathHolder.path = path;
	File file  = new File(path);
	nameText.setText(file.getName());
	// The listener is installed before setVideoPath so it is in place when the new file finishes
	// preparing. It starts playback, re-fits the view, and sets the bar's maximum and end label to
	// the new duration in milliseconds.
	videoView.setOnPreparedListener(new OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
				if (videoView.isPlaying()) {
				    videoView.pause();
				} else {
				    videoView.start();

				}

				fitVideoToScreen();

				playSeekBar.setMax(videoView
						.getDuration());

				endTime.setText(formatTime(videoView.getDuration(), true));

				playSeekBar.postDelayed(progressUpdater, 1000);
					
				}
			});
			videoView.setVideoPath(pathHolder.path );
			
		}else{
			
			 songPosition = 0;
		
			String path=( GetAllVideoActivity.videoList.get(songPosition)).path;
			pathHolder.path = path;
	File file  = new File(path);
	nameText.setText(file.getName());
	videoView.setOnPreparedListener(new OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
				if (videoView.isPlaying()) {
				    videoView.pause();
				} else {
				    videoView.start();

				}

				fitVideoToScreen();

				playSeekBar.setMax(videoView
						.getDuration());

				endTime.setText(formatTime(videoView.getDuration(), true));

				playSeekBar.postDelayed(progressUpdater, 1000);
					
				}
			});
			videoView.setVideoPath(pathHolder.path );
			
		}
	}
});
// Mirrors the next button in the other direction. songPosition is used here, not videoIndex, to
// choose the entry.
previousButton= (ImageButton)findViewById(R.id.imgPrevise);
previousButton.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// At index 0 this wraps to the last index.
		videoIndex=videoIndex-1;
		
		ArrayList<VideoItem> al = GetAllVideoActivity.videoList;
		if(songPosition>0){
			songPosition = songPosition-1;
			String path= al.get(songPosition).path;
			pathHolder.path = path;
			File file  = new File(path);
			nameText.setText(file.getName());
	videoView.setOnPreparedListener(new OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
				if (videoView.isPlaying()) {
				    videoView.pause();
				} else {
				    videoView.start();

				}

				fitVideoToScreen();

				playSeekBar.setMax(videoView
						.getDuration());

				endTime.setText(formatTime(videoView.getDuration(), true));

				playSeekBar.postDelayed(progressUpdater, 1000);
					
				}
			});
			videoView.setVideoPath(pathHolder.path );
			
		}else{
			// Wrapping to the last entry; songPosition is moved to that index after the path is
			// loaded.
			String path=(al.get(al.size()-1)).path;
			pathHolder.path = path;
			File file  = new File(path);
			nameText.setText(file.getName());
			videoView.setOnPreparedListener(new OnPreparedListener() {
						
						@Override
						public void onPrepared(MediaPlayer mp) {
						if (videoView.isPlaying()) {
						    videoView.pause();
						} else {
						    videoView.start();

						}

						fitVideoToScreen();

						playSeekBar.setMax(videoView
								.getDuration());

						endTime.setText(formatTime(videoView.getDuration(), true));

						playSeekBar.postDelayed(progressUpdater, 1000);
							
						}
					});
					videoView.setVideoPath(pathHolder.path );
	
			songPosition = al.size()-1;
			
		}
		
	}
});

 shareButton = (ImageButton)findViewById(R.id.imgShare);
shareButton.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
			 PlaybackState.state = 1 ;        
			videoView.pause();
			playSeekBar.postDelayed(progressUpdater, 1000);
			playButton.setBackground(activity.getResources().getDrawable(R.drawable.cricle));

	// Pauses first, then shares the MediaStore row of the playing file, inserting one only for a
	// file that MediaStore does not hold yet.
	videoCursor.moveToPosition(songPosition);
	// These values are used only if MediaStore holds no row for the path. DATE_ADDED is in
	// seconds, and the MIME type is video/mp4 whatever the file's extension.
	ContentValues content = new ContentValues(4);
    content.put(MediaStore.Video.VideoColumns.TITLE, new File(pathHolder.path).getName());
    content.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
    content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
    content.put(MediaStore.Video.Media.DATA, pathHolder.path);
    
    ContentResolver resolver = getContentResolver();
    // Looks up the exact DATA path. When a row exists, its _ID builds the content URI, so id 42
    // gives the external video URI ending in /42.
    Cursor stored = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Video.Media._ID},
            MediaStore.Video.Media.DATA + "=?", new String[] {pathHolder.path}, null);
    Uri uri = stored.moveToFirst() ? ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, stored.getLong(0))
            : resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
    stored.close();
    // insert may return null, and then the user gets a toast instead of the share sheet.
    if (uri == null) {
        Toast.makeText(activity, "This video cannot be shared", Toast.LENGTH_SHORT).show();
        return;
    }

    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    shareIntent.setType("video/*");
    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,uri);
    startActivity(Intent.createChooser(shareIntent, "Share using"));
		
	}
});
backButton = (ImageButton)findViewById(R.id.imgBack);
backButton.setOnClickListener(new OnClickListener() {
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The animation is started and the activity is finished right after, without waiting for
		// the animation to end.
		backAnimation =
			      AnimationUtils.loadAnimation(getApplicationContext(),
			                                          R.anim.rotead_in_animation);
			backButton.startAnimation(backAnimation);
		activity.finish();
	}
});

cropButton = (ImageView)findViewById(R.id.imgCrop);
fullScreenButton = (ImageView)findViewById(R.id.imgFullScreen);
hundredButton = (ImageView)findViewById(R.id.imgHundred);

 screenSizeText =(TextView)findViewById(R.id.textScreenSize);


// Each size button shows its label for one second, resizes the view and changes which size buttons
// stay visible. CROP and FIT TO SCREEN hand off to each other, so tapping alternates between them,
// while 100 % leaves only itself shown.
hundredButton.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		screenSizeText.setVisibility(View.VISIBLE);
		screenSizeText.setText("100 %");
		screenSizeText.postDelayed(new Runnable() {
			
			public void run() {
				screenSizeText.setVisibility(View.GONE);
			}
		}, 1000);
		
		setVideoSizeWithMargin();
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
			
			public void run() {
				screenSizeText.setVisibility(View.GONE);
			}
		}, 1000);
		
		setVideoSizeFullScreen();
		fullScreenButton.setVisibility(View.GONE);
		hundredButton.setVisibility(View.GONE);
		cropButton.setVisibility(View.VISIBLE);
	}
});

additionButton= (ImageButton)findViewById(R.id.imgAdditionfuncanality);
// Pauses the same way the share button does, then opens a translucent settings dialog with an
// audio button and a properties button.
additionButton.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
         PlaybackState.state = 1 ;        
			videoView.pause();
			playSeekBar.postDelayed(progressUpdater, 1000);
			playButton.setBackground(activity.getResources().getDrawable(R.drawable.cricle));

		final Dialog dialog = new Dialog(VideoShow.this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.setting_dialog);
		ImageButton audioButton = (ImageButton)dialog.findViewById(R.id.btnaudio);
		audioButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				 final CharSequence[] sequences = {"Enabled","Disable" };
				AlertDialog.Builder builder = new AlertDialog.Builder(VideoShow.this);
				builder.setTitle("audio track");
				// No item starts checked in the builder; the saved choice is applied after show.
				// Both choices act on the whole music stream: "Enabled" unmutes it and "Disable"
				// mutes it.
				builder.setSingleChoiceItems(sequences,-1,new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (sequences[which].equals("Enabled")) {
						selectedAudioTrack = which ;
AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    			
				mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
						
					}else{
						selectedAudioTrack = which ;
						AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		    			
	    				mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
						
					}
					
					dialog.dismiss();
				
				}
				});
				AlertDialog aldialog = builder.create();
				aldialog.show();
				// Runs after show, when the list view exists, so the last choice appears checked.
				aldialog.getListView().setItemChecked(selectedAudioTrack, true);
			}
		});
		ImageButton proButton = (ImageButton)dialog.findViewById(R.id.btnpro);
		proButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();

videoCursor.moveToPosition(songPosition);

				File file = new File(pathHolder.path);
				String name = file.getName();
				String location =file.getParent();
				// Bytes become megabytes and are scaled by 100 so that rounding keeps two
				// decimals. For example, 3,500,000 bytes gives 3.3379 MB, then 333.79, which
				// rounds to 334 and is shown as 3.34 MB.
				double size = file.length();
				size = size /1024/ 1024 ;
				size = size * 100;
				 // Formats File.lastModified, which is 0 for a missing file, so such a file shows
				 // the epoch date.
				 SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				 
		          AlertDialog.Builder builder = new AlertDialog.Builder(VideoShow.this);
		    		builder.setTitle("Properties List");
		    	  LinearLayout layout = new LinearLayout(VideoShow.this);
					layout.setOrientation(LinearLayout.VERTICAL);

					TextView fileinfo = new TextView(getApplicationContext());
					fileinfo.setText("File");
					fileinfo.setTextSize(20);
					fileinfo.setTextColor(Color.parseColor("#f5f5f5"));
					
					layout.addView(fileinfo);

					TextView details =new TextView(getApplicationContext());
					details.setText("\t\tFile\t\t\t\t\t"+ name+"\n\t\tLocation\t\t\t"+location+"\n\t\tSize\t\t\t\t\t"+(Math.round(size  ))/100.0+" MB"+"\n\t\tDate\t\t\t\t\t"+sdf.format(file.lastModified()));
					details.setTextSize(15);
					details.setTextColor(Color.parseColor("#f5f5f5"));
					layout.addView(details);

		    		builder.setView(layout).setCancelable(false).setNegativeButton("Ok",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
		    		});
		    		AlertDialog  alert = 		 builder.create();
		    		
		    		alert.show();
				
			}
		});

		dialog.show();
	}
});

// Plays the slide-away animations and flips the visibility of both bars, then shows the unlock
// button. Setting lockState to 55 makes the video view's touch handler stop toggling the bars.
screenLockButton =(ImageButton) findViewById(R.id.imgScreenlock);
screenLockButton.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
		          R.anim.side_di_animation);
		bottomLayout.startAnimation(animation);
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		
		Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(),
		          R.anim.top_slide_up_animation);
		headerLayout.startAnimation(animation2);
		if (headerLayout.getVisibility() == View.VISIBLE) {
			headerLayout.setVisibility(View.GONE);
			rotateButton.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			rotateButton.setVisibility(View.VISIBLE);
		}
		
		unlockButton.setVisibility(View.VISIBLE);
		PlaybackState.lockState = 55;
		
	}
});
unlockButton =(ImageButton) findViewById(R.id.imgUnsreecnlock);
// Hides itself, flips both bars back with the slide-in animations and clears the lock.
// controlsState 1 marks the bars as shown, so the next tap on the video takes the hide branch.
unlockButton.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		unlockButton.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
		          R.anim.translate_animation);
		bottomLayout.startAnimation(animation);
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		
		Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(),
		          R.anim.top_slide_animation);
		headerLayout.startAnimation(animation2);
		if (headerLayout.getVisibility() == View.VISIBLE) {
			headerLayout.setVisibility(View.GONE);
			rotateButton.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			rotateButton.setVisibility(View.VISIBLE);
		}
		PlaybackState.lockState = 0;
		PlaybackState.controlsState = 1;
		
	}
});
timeText = (TextView)findViewById(R.id.tvTime);
startTime = (TextView)findViewById(R.id.tvTimeStart);
endTime= (TextView)findViewById(R.id.tvTimeEnd);

// Listener for the first video only. It records the video's pixel size, shows the current clock
// time (for example 2:05 PM as "02:05 PM") and starts playback. The bar's maximum is then the
// duration in milliseconds, which matches the position values that progressUpdater writes.
videoView.setOnPreparedListener(new OnPreparedListener() {
	
	@Override
	public void onPrepared(MediaPlayer mp) {
	if (videoView.isPlaying()) {
	    videoView.pause();
	} else {
		videoWidth = mp.getVideoWidth();
	    videoHeight = mp.getVideoHeight();
PlaybackState.controlsState = 1;
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
       
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String timeFormat= sdf.format(calendar.getTime());
       
        timeText.setText(timeFormat);
	    videoView.start();

	}

	playSeekBar.setMax(videoView
			.getDuration());

	endTime.setText(formatTime(videoView.getDuration(), true));

	playSeekBar.postDelayed(progressUpdater, 1000);
		
	}
});
// A finished video counts as stopped, so progressUpdater does not start it again.
videoView.setOnCompletionListener(new OnCompletionListener() {
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		PlaybackState.state = 1;
	}
});
System.out.println("Video......................."+pathHolder.path);
videoView.setVideoPath(pathHolder.path);

// While not locked, controlsState 0 plays the slide-in animations and sets it to 1, and any other
// value plays the slide-out ones and sets it to 0. Each tap also refreshes the clock text.
// Returning false leaves the event unconsumed by this listener.
videoView.setOnTouchListener(new OnTouchListener() {

 @Override
 public boolean onTouch(View v, MotionEvent event) {
	 if (PlaybackState.lockState != 55) {
	     if (PlaybackState.controlsState==0) {
    		   
	    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
	             R.anim.translate_animation);
	    bottomLayout.startAnimation(animation);
	    if (bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	    
	    Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(),
		          R.anim.top_slide_animation);
		headerLayout.startAnimation(animation2);
		if (headerLayout.getVisibility() == View.VISIBLE) {
			headerLayout.setVisibility(View.GONE);
			rotateButton.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			rotateButton.setVisibility(View.VISIBLE);
		}
	    
		 long now = System.currentTimeMillis();
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTimeInMillis(now);
	       
	        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
	        String timeFormat= sdf.format(calendar.getTime());
	        timeText.setText(timeFormat);
	
	  PlaybackState.controlsState = 1;
  }
else {
  Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
          R.anim.side_di_animation);
  bottomLayout.startAnimation(animation);
  if (bottomLayout.getVisibility() == View.VISIBLE) {
		bottomLayout.setVisibility(View.GONE);
	} else {
		bottomLayout.setVisibility(View.VISIBLE);
	}
  
  Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(),
          R.anim.top_slide_up_animation);
headerLayout.startAnimation(animation2);
if (headerLayout.getVisibility() == View.VISIBLE) {
	headerLayout.setVisibility(View.GONE);
	rotateButton.setVisibility(View.GONE);
} else {
	headerLayout.setVisibility(View.VISIBLE);
	rotateButton.setVisibility(View.VISIBLE);
}
  
  long now = System.currentTimeMillis();
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(now);
	   
	    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
	    String timeFormat= sdf.format(calendar.getTime());
	    timeText.setText(timeFormat);

	  PlaybackState.controlsState = 0;
} }
	        return false;
	    }
	});

// Seeks only on user drags. Progress set by progressUpdater arrives with fromUser false, so it
// does not trigger a seek back into the video.
playSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
     
            videoView.seekTo(progress);
         
     }
	}
});

// The brightness and volume overlays start hidden and are shown only while a vertical swipe
// adjusts them.
volumeText = (TextView)findViewById(R.id.textvolume);
volumeText.setVisibility(View.INVISIBLE);
brightnessText = (TextView)findViewById(R.id.textbrightness);
brightnessText.setVisibility(View.INVISIBLE);
brightnessSeekBar = (VerticalSeekBar) findViewById(R.id.SeekBarBrightness);
volumeSeekBar = (VerticalSeekBar) findViewById(R.id.SeekbarVolume);

gestureListener = new GestureDetector.SimpleOnGestureListener() {

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    //For brightness and audio
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Distances run from the gesture's first touch (e1) to the current point (e2), so they are
        // running totals rather than steps. Moving the finger up from y 900 to 600 gives 300.
        float relativeVertical = e1.getRawY() - e2.getRawY();
        float relativeHorizontal = e1.getRawX() - e2.getRawX();

        initVolumeRange();

        // The larger axis decides the action. A horizontal total above 20 pixels seeks, and a
        // vertical total above 60 pixels adjusts brightness or volume.
        if (Math.abs(relativeHorizontal) > Math.abs(relativeVertical)) {

            //Horizontal
            if (Math.abs(relativeHorizontal) > 20) {
                // A negative horizontal total means the finger moved right, which seeks forward.
                // Each scroll event past the threshold seeks another 700 ms, so a long drag seeks
                // repeatedly.
                boolean isLeft = relativeHorizontal < 0;
                seekByStep(isLeft);
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText(isLeft ? " + "+formatTime(videoView.getCurrentPosition(), true) : " - "+formatTime(videoView.getCurrentPosition(), true));
                screenSizeText.postDelayed(new Runnable() {
        			
        			public void run() {
        				screenSizeText.setVisibility(View.GONE);
        			}
        		}, 1000);

            }
        } else if (Math.abs(relativeVertical) > 60) {
            //Vertical
            if ((e1.getX()) < (getScreenWidth(activity) * 0.5)) {
                // The swipe becomes a share of the screen height, so 300 pixels up on a
                // 1080-pixel-high screen gives about 0.278.
                adjustBrightnessOrVolume(relativeVertical / getScreenHeight(activity), 1);   // change brightness
            } else if ((e1.getX()) > (getScreenWidth(activity) * 0.5)) {
                adjustBrightnessOrVolume(((relativeVertical) / getScreenHeight(activity)), 2); //change volume
            }
        }

        return true;
    }

    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }


};

// Receives events only from onTouchEvent below.
gestureDetector = new GestureDetector(gestureListener);

}
/**
 * Adjust Brightness or Volume
 *
 * @param changeRate the swipe as a share of the screen height
 * @param mode 1 for brightness, anything else for volume
 */
public void adjustBrightnessOrVolume(float changeRate, int mode) {
int volume;
float change;

change = 2 * changeRate;
    // Brightness
    if (mode == 1) {
    	volumeSeekBar.setVisibility(View.GONE);
    	volumeText.setVisibility(View.GONE);
        if (originalBrightness == -1) {
            originalBrightness = getWindow().getAttributes().screenBrightness;
            // A window that has not overridden brightness reports a negative value; the system's
            // level (0..255) is the starting point then. The 0.01 floor turns a near-zero value
            // into a usable starting point for the addition below.
            if (originalBrightness < 0) originalBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
            if (originalBrightness <= 0.01f) originalBrightness = 0.01f;
        }
        brightnessSeekBar.setVisibility(View.VISIBLE);
        brightnessText.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The value is added to the level from the start of the swipe and then clamped to 0.01..1.
        // A base of 0.3 plus 0.556 gives 0.856, shown as 85.
        lp.screenBrightness = originalBrightness + change;

        if (lp.screenBrightness >= 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness <= 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lp);
        int percent = (int) ((lp.screenBrightness)*100);
        brightnessSeekBar.setProgress(percent);
        brightnessText.setText(String.valueOf(percent));
    } else { //Volume

        brightnessSeekBar.setVisibility(View.GONE);
        brightnessText.setVisibility(View.GONE);
        volumeSeekBar.setVisibility(View.VISIBLE);
        volumeText.setVisibility(View.VISIBLE);
        // The starting stream volume is read once per swipe. Like the brightness base, it is reset
        // by onTouchEvent on finger lift.
        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (initialVolume < 0.01f) initialVolume = 0;
        }

        // With maxVolume 15, a change of 0.556 gives (int)8.34 = 8, plus a start of 5, so 13,
        // shown as 13*100/15 = 86. A change of -0.556 gives -8 + 5 = -3, which is clamped to 0.
        volume = (int) (maxVolume * change) + initialVolume;
        if (volume > maxVolume) volume = maxVolume;
        if (volume < 0.01f) volume = 0;
        // Flags 0 set the level without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int percent = (volume*100)/maxVolume;
        volumeSeekBar.setProgress(percent);
        volumeText.setText(String.valueOf(percent));
    }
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
	((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
}
}
public VerticalSeekBar volumeSeekBar;
public VerticalSeekBar brightnessSeekBar;
public TextView brightnessText;
public TextView volumeText;
public int savedProgress = 0;

/**
 * Keeps the position, bar progress and whether the video played, so onResume can restore them,
 * and stops progressUpdater until then. progressUpdater also uses savedPosition when restarting.
 */
@Override
public void onPause() {
	super.onPause();
	// The position and playing state are read before pause, because pausing changes isPlaying.
	savedPosition = videoView.getCurrentPosition();
	savedProgress = playSeekBar.getProgress();
	System.out.println("VideoShow........1.."+savedPosition+".........."+(playSeekBar.getProgress()));
	wasPlaying = videoView.isPlaying();
	videoView.pause();
	// Stops the refresh chain while the screen is in the background; onResume posts it again.
	playSeekBar.removeCallbacks(progressUpdater);
	
}
public boolean wasPlaying;

/**
 * Starts playback again only if it was playing when the screen paused.
 */
@Override
public void onResume() {
	super.onResume();
	// On the first resume, savedPosition and wasPlaying still hold their defaults of 0 and false.
	videoView.seekTo(savedPosition);
	playSeekBar.setProgress(savedProgress);
	if (wasPlaying) {
		videoView.start();
	}
	// Even when wasPlaying is false, progressUpdater starts playback at savedPosition unless
	// PlaybackState.state is 1.
	playSeekBar.postDelayed(progressUpdater, 1000);
}
@Override
public boolean onTouchEvent(MotionEvent event) {
	// Finger lift ends a swipe. Both bases go back to -1 so the next swipe starts from the current
	// levels, and all four overlays hide after 3 s.
	if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
		initialVolume = -1;
		originalBrightness = -1;
		volumeSeekBar.postDelayed(new Runnable() {
			public void run() {
				volumeSeekBar.setVisibility(View.GONE);
			}
		}, 3000);

		volumeText.postDelayed(new Runnable() {
			public void run() {
				volumeText.setVisibility(View.GONE);
			}
		}, 3000);

		brightnessSeekBar.postDelayed(new Runnable() {
			public void run() {
				brightnessSeekBar.setVisibility(View.GONE);
			}
		}, 3000);

		brightnessText.postDelayed(new Runnable() {
			public void run() {
				brightnessText.setVisibility(View.GONE);
			}
		}, 3000);
	}

	// Every event is passed to the gesture detector, and returning true marks it handled.
	gestureDetector.onTouchEvent(event);
	return true;
}
}
