/*
 * go2Show turns the fed keyword list into TextViews with random base sizes and packs them into
 * rows that fit the width. It shrinks all the text in steps until the rows fit the height, then
 * places rows and words with random gaps and starts one fade and scale animation per word. If the
 * view has no width yet, it reposts itself with a copy of the keywords.
 */
package com.selvevan.musicstore.support.widget.searchfly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Tag cloud: the fed keywords are laid out in rows, clear of each other, at random sizes and offsets, flying in
 * (ANIMATION_IN) or out (ANIMATION_OUT); a tap on a keyword goes to the item click listener.
 */
public class KeywordsFlow extends FrameLayout {

	public static final int ANIMATION_IN = 1;
	/**
	 * Any value other than ANIMATION_IN makes go2Show animate the words out.
	 */
	public static final int ANIMATION_OUT = 2;

	private final List<String> mKeywords = new ArrayList<String>();
	private final Random mRandom = new Random();
	private long mDuration = 800L;
	private OnClickListener mItemClickListener;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * Null is refused; anything else, duplicates included, is added and returns true.
	 */
	public boolean feedKeyword(String keyword) {
		return keyword != null && mKeywords.add(keyword);
	}

	public void rubKeywords() {
		mKeywords.clear();
	}

	public void go2Show(final int animType) {
		if (getWidth() == 0) {
			final List<String> keywords = new ArrayList<String>(mKeywords);
			post(new Runnable() {
				@Override
				public void run() {
					// Restoring the snapshot undoes any feed or rub made before the posted retry
					// runs.
					mKeywords.clear();
					mKeywords.addAll(keywords);
					go2Show(animType);
				}
			});
			return;
		}
		removeAllViews();
		List<TextView> views = new ArrayList<TextView>();
		float[] sizes = new float[mKeywords.size()];
		for (int i = 0; i < mKeywords.size(); i++) {
			TextView view = new TextView(getContext());
			view.setText(mKeywords.get(i));
			view.setGravity(Gravity.CENTER);
			view.setOnClickListener(mItemClickListener);
			// Base size is 14 to 23 sp, since nextInt(10) yields 0..9.
			sizes[i] = 14 + mRandom.nextInt(10);
			views.add(view);
		}
		// Words stand side by side in rows, clear of each other; they shrink until the rows fit the height.
		int space = (int) (8 * getResources().getDisplayMetrics().density);
		List<List<TextView>> rows;
		int rowsHeight;
		float scale = 1f;
		do {
			rows = new ArrayList<List<TextView>>();
			rowsHeight = 0;
			int rowWidth = 0;
			for (int i = 0; i < views.size(); i++) {
				TextView view = views.get(i);
				view.setTextSize(sizes[i] * scale);
				view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				// The first word opens a row, and a word too wide for any row sits alone. With
				// width 300, space 8 and words of 120, 120 and 100px, the third word starts a
				// second row because 256 + 100 > 300.
				if (rows.isEmpty() || rowWidth + view.getMeasuredWidth() > getWidth()) {
					rows.add(new ArrayList<TextView>());
					rowWidth = 0;
				}
				rowWidth += view.getMeasuredWidth() + space;
				rows.get(rows.size() - 1).add(view);
			}
			for (List<TextView> row : rows) {
				rowsHeight += rowHeight(row);
			}
			// Passes run at scale 1.0, 0.9, 0.8 and so on, until the rows fit or the scale is down
			// to about 0.4.
			scale -= 0.1f;
		} while (rowsHeight > getHeight() && scale > 0.4f);

		// Each row and each word takes a random share of the room left over, so the cloud looks scattered.
		int rowRoom = Math.max(0, getHeight() - rowsHeight) / Math.max(1, rows.size());
		int top = 0;
		for (List<TextView> row : rows) {
			int height = rowHeight(row);
			top += mRandom.nextInt(rowRoom + 1);
			int free = getWidth();
			for (TextView view : row) {
				free -= view.getMeasuredWidth() + space;
			}
			// Never divides by zero, because a row only exists once a word is in it.
			int wordRoom = Math.max(0, free) / row.size();
			int left = 0;
			for (TextView view : row) {
				left += mRandom.nextInt(wordRoom + 1);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.leftMargin = left;
				lp.topMargin = top + (height - view.getMeasuredHeight()) / 2;
				addView(view, lp);
				left += view.getMeasuredWidth() + space;

				boolean in = animType == ANIMATION_IN;
				AnimationSet set = new AnimationSet(true);
				set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
				set.addAnimation(new ScaleAnimation(in ? 0f : 1f, in ? 1f : 2f, in ? 0f : 1f, in ? 1f : 2f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
				set.setDuration(mDuration);
				// fillAfter keeps the end state, so words animated out stay invisible.
				set.setFillAfter(true);
				view.startAnimation(set);
			}
			top += height;
		}
	}

	private static int rowHeight(List<TextView> row) {
		int height = 0;
		for (TextView view : row) {
			height = Math.max(height, view.getMeasuredHeight());
		}
		return height;
	}
}
