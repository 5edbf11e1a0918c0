/*
 * Shows one poster image full screen over a dimmed album-wall background and offers saving it to
 * the gallery or following its link. The poster comes from the "posterInfo" serializable intent
 * extra, and Universal Image Loader fetches its image asynchronously. When the load completes, the
 * callback records the bitmap and sets a flag, and saving stays blocked until that has happened.
 * The "more" action dispatches on the poster's view_type to a browser, a generic VIEW intent, an
 * album page or the ticket page, and the ticket page sits behind a login check.
 */
package com.selvevan.musicstore.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.PosterInfoPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.StoragePaths;
import com.selvevan.shelf.util.ShelfPaths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import listener.OnUserLoginListener;

public class DetailPosterActivity extends Activity {

	/**
	 * Read from the intent in onPrepareContentProperty; stays null when the extra is absent, and
	 * then no image is loaded and the "more" action does nothing.
	 */
	private PosterInfoPojo		mPosterInfo;

	private ImageView			mBaseBg;
	private ImageView			mImgPoster;
	private Button				mBtnMore;
	private ProgressBar			mLoading;

	/**
	 * Background bitmap decoded once in setAlbumWallBg, either from the stored background file or
	 * from the bundled drawable.
	 */
	private Bitmap				mBgBitmp;
	/**
	 * The last bitmap handed over by the image loader; saveImageToGallery compresses this one.
	 */
	private Bitmap				mCurImg;

	/**
	 * Turns true only in onLoadingComplete; if the load fails it stays false, so the save action
	 * keeps showing the "loading" toast.
	 */
	private boolean				isLoadingSuccess;

	// UIL
	DisplayImageOptions			mOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reset before any view work so a new instance starts with saving blocked.
		isLoadingSuccess = false;
		setContentView(R.layout.activity_detail_poster);
		// Views are looked up first because onPrepareContentProperty writes to mBtnMore and
		// mImgPoster.
		onPrepareContentView();
		onPrepareContentProperty();
	}

	protected void onPrepareContentView() {
		mBaseBg = (ImageView) findViewById(R.id.base_bg);
		mImgPoster = (ImageView) findViewById(R.id.detail_poster);
		mBtnMore = (Button) findViewById(R.id.detail_poster_more);
		mLoading = (ProgressBar) findViewById(R.id.detail_poster_loading);
		// Memory and disk caching let a second view of the same poster skip the network; RGB_565
		// uses 2 bytes per pixel instead of 4, with no alpha channel.
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		setAlbumWallBg();

		// Tapping the poster itself closes the screen.
		mImgPoster.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void onPrepareContentProperty() {
		mPosterInfo = (PosterInfoPojo) getIntent().getSerializableExtra("posterInfo");
		if (mPosterInfo != null) {
			// A TYPE_W poster has no follow-up target here, so its "more" button is removed from
			// the layout.
			if (mPosterInfo.view_type.equalsIgnoreCase(PosterInfoPojo.TYPE_W)) {
				mBtnMore.setVisibility(View.GONE);
			}
			ImageLoader.getInstance()
					.displayImage(mPosterInfo.img_src, mImgPoster, mOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// Runs on completion only; the progress bar stays visible until this
							// point, and the poster view is shown only now.
							isLoadingSuccess = true;
							mLoading.setVisibility(View.GONE);
							mImgPoster.setVisibility(View.VISIBLE);
							((ImageView) view).setImageBitmap(loadedImage);
							mCurImg = loadedImage;
						}
					}, null);
		}
	}

	public void onClickSavePhoto(View view) {
		// Guards against compressing a null bitmap before the first successful load.
		if (!isLoadingSuccess) {
			AppUtils.showToast(this, getResources().getString(R.string.poster_loading));
			return;
		}
		saveImageToGallery(this, mCurImg);
	}

	public void onClickMore(View view) {
		if (mPosterInfo != null) {
			if (mPosterInfo.view_type.equalsIgnoreCase(PosterInfoPojo.TYPE_V)) {
				ActivityNavigator.startBrowser(this, mPosterInfo.url);
			} else if (mPosterInfo.view_type.equalsIgnoreCase(PosterInfoPojo.TYPE_O)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Any scheme in url is handed to whatever app claims it.
				intent.setData(Uri.parse(mPosterInfo.url));
				startActivity(intent);
			} else if (mPosterInfo.view_type.equalsIgnoreCase(PosterInfoPojo.TYPE_T)) {
				// album_id must hold a decimal integer string, otherwise Integer.parseInt throws
				// NumberFormatException.
				ActivityNavigator.startDetailAlbumById(this, Integer.parseInt(mPosterInfo.album_id));
			} else if (mPosterInfo.view_type.equalsIgnoreCase(PosterInfoPojo.TYPE_I)) {
				if (!MSApp.getInstance().isLoggedIn()) {
					// The listener is registered on LoginActivity before the login screen starts,
					// so a successful login goes straight on to the ticket page.
					LoginActivity.setOnUserLoginListener(new LoginSuccessListener());
					ActivityNavigator.startLogin(this);
				} else {
					ActivityNavigator.startBuyTicket(this);
				}
			}
		}
	}

	public void saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		File appDir = new File(ShelfPaths.appDir, "images");
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		// The millisecond timestamp gives each save its own name, for example "1700000000000.jpg".
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
			// path is handed to MediaStore.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A failed write returns early, so nothing is inserted or broadcast and no success
			// toast appears.
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// 其次把文件插入到系统图库
		try {
			// insertImage adds its own copy to the system gallery under fileName; if this throws,
			// the scan broadcast and the success toast still follow.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// 最后通知图库更新
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
				+ file.getAbsoluteFile())));

		AppUtils.showToast(this, getResources().getString(R.string.poster_save_success));
	}

	/** 登录监听，登录成功后打开购票页面 */
	private class LoginSuccessListener implements OnUserLoginListener {

		@Override
		public void onUserLogin(Object obj) {
			ActivityNavigator.startBuyTicket(DetailPosterActivity.this);
		}
	}

	/** 加载专辑墙的背景图片 */
	protected void setAlbumWallBg() {
		/** 判断背景图片是否存在 */
		File file = new File(StoragePaths.BACKGROUND_PATH);
		if (file.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 2 halves width and height, so the decode uses a quarter of the
			// pixels.
			opts.inSampleSize = 2;
			mBgBitmp = BitmapFactory.decodeFile(StoragePaths.BACKGROUND_PATH, opts);
		} else {
			mBgBitmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tow);
		}
		// decodeFile and decodeResource return null when decoding fails, and then the background
		// is left untouched.
		if (mBgBitmp != null) {
			BitmapDrawable db = new BitmapDrawable(mBgBitmp);
			mBaseBg.setBackgroundDrawable(db);
			// 渐变显示背景图片
			AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
			animation.setDuration(800);
			mBaseBg.startAnimation(animation);
		}
	}

}
