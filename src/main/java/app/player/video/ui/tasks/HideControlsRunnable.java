/*
 * Hides six player views in one step, all of them given in the constructor. The player activity
 * posts it on its top bar 3000 ms after a touch while the video plays and removes any pending post
 * on every new touch, so the bars disappear 3 s after the last touch.
 */
package app.player.video.ui.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Hides the player's controls.
 */
public class HideControlsRunnable implements Runnable {
	public final View controlsView;
	public final View controlsPanel;
	public final RelativeLayout bottomLayout;
	public final ImageView menuButton;
	public final ImageView alternateModeIcon;
	public final ImageView defaultModeIcon;

	public HideControlsRunnable(View controlsView, View controlsPanel, RelativeLayout bottomLayout,
			ImageView menuButton, ImageView alternateModeIcon, ImageView defaultModeIcon) {
		this.controlsView = controlsView;
		this.controlsPanel = controlsPanel;
		this.bottomLayout = bottomLayout;
		this.menuButton = menuButton;
		this.alternateModeIcon = alternateModeIcon;
		this.defaultModeIcon = defaultModeIcon;
	}

	@Override
	public void run() {
		// GONE rather than INVISIBLE, so the hidden bars also give up their layout space.
		controlsView.setVisibility(View.GONE);
		controlsPanel.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		menuButton.setVisibility(View.GONE);
		alternateModeIcon.setVisibility(View.GONE);
		defaultModeIcon.setVisibility(View.GONE);
	}
}
