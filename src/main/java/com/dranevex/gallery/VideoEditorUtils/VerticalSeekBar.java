/*
 * A SeekBar shown upright: measuring and sizing run with width and height swapped, and drawing
 * turns the canvas by -90 degrees before the stock SeekBar draws. The stock logic thus lays out a
 * horizontal track along the view's height.
 */
package com.dranevex.gallery.VideoEditorUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar drawn upright, its minimum at the bottom.
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapping the sizes here makes the stock bar size its track to the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// super measured with swapped specs, so its results are swapped back to fit the upright
		// view.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// After the rotation, the drawing would lie above the view, and shifting by the height
		// brings it back, so progress 0 sits at the bottom.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Re-runs the swapped size pass, so the bar updates its drawing for a progress set from
		// code.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
