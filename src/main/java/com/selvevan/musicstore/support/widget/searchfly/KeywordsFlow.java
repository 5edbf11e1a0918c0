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
 * Tag cloud: the fed keywords are laid out one per band at random sizes and offsets, flying in
 * (ANIMATION_IN) or out (ANIMATION_OUT); a tap on a keyword goes to the item click listener.
 */
public class KeywordsFlow extends FrameLayout {

	public static final int ANIMATION_IN = 1;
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
					mKeywords.clear();
					mKeywords.addAll(keywords);
					go2Show(animType);
				}
			});
			return;
		}
		removeAllViews();
		int band = getHeight() / Math.max(1, mKeywords.size());
		for (int i = 0; i < mKeywords.size(); i++) {
			TextView view = new TextView(getContext());
			view.setText(mKeywords.get(i));
			view.setTextSize(14 + mRandom.nextInt(10));
			view.setGravity(Gravity.CENTER);
			view.setOnClickListener(mItemClickListener);
			int textWidth = (int) view.getPaint().measureText(mKeywords.get(i));
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = mRandom.nextInt(Math.max(1, getWidth() - textWidth));
			lp.topMargin = band * i;
			addView(view, lp);

			boolean in = animType == ANIMATION_IN;
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
			set.addAnimation(new ScaleAnimation(in ? 0f : 1f, in ? 1f : 2f, in ? 0f : 1f, in ? 1f : 2f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			set.setDuration(mDuration);
			set.setFillAfter(true);
			view.startAnimation(set);
		}
	}
}
