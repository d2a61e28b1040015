package standin;

import android.view.SurfaceHolder;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in device: lets the real VideoView play under Robolectric. Robolectric's own VideoView
 * shadow never makes a MediaPlayer; this one keeps VideoView's code and, as a device does, creates
 * the view's surface when it is attached to a window, so that VideoView opens its MediaPlayer
 * (Robolectric's ShadowMediaPlayer, which Device.putVideo feeds).
 */
@Implements(VideoView.class)
public class PlayingVideoView extends ShadowSurfaceView {

	@Override
	@Implementation
	protected void onAttachedToWindow() {
		for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(getFakeSurfaceHolder());
		}
	}
}
