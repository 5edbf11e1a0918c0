package com.selvevan.musicstore.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView stretched to WIDTH x HEIGHT (the screen size, set by the caller) when both are set.
 */
public class PlayVideoView extends VideoView {

	public static int WIDTH;
	public static int HEIGHT;

	public PlayVideoView(Context context) {
		super(context);
	}

	public PlayVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (WIDTH > 0 && HEIGHT > 0) {
			setMeasuredDimension(WIDTH, HEIGHT);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
