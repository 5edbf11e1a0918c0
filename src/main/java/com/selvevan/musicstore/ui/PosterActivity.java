/*
 * Shows a full-screen, untitled gallery of posters in a cover-flow widget over a background image.
 * Creation first sets up the views, image-loading options and background, then requests the poster
 * list. The reply arrives on mHanlder, and a CODE_OK reply fills the cover flow through
 * PosterCoverFlowAdapter. Each item loads its image asynchronously and, once loaded, fills a
 * second view from a scaled copy; tapping an item opens that poster's detail screen. The adapter
 * relies on mInflater and mOptions, so onPrepareContentView must run before any item is built.
 */
package com.selvevan.musicstore.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.PosterInfoListPojo;
import com.selvevan.musicstore.support.http.pojo.PosterInfoPojo;
import com.selvevan.musicstore.support.widget.coverflow.FancyCoverFlow;
import com.selvevan.musicstore.support.widget.coverflow.FancyCoverFlowAdapter;
import com.selvevan.musicstore.util.BitmapUtil;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.StoragePaths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

import app.api.PagedPosterInfoRequest;
import webapi.WebService;

public class PosterActivity extends Activity {
	private List<PosterInfoPojo> mPosterInfos;
	private ImageView mBaseBg;
	private Bitmap mBgBitmp ;
	private AnimationSet mAnimSets;
	private LayoutInflater mInflater;
	/**
	 * Caches in memory and on disk, honours EXIF, and decodes as RGB_565 at 2 bytes per pixel
	 * instead of ARGB_8888's 4.
	 */
	DisplayImageOptions mOptions;
	
