/*
 * Lets the user pick one of three video sizes and applies it at once to the player activity's
 * VideoControl. The list, its title and the Close button come from SelectionDialog.showList, with
 * the passed index checked. A tap stores the position in the activity's choiceIndex, shrinks both
 * display sides by that position's margin and dismisses the dialog.
 */
package app.player.video.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dranevex.gallery.maxplayer.maxplayeractivities.Max_Player_VideoViewActivity;

/**
 * The screen size, as VideoShow's buttons: "FIT TO SCREEN" fills the display, "CROP" and "100 %"
 * leave 50 and 100 px of each side. The pick is kept in the activity's choiceIndex.
 */
public class ChoiceDialog extends Dialog {
	public final Max_Player_VideoViewActivity activity;
	public final int choiceIndex;

	public ChoiceDialog(Max_Player_VideoViewActivity activity, int choiceIndex) {
		super(activity);
		this.activity = activity;
		this.choiceIndex = choiceIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// items and margins share their indices, so a new size needs an entry in both arrays at
		// the same position.
		final String[] items = {"FIT TO SCREEN", "CROP", "100 %"};
		// For a 1080 x 1920 display, CROP (position 1) gives 1030 x 1870 and "100 %" gives 980 x
		// 1820.
		final int[] margins = {0, 50, 100};
		SelectionDialog.showList(this, "screen size", items, choiceIndex).setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getDisplayMode returns this value, and the touch handler uses it to pick which
				// mode icon to show.
				activity.choiceIndex = position;
				DisplayMetrics displaymetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				activity.getVideoView().setDimensions(displaymetrics.widthPixels - margins[position],
						displaymetrics.heightPixels - margins[position]);
				dismiss();
			}
		});
	}
}
