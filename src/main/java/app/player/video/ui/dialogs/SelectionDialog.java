package app.player.video.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevex.gallery.R;
import com.dranevex.gallery.maxplayer.maxplayeractivities.Max_Player_VideoViewActivity;

/**
 * The audio track: "Enabled" unmutes and "Disable" mutes the music stream. The pick is kept in
 * the activity's selectionIndex and checked when the dialog opens again.
 */
public class SelectionDialog extends Dialog {
	public final Max_Player_VideoViewActivity activity;
	public final int selectionIndex;

	public SelectionDialog(Max_Player_VideoViewActivity activity, int selectionIndex) {
		super(activity);
		this.activity = activity;
		this.selectionIndex = selectionIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] items = {"Enabled", "Disable"};
		showList(this, "audio track", items, selectionIndex).setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.selectionIndex = position;
				AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, items[position].equals("Disable"));
				dismiss();
			}
		});
	}

	/**
	 * Shows dialog_list in dialog: the title, the items as a single-choice list with checked
	 * checked, and a Close button. Returns the list.
	 */
	public static ListView showList(final Dialog dialog, String title, String[] items, int checked) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_list);
		((TextView) dialog.findViewById(R.id.dialogTitle)).setText(title);
		ListView list = (ListView) dialog.findViewById(R.id.dialogList);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_single_choice, items));
		list.setItemChecked(checked, true);
		dialog.findViewById(R.id.dialogClose).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return list;
	}
}
