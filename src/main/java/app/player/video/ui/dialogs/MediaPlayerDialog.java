/*
 * Shows a small dialog with the width, height and duration that the passed MediaPlayer reports,
 * the duration formatted by VideoShow.formatTime. The values are read once, in onCreate, so the
 * player must already be non-null when the dialog first shows.
 */
package app.player.video.ui.dialogs;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dranevex.gallery.AllVideo.VideoShow;
import com.dranevex.gallery.R;
import com.dranevex.gallery.maxplayer.maxplayeractivities.Max_Player_VideoViewActivity;

/**
 * The properties of what plays, read from its player: the video's size and its duration.
 */
public class MediaPlayerDialog extends Dialog {
	public final MediaPlayer mediaPlayer;

	public MediaPlayerDialog(Max_Player_VideoViewActivity activity, MediaPlayer mediaPlayer) {
		super(activity);
		this.mediaPlayer = mediaPlayer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_media_info);
		((TextView) findViewById(R.id.mediaInfo)).setText("Resolution\t" + mediaPlayer.getVideoWidth() + " x "
				+ mediaPlayer.getVideoHeight() + "\nDuration\t" + VideoShow.formatTime(mediaPlayer.getDuration(), true));
		// Close only dismisses the dialog and leaves playback untouched.
		findViewById(R.id.dialogClose).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