	private FancyCoverFlow mPosterCoverFlow;
	private float scaleWidth = 1;
	private float scaleHeight = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_poster);
		// Views and options are prepared before the request is sent, because the reply's handler
		// builds items that use them.
		onPrepareContentView();
		onPrepareContentProperty();
	}
	
	protected void onPrepareContentView() {
		mBaseBg = (ImageView) findViewById(R.id.base_bg);
		mInflater = LayoutInflater.from(this);
		mPosterCoverFlow = (FancyCoverFlow) findViewById(R.id.poster_cover_flow);
		
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		setAlbumWallBg();
	}
	
	protected void onPrepareContentProperty() {
		getPosterList();
	}
	
	/**
	 * 获取海报列表
	 */
	private void getPosterList() {
		// 调用获取海报列表的接口。
		PagedPosterInfoRequest posterRequest = new PagedPosterInfoRequest(0, mHanlder, GET_POSTER_LIST, null);
		posterRequest.submit();
	}


	private void onGetPosterListSuccess(Object resObj) {
		PosterInfoListPojo posterInfoList = (PosterInfoListPojo) resObj;
		// A null response or list leaves the cover flow without an adapter.
		if(posterInfoList == null || posterInfoList.poster_info == null) {
			return;
		}
		
		// Kept in a field because the click listener looks up tapped positions in it.
		mPosterInfos = posterInfoList.poster_info;
		
		initCoverFlow(mPosterInfos);
	}
	
	/**
	 * 初始化强制画廊布局
	 * 
	 * @param posterInfos 需要展示的海报列表
	 */
	private void initCoverFlow(List<PosterInfoPojo> posterInfos) {
		// An empty list sets no adapter and no click listener.
		if(mPosterInfos == null || mPosterInfos.size() == 0) {
			return;
		}
		
		mPosterCoverFlow.setAdapter(new PosterCoverFlowAdapter(this, posterInfos));
		mPosterCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same list the adapter shows.
				PosterInfoPojo posterInfo = mPosterInfos.get(position);				
				ActivityNavigator.startDetailPoster(PosterActivity.this, posterInfo);
			}
		});
	}

	/**
	 * Divides by screen density and rounds half up: 100 px at density 1.5 is 66.67, plus 0.5 gives
	 * 67.17, truncated to 67.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 设置主界面背景
	 */
	protected void setAlbumWallBg() {
		 File file = new File(StoragePaths.BACKGROUND_PATH);
		 if(file.exists()){    
			 BitmapFactory.Options opts = new BitmapFactory.Options();
			 // A sample size of 2 halves both dimensions, so a 1920 by 1080 file decodes to 960 by
			 // 540, a quarter of the pixels.
			 opts.inSampleSize = 2;
			 mBgBitmp = BitmapFactory.decodeFile(StoragePaths.BACKGROUND_PATH, opts);
		    } else {
		        // Without a stored background file the bundled drawable is used.
		        mBgBitmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tow);
		    }
	
		// A failed decode yields null, and then neither background nor fade-in is applied.
		if(mBgBitmp != null){
			BitmapDrawable bitmapDrawable = new BitmapDrawable(mBgBitmp);
			mBaseBg.setBackgroundDrawable(bitmapDrawable);
			
			 // Fades the background from 10 percent to full opacity over 800 ms.
			 AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		     alphaAnimation.setDuration(800);
		     mBaseBg.startAnimation(alphaAnimation);
		}
	}
	
	/**
	 * The View parameter gives this the shape of a layout click handler; it just closes the
	 * screen.
	 */
	public void onClikBackHome(View view) {
		finish();
	}
	
	/**************** Constants **************/
	private final int GET_POSTER_LIST = 1;
	
	/**************** Sub Classes ************/

	private class PosterCoverFlowAdapter extends FancyCoverFlowAdapter {
		private List<PosterInfoPojo> posterInfos;
		private Context mContext;

		public PosterCoverFlowAdapter(Context context,
				List<PosterInfoPojo> posterInfos) {
			this.mContext = context;
			this.posterInfos = posterInfos;
		}

		@Override
		public int getCount() {
			return posterInfos.size();
		}

		@Override
		public PosterInfoPojo getItem(int i) {
			return posterInfos.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The position doubles as the item id.
			return i;
		}

		class ViewHolder {
			public ImageView albumCover, coverReflection;
		}

		@Override
		public View getCoverFlowItem(int i, View reuseableView,
				ViewGroup viewGroup) {
			View coverView = null;
			ViewHolder holder = null;
			
			// Recycled views carry the ViewHolder stored in their tag when first inflated.
			if (reuseableView != null) {
				coverView = reuseableView;
				holder = (ViewHolder) coverView.getTag();
			}
			else {
				coverView = mInflater.inflate(R.layout.item_poster, null);
				
				// Every new item gets a fixed width from a dimension resource and the full height
				// of the cover flow.
				float itemWidth = mContext.getResources().getDimension(R.dimen.rank_album_width);
				coverView.setLayoutParams(new FancyCoverFlow.LayoutParams((int)itemWidth, FancyCoverFlow.LayoutParams.MATCH_PARENT));
				
				holder = new ViewHolder();
				holder.albumCover = (ImageView) coverView.findViewById(R.id.poster_album_cover);
				holder.coverReflection = (ImageView) coverView.findViewById(R.id.poster_cover_reflection);
				
				coverView.setTag(holder);
			}
			
			PosterInfoPojo posterInfo = getItem(i);
			if(posterInfo != null) { 
				// A final copy lets the asynchronous listener reach the reflection view of this
				// item.
				final ViewHolder viewHolder = holder;
				ImageLoader.getInstance().displayImage(posterInfo.img_lit_src, holder.albumCover, mOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						((ImageView) view).setImageBitmap(null);
						((ImageView) view).setBackgroundDrawable(new BitmapDrawable(loadedImage));
						// The loaded image is scaled to 320 by 480 and passed to
						// BitmapUtil.createReflection, and the result becomes the second view's
						// background.
						Bitmap coverReflection = BitmapUtil.createReflection(BitmapUtil.scaleBitmap(loadedImage, 320, 480));
						viewHolder.coverReflection.setBackgroundDrawable(new BitmapDrawable(coverReflection));
					}
				}, null);				
			}
			
			return coverView;
		}
	}

	/******************** Handler Defination *******/
	public Handler mHanlder = new Handler() {
		@Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	
        	switch(msg.what) {
        	case GET_POSTER_LIST:
        		PagedPosterInfoRequest posterRequest = (PagedPosterInfoRequest) msg.obj;        		
        		// Replies with any other code are dropped, leaving the gallery empty.
        		if(posterRequest.resultCode == WebService.CODE_OK) {
        			onGetPosterListSuccess(posterRequest.extra);
        		}
        		break;
        	}
        }
	};
	
}
