/*
 * Routes clicks on the video player's controls to one of fourteen actions, chosen by a numeric id
 * given when the listener is built. Each branch casts the owner to the player activity and works
 * on its views, its VideoView and MediaPlayer, and its window. Play, pause and resume share two
 * things: the play state kept in the activity's static companion playbackState, and the activity's
 * hideControlsRunnable, which the pause branch replaces and the resume branch posts again. Most
 * branches wrap their work in a try block that ignores any exception, but the play/pause branch
 * and the pause branch do not.
 */
package unnamed;

import app.player.video.ui.dialogs.ChoiceDialog;
import app.player.video.ui.dialogs.MediaPlayerDialog;
import app.player.video.ui.dialogs.SelectionDialog;
import app.player.video.ui.tasks.HideControlsRunnable;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranevex.gallery.R;
import com.dranevex.gallery.maxplayer.maxplayeractivities.Max_Player_VideoViewActivity;

import java.util.Objects;

/**
 * One class serves every player control; each control gets its own instance, and the instances
 * differ only in actionId.
 */
public final class PlayerControlClickListener implements View.OnClickListener {
    /**
     * Picks the branch that onClick runs; the handled values are 0 to 13, and any other value
     * throws when the control is clicked.
     */
    public final int actionId;
    /**
     * Declared as Object, but every branch casts it to Max_Player_VideoViewActivity. Any other
     * object fails with ClassCastException, which escapes onClick for ids 0 and 8 and is caught
     * and dropped for the other ids.
     */
    public final Object owner;

