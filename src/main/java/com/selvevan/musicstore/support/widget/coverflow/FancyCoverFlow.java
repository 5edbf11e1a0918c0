/*
 * Gives every child a static transformation based on how far its centre is from the gallery's
 * centre. The effect grows linearly up to the action distance and then holds, shrinking the child
 * and lowering its alpha.
 */
package com.selvevan.musicstore.support.widget.coverflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.selvevan.musicstore.AppRes;

/**
 * Gallery whose covers shrink and fade the farther they are from the centre.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	private float mUnselectedAlpha;
	private float mUnselectedScale;
	private int mActionDistance;

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AppRes.Styleable.FancyCoverFlow);
		mUnselectedAlpha = a.getFloat(AppRes.Styleable.FancyCoverFlow_unselectedAlpha, 0.3f);
		mUnselectedScale = a.getFloat(AppRes.Styleable.FancyCoverFlow_unselectedScale, 0.75f);
		mActionDistance = a.getInteger(AppRes.Styleable.FancyCoverFlow_actionDistance, 0);
		a.recycle();
		// Without this, Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// An actionDistance of 0 means half the width; max(1, ...) keeps the divisor positive
		// before layout.
		int distance = mActionDistance > 0 ? mActionDistance : Math.max(1, getWidth() / 2);
		int offset = child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
		float effect = Math.min(1f, Math.abs(offset) / (float) distance);
		// Width 800 with the child's centre 200px off gives effect 0.5, scale 0.875 and alpha
		// 0.65; beyond the distance the defaults give 0.75 and 0.3.
		float scale = 1f - (1f - mUnselectedScale) * effect;
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1f - (1f - mUnselectedAlpha) * effect);
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
