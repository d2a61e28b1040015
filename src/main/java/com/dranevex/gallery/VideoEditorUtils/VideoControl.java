/*
 * A VideoView whose measured size can be pinned with setDimensions; ChoiceDialog calls it with the
 * display size minus a margin.
 */
package com.dranevex.gallery.VideoEditorUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that lays out at the size that setDimensions gives, or as a VideoView does before
 * that.
 */
public class VideoControl extends VideoView {
	public int forcedWidth;
	public int forcedHeight;

	public VideoControl(Context context) {
		super(context);
	}

	public VideoControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDimensions(int width, int height) {
		forcedWidth = width;
		forcedHeight = height;
		// Without a new layout pass, onMeasure would not run again and the new size would not
		// show.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both values must be positive: the default 0, or a call such as setDimensions(0, 500),
		// falls back to VideoView's own measuring. Forced values ignore the parent's measure
		// specs.
		if (forcedWidth > 0 && forcedHeight > 0) {
			setMeasuredDimension(forcedWidth, forcedHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