    public PlayerControlClickListener(int actionId, Object owner) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        switch (this.actionId) {
            // A playing video is paused, and its surface is moved on top of the window.
            case 0:
                /**
                 * Playing Logic : play / pause
                 */
                if (((Max_Player_VideoViewActivity) owner).getVideoView().isPlaying()) {
                    ((Max_Player_VideoViewActivity) owner).getVideoView().pause();
                    ((Max_Player_VideoViewActivity) owner).getVideoView().setZOrderOnTop(true);
                } else {
                    ((Max_Player_VideoViewActivity) owner).getSeekBar().setMax(Max_Player_VideoViewActivity.companion.playbackState.getCurrentVideo().duration);
                    ((Max_Player_VideoViewActivity) owner).getStartOverlay().setVisibility(View.GONE);
                    // Records the shared state as playing (1); the resume branch (case 9) writes
                    // the same value, so later code reading playbackState sees both paths alike.
                    Max_Player_VideoViewActivity.companion.playbackState.setPlayState(1);
                    ((Max_Player_VideoViewActivity) owner).getPlayButton().setVisibility(View.INVISIBLE);
                    ((Max_Player_VideoViewActivity) owner).getPauseButton().setVisibility(View.VISIBLE);
                    ((Max_Player_VideoViewActivity) owner).getSeekBar().setVisibility(View.VISIBLE);
                    ((Max_Player_VideoViewActivity) owner).getBottomLayout().setVisibility(View.VISIBLE);
                    // Display mode 0 shows the default mode icon and any other mode shows the
                    // alternate one, so exactly one of the two is visible once playback starts.
                    if (((Max_Player_VideoViewActivity) owner).getDisplayMode() == 0) {
                        ((Max_Player_VideoViewActivity) owner).getDefaultModeIcon().setVisibility(View.VISIBLE);
                        ((Max_Player_VideoViewActivity) owner).getAlternateModeIcon().setVisibility(View.GONE);
                    } else {
                        ((Max_Player_VideoViewActivity) owner).getDefaultModeIcon().setVisibility(View.GONE);
                        ((Max_Player_VideoViewActivity) owner).getAlternateModeIcon().setVisibility(View.VISIBLE);
                    }

                    ((Max_Player_VideoViewActivity) owner).getVideoView().setZOrderOnTop(false);
                    ((Max_Player_VideoViewActivity) owner).getVideoView().start();
                    // A START_FROM extra takes precedence over the saved resume position. For
                    // example, START_FROM = 15000 seeks to 15000 ms, and removing the extra keeps
                    // a later play click from seeking there again.
                    if (((Max_Player_VideoViewActivity) owner).getIntent().hasExtra("START_FROM")) {
                        ((Max_Player_VideoViewActivity) owner).getVideoView().seekTo(((Max_Player_VideoViewActivity) owner).getExtrasBundle().getInt("START_FROM"));
                        ((Max_Player_VideoViewActivity) owner).getIntent().removeExtra("START_FROM");
                    } else if (Max_Player_VideoViewActivity.companion.playbackState.getCurrentVideo().resumePosition > 0) {
                        // The saved resumePosition is applied once per activity, guarded by the
                        // resumeApplied flag; otherwise every play after a pause would jump back
                        // to it.
                        if (!((Max_Player_VideoViewActivity) owner).isResumeApplied()) {
                            ((Max_Player_VideoViewActivity) owner).getVideoView().seekTo(Max_Player_VideoViewActivity.companion.playbackState.getCurrentVideo().resumePosition);
                            ((Max_Player_VideoViewActivity) owner).setResumeApplied(true);
                        }
                    }
                    ((Max_Player_VideoViewActivity) owner).setCurrentPosition(((Max_Player_VideoViewActivity) owner).getVideoView().getCurrentPosition());
                    ((Max_Player_VideoViewActivity) owner).getSeekBar().setProgress((int) ((Max_Player_VideoViewActivity) owner).getCurrentPosition());

                    ((Max_Player_VideoViewActivity) owner).progressHandler.postDelayed(((Max_Player_VideoViewActivity) owner).progressRunnable, 10L);
                    // While the lock icon shows, the top bar and controls panel stay invisible, so
                    // starting playback on a locked screen does not bring back controls that
                    // accept taps.
                    if (((Max_Player_VideoViewActivity) owner).getLockedIcon().getVisibility() == View.VISIBLE) {
                        ((Max_Player_VideoViewActivity) owner).getTopBar().setVisibility(View.INVISIBLE);
                        ((Max_Player_VideoViewActivity) owner).getControlsPanel().setVisibility(View.INVISIBLE);

                    } else {
                        ((Max_Player_VideoViewActivity) owner).getTopBar().setVisibility(View.VISIBLE);
                        ((Max_Player_VideoViewActivity) owner).getControlsPanel().setVisibility(View.VISIBLE);

                    }
                    // The seekBarMaxSet flag in the shared state, 0 until first set, makes this
                    // duration assignment run only on the first play; afterwards the flag stays 1.
                    if (Max_Player_VideoViewActivity.companion.playbackState.getSeekBarMaxSet() == 0) {
                        ((Max_Player_VideoViewActivity) owner).getSeekBar().setMax(Max_Player_VideoViewActivity.companion.playbackState.getCurrentVideo().duration);
                        Max_Player_VideoViewActivity.companion.playbackState.setSeekBarMaxSet(1);
                    }
                }
                break;
            case 1:
                //night mode
                try {
                    // The on/off state is not stored anywhere; it is read back from the button's
                    // current background.
                    Drawable.ConstantState constantState = ((Max_Player_VideoViewActivity) this.owner).getBtnNightMode().getBackground().getConstantState();
                    // Backgrounds loaded from the same drawable resource share a ConstantState, so
                    // equality means the plain background is showing and the mode is off. Any
                    // other background, including the selected one, takes the else branch and
                    // turns the mode off.
                    if (Objects.equals(constantState, ((Max_Player_VideoViewActivity) this.owner).getResources().getDrawable(R.drawable.fvp_round_bg).getConstantState())) {
                        Log.e("first", "yues");
                        ((Max_Player_VideoViewActivity) this.owner).getBtnNightMode().setBackgroundResource(R.drawable.fvp_round_bg_select);
                        WindowManager.LayoutParams attribute = ((Max_Player_VideoViewActivity) this.owner).getWindow().getAttributes();
                        // Full brightness for this window only.
                        attribute.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                        ((Max_Player_VideoViewActivity) this.owner).getWindow().setAttributes(attribute);

                    } else {
                        Log.e("second", "yes");
                        ((Max_Player_VideoViewActivity) this.owner).getBtnNightMode().setBackgroundResource(R.drawable.fvp_round_bg);
                        WindowManager.LayoutParams attribute = ((Max_Player_VideoViewActivity) this.owner).getWindow().getAttributes();
                        Log.e("attribute", attribute.toString());
                        // No override: the window goes back to the system's brightness.
                        attribute.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                        ((Max_Player_VideoViewActivity) this.owner).getWindow().setAttributes(attribute);
                    }
                }catch(Exception e){}
                break;
            case 2:
                // mute
                try {
                    // The mute state is read back from the button's background, the same way as
                    // night mode.
                    Drawable.ConstantState constantState = ((Max_Player_VideoViewActivity) this.owner).getBtnMuteVolume().getBackground().getConstantState();
                    // A match with the plain background means sound is on; the volume goes to 0 on
                    // both channels to mute, and back to full (1, 1) otherwise.
                    if (Objects.equals(constantState, ((Max_Player_VideoViewActivity) this.owner).getResources().getDrawable(R.drawable.fvp_round_bg).getConstantState())) {
                        ((Max_Player_VideoViewActivity) this.owner).getBtnMuteVolume().setBackgroundResource(R.drawable.fvp_round_bg_select);
                        ((Max_Player_VideoViewActivity) this.owner).getMediaPlayer().setVolume(0, 0);

                    } else {
                        ((Max_Player_VideoViewActivity) this.owner).getBtnMuteVolume().setBackgroundResource(R.drawable.fvp_round_bg);
                        ((Max_Player_VideoViewActivity) this.owner).getMediaPlayer().setVolume(1, 1);
                    }
                }catch(Exception e){}
                break;
            case 3:
                try {
                    // The dialog receives the activity and its current selectionIndex, presumably
                    // so it can show the present choice.
                    Dialog dialog = new SelectionDialog((Max_Player_VideoViewActivity) this.owner, ((Max_Player_VideoViewActivity) this.owner).selectionIndex);
                    // With cancelable off, Back cannot dismiss the dialog, so it closes only
                    // through its own controls.
                    dialog.setCancelable(false);
                    // A transparent window background lets the dialog layout's own shape show
                    // without the default framed box; the other two dialogs do the same.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }catch(Exception e){}
                break;
            case 4:
                try {
                    // Same setup as the selection dialog, but seeded with the activity's
                    // choiceIndex.
                    Dialog dialog = new ChoiceDialog((Max_Player_VideoViewActivity) this.owner, ((Max_Player_VideoViewActivity) this.owner).choiceIndex);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }catch(Exception e){}
                break;
            case 5:
                try {
                    Log.e("jordanleeaaa", "yes_");
                    Log.e("mediaplayer", ((Max_Player_VideoViewActivity) this.owner).getMediaPlayer().toString());
                    // The dialog gets the activity's current MediaPlayer; if getMediaPlayer()
                    // returns null, toString() on the line above throws first and the dialog is
                    // not shown.
                    Dialog dialog = new MediaPlayerDialog((Max_Player_VideoViewActivity) this.owner, ((Max_Player_VideoViewActivity) this.owner).getMediaPlayer());
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }catch(Exception e){}
                break;
            // Opens the menu panel and hides the menu button; case 7 reverses both.
            case 6:
                try {
                    (((Max_Player_VideoViewActivity) this.owner).getMenuPanel()).setVisibility(View.VISIBLE);
                    (((Max_Player_VideoViewActivity) this.owner).getMenuButton()).setVisibility(View.GONE);
                }catch(Exception e){}
                break;
            case 7:
                try{
                    (((Max_Player_VideoViewActivity) this.owner).getMenuPanel()).setVisibility(View.GONE);
                    (((Max_Player_VideoViewActivity) this.owner).getMenuButton()).setVisibility(View.VISIBLE);
                }catch(Exception e){}
                break;
            // Pause: shows play, hides pause and cancels any pending hide timer before pausing, so
            // an earlier timer cannot hide the controls early.
            case 8:
                (((Max_Player_VideoViewActivity) this.owner).getTopBar()).setVisibility(View.VISIBLE);
                (((Max_Player_VideoViewActivity) this.owner).getPlayButton()).setVisibility(View.VISIBLE);
                (((Max_Player_VideoViewActivity) this.owner).getPauseButton()).setVisibility(View.GONE);
                (((Max_Player_VideoViewActivity) this.owner).getControlsView()).removeCallbacks(((Max_Player_VideoViewActivity) this.owner).hideControlsRunnable);
                (((Max_Player_VideoViewActivity) this.owner).getVideoView()).pause();

                // The views are captured now and handed to the new runnable, which hides them when
                // it runs on the controls view's thread.
                View controlsView = (((Max_Player_VideoViewActivity) this.owner).getControlsView());
                View controlsPanel = (((Max_Player_VideoViewActivity) this.owner).getControlsPanel());
                RelativeLayout bottomLayout = (((Max_Player_VideoViewActivity) this.owner).getBottomLayout());
                ImageView menuButton = (((Max_Player_VideoViewActivity) this.owner).getMenuButton());
                ImageView alternateModeIcon = (((Max_Player_VideoViewActivity) this.owner).getAlternateModeIcon());
                ImageView defaultModeIcon = (((Max_Player_VideoViewActivity) this.owner).getDefaultModeIcon());
                // The new instance becomes hideControlsRunnable, so removing that later cancels it.
                ((Max_Player_VideoViewActivity) this.owner).hideControlsRunnable = new HideControlsRunnable(controlsView, controlsPanel
                , bottomLayout, menuButton , alternateModeIcon , defaultModeIcon);
                // The controls hide 3 s after a pause.
                controlsView.postDelayed(((Max_Player_VideoViewActivity) this.owner).hideControlsRunnable, 3000L);
                break;
            // Resume from the start overlay: it swaps the buttons, posts the current
            // hideControlsRunnable to hide the controls 1 s later, marks the state as playing and
            // starts the VideoView.
            case 9:
                try {
                    Log.e("platbtn","yes");
                    (((Max_Player_VideoViewActivity) this.owner).getPauseButton()).setVisibility(View.VISIBLE);
                    (((Max_Player_VideoViewActivity) this.owner).getPlayButton()).setVisibility(View.INVISIBLE);
                    (((Max_Player_VideoViewActivity) this.owner).getStartOverlay()).setVisibility(View.GONE);
                    (((Max_Player_VideoViewActivity) this.owner).getControlsView()).postDelayed(((Max_Player_VideoViewActivity) this.owner).hideControlsRunnable, 1000);
                    Max_Player_VideoViewActivity.companion.playbackState.setPlayState(1);
                    ((Max_Player_VideoViewActivity) this.owner).getVideoView().start();
                }catch(Exception e){}
                break;
            // Next video, wrapping at the end: with 5 videos and index 4, 4 + 1 == 5 gives 0. The
            // loaded flag is cleared before playCurrentVideo() is called.
            case 10:
                try {
                    ((Max_Player_VideoViewActivity) this.owner).setVideoLoaded(false);
                    ((Max_Player_VideoViewActivity) this.owner).setCurrentIndex((((Max_Player_VideoViewActivity) this.owner).getCurrentIndex() + 1) == ((Max_Player_VideoViewActivity) this.owner).getVideoList().size() ? 0 : ((Max_Player_VideoViewActivity) this.owner).getCurrentIndex() + 1);
                    ((Max_Player_VideoViewActivity) this.owner).playCurrentVideo();
                }catch(Exception e){}
                break;
            // Previous video, wrapping at the start: index 0 with 5 videos becomes 4, and index 3
            // becomes 2.
            case 11:
                try {
                    ((Max_Player_VideoViewActivity) this.owner).setVideoLoaded(false);
                    ((Max_Player_VideoViewActivity) this.owner).setCurrentIndex(((Max_Player_VideoViewActivity) this.owner).getCurrentIndex() == 0 ? ((Max_Player_VideoViewActivity) this.owner).getVideoList().size() - 1 : ((Max_Player_VideoViewActivity) this.owner).getCurrentIndex() - 1);
                    ((Max_Player_VideoViewActivity) this.owner).playCurrentVideo();
                }catch(Exception e){}
                break;
            // Switches to portrait and shows the landscape button, so the visible button always
            // offers the other orientation.
            case 12:
                try {
                    (((Max_Player_VideoViewActivity) this.owner).getLandscapeButton()).setVisibility(View.VISIBLE);
                    (((Max_Player_VideoViewActivity) this.owner).getPortraitButton()).setVisibility(View.GONE);
                    ((Max_Player_VideoViewActivity) this.owner).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }catch(Exception e){}
                break;
            // Switches to landscape and shows the portrait button. The last request wins, so the
            // activity ends in sensor landscape, which lets the device's rotation pick either
            // landscape direction.
            case 13:
                try {
                    (((Max_Player_VideoViewActivity) this.owner).getLandscapeButton()).setVisibility(View.GONE);
                    (((Max_Player_VideoViewActivity) this.owner).getPortraitButton()).setVisibility(View.VISIBLE);
                    ((Max_Player_VideoViewActivity) this.owner).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ((Max_Player_VideoViewActivity) this.owner).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }catch(Exception e){}
                break;
            // Reached only for an actionId outside 0 to 13; the click then fails with
            // NullPointerException.
            default:
                throw new NullPointerException();
        }
    }
}
