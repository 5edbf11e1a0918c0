/*
 * Spins a disc subview like a turntable while playing and keeps its angle when paused. After
 * inflation it looks up the disc and cover views and builds a rotation animator. play starts that
 * animator; pause cancels it and builds a fresh one that begins at the last recorded angle. play,
 * pause and setDiscCover need onFinishInflate to have run first.
 */
package com.selvevan.shelf.ui.main.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvevan.musicstore.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class MusicPlayView extends RelativeLayout {

    /**
     * One full turn takes 30 seconds.
     */
    private final static int ROTATE_TIME = 30 * 1000;
    private final static int ROTATE_COUNT = ObjectAnimator.INFINITE;

    private Context mContext;
    private RelativeLayout mDisc;
    private ImageView mAlphaDisc;
    private ImageView mDiscCover;

    private ObjectAnimator mDiscAnim;

    //use for disc start angle
    private float mValueDisc;
    
    private boolean isPlay = false;

    public MusicPlayView(Context context) {
        super(context);
        mContext = context;
    }

    public MusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MusicPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Only a flag that play and pause keep in step; setting it directly does not start or stop the
     * spin.
     */
    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mDisc = (RelativeLayout) findViewById(R.id.player_disc);
        mAlphaDisc = (ImageView) findViewById(R.id.player_disc_alpha_bg);
        mDiscCover = (ImageView) findViewById(R.id.player_disc_cover);

        initDiscAnimation(0f);
    }

    /**
     * Rotates from startValue to startValue plus 360, linearly and repeating forever, while the
     * listener records each frame's angle. Example: paused at 90 degrees, the rebuilt animator
     * runs from 90 to 450.
     */
    private void initDiscAnimation(float startValue) {
        mDiscAnim = ObjectAnimator.ofFloat(mDisc, "rotation", new float[] {
                startValue, 360 + startValue
        });
        mDiscAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValueDisc = (Float) animation.getAnimatedValue("rotation");
            }
        });

        mDiscAnim.setDuration(ROTATE_TIME);
        mDiscAnim.setInterpolator(new LinearInterpolator());
        mDiscAnim.setRepeatCount(ROTATE_COUNT);
    }

    public void setDiscCover(String path) {
        // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
        // cover empty.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        mDiscCover.setImageBitmap(bitmap);
    }

    public void play() {
        AnimatorSet set = new AnimatorSet();
        set.play(mDiscAnim);
        set.start();
        setPlay(true);
    }

    public void pause() {
        // Cancelling stops at the current angle; rebuilding from mValueDisc lets the next play
        // continue from there instead of from zero.
        mDiscAnim.cancel();
        initDiscAnimation(mValueDisc);
        setPlay(false);
    }

}
