package com.dranevex.gallery.AllVideo;

import app.core.media.data.model.VideoItem;
import app.core.media.state.PlaybackState;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * The start: lists the videos that MediaStore holds, newest first, and opens a tapped one in
 * VideoShow.
 */
public class GetAllVideoActivity extends Activity {
	// The rows of VideoShow's query in its order, so that songpostion names the same video in both.
	public static ArrayList<VideoItem> videoList = new ArrayList<VideoItem>();
	public ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GetAllVideoActivity.this, VideoShow.class);
				intent.putExtra("songpostion", position);
				intent.putExtra("videofilename", videoList.get(position).path);
				startActivity(intent);
			}
		});
		setContentView(listView);
	}

	// Filled each time the list shows, so that it matches VideoShow's query whenever a video is opened.
	@Override
	public void onResume() {
		super.onResume();
		loadVideos(getContentResolver());
		ArrayList<String> names = new ArrayList<String>();
		for (VideoItem item : videoList) {
			names.add(new File(item.path).getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	/**
	 * Fills videoList from VideoShow's query: the same columns, every path that contains
	 * PlaybackState.folderPath, newest DATE_TAKEN first.
	 */
	public static ArrayList<VideoItem> loadVideos(ContentResolver resolver) {
		String[] projection = new String[] {
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED,
		};
		String[] selectArgs = {"%" + PlaybackState.folderPath + "%"};
		Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Video.Media.DATA + " like?", selectArgs,
				MediaStore.Video.Media.DATE_TAKEN + " DESC");
		videoList.clear();
		while (cursor.moveToNext()) {
			VideoItem item = new VideoItem();
			item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			item.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
			videoList.add(item);
		}
		cursor.close();
		return videoList;
	}
}
