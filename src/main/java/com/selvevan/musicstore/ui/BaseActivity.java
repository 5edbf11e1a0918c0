/*
 * Base class for the app's screens. onCreate hides the title bar, then calls three hooks in order:
 * onPrepareContentView, where subclasses call super to build the shared image options and then
 * call setChildContentView; onPrepareContentProperty; and onInitOther. setChildContentView wraps
 * the subclass layout in a common frame with a faded-in background and a back-home button, and
 * onDestroy recycles that background bitmap. The class also offers toasts, the current user and
 * image display with the shared options.
 */
package com.selvevan.musicstore.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.StoragePaths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 所有界面的基类Activity
 */
public class BaseActivity extends Activity {
	/** 当前界面的背景图 */
	private ImageView mBaseBg;
	/** 返回主界面的按钮 */
	private Button mBackHome;
	/** 背景图 */
	private Bitmap mBgBitmp;

	/** 用于加载图片的DisplayImageOptions */
	DisplayImageOptions mOptions;

	/**
	 * 加载对话框
	 */
	protected Dialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, which subclasses reach through setChildContentView
		// in the next hook.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		onPrepareContentView();
		onPrepareContentProperty();
		onInitOther(savedInstanceState);
	}

	protected void onPrepareContentView() {
		// Shared options: images are cached in memory and on disk, turned by their EXIF data, and
		// decoded as RGB_565 at two bytes per pixel.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	protected void onPrepareContentProperty() {

	}

	protected void onInitOther(Bundle savedInstanceState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen's session start to the analytics agent; onPause reports its end.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void setChildContentView(int resid) {
		// The common frame goes in first, and the child layout is inflated into its
		// linearlayout_base container; mBaseBg and mBackHome are set only once this runs.
		setContentView(R.layout.activity_base);
		mBaseBg = (ImageView) findViewById(R.id.base_bg);
		mBackHome = (Button) findViewById(R.id.base_back_home);

		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate(resid, (ViewGroup) findViewById(R.id.linearlayout_base));

		setAlbumWallBg();
	}

	protected void setAlbumWallBg(Bitmap bitmap) {
		// The given bitmap is not stored in mBgBitmp, so onDestroy does not recycle it and it
		// stays the caller's.
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		mBaseBg.setBackgroundDrawable(drawable);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(1000);
		mBaseBg.startAnimation(alphaAnimation);
	}

	protected void setAlbumWallBg() {
		File file = new File(StoragePaths.BACKGROUND_PATH);
		if (file.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 halves width and height, so a 1920x1080 file decodes at 960x540.
			options.inSampleSize = 2;
			options.inJustDecodeBounds = false;
			try {
				mBgBitmp = BitmapFactory.decodeFile(StoragePaths.BACKGROUND_PATH, options);
			} catch (OutOfMemoryError e) {
				mBgBitmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tow);
				e.printStackTrace();
			}
		} else {
			mBgBitmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tow);
		}
		// decodeFile returns null for a file it cannot decode, and then no background is set.
		if (mBgBitmp != null) {
			BitmapDrawable drawable = new BitmapDrawable(mBgBitmp);
			mBaseBg.setBackgroundDrawable(drawable);

			AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
			alphaAnimation.setDuration(800);
			mBaseBg.startAnimation(alphaAnimation);
		}
	}

	/**
	 * 显示 回到主界面的按钮
	 */
	public void showBackHome(int visibility) {
		mBackHome.setVisibility(visibility);
	}

	/**
	 * 回到主界面
	 * 
	 * @param view
	 */
	public void onClikBackHome(View view) {
		startActivity(new Intent(BaseActivity.this, MainActivity.class));
		finish();
	}

	/**
	 * 获取当前登录用户信息
	 * 
	 * @return
	 */
	protected UserPojo getCurUser() {
		return MSApp.getInstance().getUserPojo();
	}

	/**
	 * 获取当亲登陆用户ID
	 * 
	 * @return
	 */
	protected int getCurUserId() {
		// user_id is read straight off the app's user pojo, so a current user must be present.
		return MSApp.getInstance().getUserPojo().user_id;
	}

	/**
	 * toast提示
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		AppUtils.showToast(this, msg);
	}

	/**
	 * toast提示
	 * 
	 * @param resId
	 */
	public void showToast(int resId) {
		AppUtils.showToast(this, resId);
	}

	@Override
	protected void onDestroy() {
		if (mBgBitmp != null) {
			mBgBitmp.recycle();
		}
		// Stops the shared ImageLoader singleton, which every screen uses.
		ImageLoader.getInstance().stop();
		super.onDestroy();
	}

	/**
	 * 显示图片的方法！
	 * 
	 * @param uri URI
	 * @param imageView 显示图片的ImageView
	 * @param options 图片的Options,可为空
	 * @param listener 加载图片的监听器
	 * @param progressListener 加载图片监听器
	 */
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		// A null options argument falls back to mOptions built in onPrepareContentView.
		if (options == null)
			options = mOptions;
		ImageLoader.getInstance().displayImage(uri, imageView, options, listener, progressListener);
	}
}
