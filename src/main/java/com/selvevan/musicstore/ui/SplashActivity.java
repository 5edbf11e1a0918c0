/*
 * Runs a full-screen splash screen that shows a cover image, waits, then checks for an upgrade and
 * opens either the guide or the main screen. The handler carries three message codes: 1 marks the
 * end of the delay, 2 carries the upgrade-check result, and 3 carries a newer splash image. The
 * handler is created before getFirstImg so the requests and the delayed message have a target.
 * When online, a newer image URL is preloaded and saved to prefs only once it loads, so it appears
 * from the next launch on.
 */
package com.selvevan.musicstore.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GradeInfoPojo;
import com.selvevan.musicstore.support.http.pojo.SplashPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.api.FirstImageRequest;
import prefs.PrefsHelper;
import upgrade.GradeInfoTask;
import util.NetworkUtils;
import webapi.WebService;

public class SplashActivity extends Activity {
	DisplayImageOptions mOptions;
	private Handler mHandler;
	public ImageView mImgCover;
	public String firstImage;
	public final String FIRSTIMG = "firstImg";
	public final String First_Load = "firstLoad";
	private int time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Default delay of 5000 ms; getFirstImg lowers it to 3000 ms on the very first launch.
		time=5000;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		onPrepareContentView();
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					getUpGradeInfo();
					break;
				case 2:
					GradeInfoTask gradeTask = (GradeInfoTask) msg.obj;
					// A failed check shows the server message and still goes to the guide, with no
					// grade info.
					if (gradeTask.resultCode == WebService.CODE_OK) {
						onCheckSuccess(gradeTask.extra);
					} else {
						AppUtils.showToast(SplashActivity.this, gradeTask.resultMessage);
						goGuide(null);
					}
					break;
				case 3:
					FirstImageRequest firstRequest = (FirstImageRequest) msg.obj;
					// A result with no payload is ignored, and the current cover stays.
					if (firstRequest.resultCode == WebService.CODE_OK&&firstRequest.extra!=null) {
						showImg(firstRequest.extra);
					}
					break;
				}

			}
		};
		getFirstImg();

	}

	@Override
	protected void onDestroy() {
		// A back press during the delay must not run the upgrade check or open the next screen.
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	private void onPrepareContentView() {
		mImgCover = (ImageView) findViewById(R.id.welcome_cover);
		// RGB_565 uses two bytes per pixel instead of four. Disk caching lets the preloaded image
		// be shown offline on later launches.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void getFirstImg() {
		boolean first = PrefsHelper.getBoolean(this, First_Load, false);
		// The flag is written straight away, so only the first launch ever gets the shorter delay.
		if (!first) {
			time=3000;
			PrefsHelper.putBoolean(this, First_Load, true);
		}
		firstImage = PrefsHelper.getString(this, FIRSTIMG, null);
		// Offline, only the cached URL or the bundled image is shown and no newer image is
		// requested; the delayed step 1 is queued in every branch.
		if (NetworkUtils.isNetworkConnected(this)) {
			if (firstImage != null) {
				ImageLoader.getInstance().displayImage(firstImage, mImgCover, mOptions, null);
				new FirstImageRequest(mHandler, 3, null).submit();
				mHandler.sendEmptyMessageDelayed(1, time);
			} else {
				mImgCover.setImageResource(R.drawable.welcome);
				new FirstImageRequest(mHandler, 3, null).submit();
				mHandler.sendEmptyMessageDelayed(1, time);
			}
		} else {
			if (firstImage != null) {
				ImageLoader.getInstance().displayImage(firstImage, mImgCover, mOptions, null, null);
				mHandler.sendEmptyMessageDelayed(1, time);
			} else {
				mImgCover.setImageResource(R.drawable.welcome);
				mHandler.sendEmptyMessageDelayed(1, time);
			}

		}

	}

	private void getUpGradeInfo() {
		new GradeInfoTask(mHandler, 2, null).submit();
	}

	private void goGuide(GradeInfoPojo grade) {
		// Stores today's date so that onCheckSuccess picks the main screen for later launches on
		// the same day.
		PrefsHelper.putInt(SplashActivity.this, "is_play_video", DateUtils.getTodayInt());
		ActivityNavigator.startGuide(this, grade);
		finish();
	}

	private void onCheckSuccess(Object o) {
		GradeInfoPojo grade = (GradeInfoPojo) o;
		int latestPlayDate = PrefsHelper.getInt(SplashActivity.this, "is_play_video");
		// For example, a value stored yesterday leads to the guide, which then stores today. A
		// second launch today skips to the main screen with the same grade info.
		if (DateUtils.isBeforeToday(latestPlayDate)) {
			goGuide(grade);
		} else {
			ActivityNavigator.startMainWithGrade(SplashActivity.this, grade);
			finish();
		}

	}

	private void showImg(Object o) {
		final SplashPojo pojo = (SplashPojo) o;
		if (pojo != null) {
			// Only a URL that differs from the one already shown is fetched.
			if (!pojo.imgsrc.equals(firstImage)) {
				// preload the new splash image, remember it once it is cached
				ImageView preloadView = new ImageView(this);
				ImageLoader.getInstance().displayImage(pojo.imgsrc, preloadView, mOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Saved only on success, so a failed or cancelled load keeps the previous
						// URL for the next launch.
						PrefsHelper.putString(getApplicationContext(), FIRSTIMG, pojo.imgsrc);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

			}
		}
	}

}
