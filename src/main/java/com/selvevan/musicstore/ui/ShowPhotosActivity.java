/*
 * Shows a set of cover images full-screen in a swipeable pager, with a dot indicator below it that
 * tracks the current page. The activity reads the cover URLs and a start index from its intent in
 * onPrepareContentView, which must run before onPrepareContentProperty uses them. It builds one
 * ImageView per URL up front and hands that fixed list to CoverPagerAdapter, which adds and
 * removes those same views from the pager. PageChangeListener moves the indicator whenever a page
 * is selected.
 */
package com.selvevan.musicstore.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.widget.PageControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 播单大图
 */
public class ShowPhotosActivity extends BaseActivity {

	private PageControlView mPageControlView;
	private ViewPager mCoverPager;
	private LayoutInflater mInflater;
	private List<ImageView> mViews;

	private CoverPagerAdapter mCoverAdapter;
	private int mIndex;
	private String[] mCovers;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_show_photos);
		showBackHome(View.GONE);

		mInflater = LayoutInflater.from(this);

		mCoverPager = (ViewPager) findViewById(R.id.show_photos_viewpager);
		mCoverPager.setOnPageChangeListener(new PageChangeListener());

		mPageControlView = (PageControlView) findViewById(R.id.show_photos_pageControl);
		mPageControlView.initImageSourceId(R.drawable.icon_round, R.drawable.icon_round_online);

		// The start index defaults to 0 when the extra is absent.
		mIndex = getIntent().getIntExtra("index", 0);
		mCovers = getIntent().getStringArrayExtra("covers");

	}

	@Override
	protected void onPrepareContentProperty() {
		super.onPrepareContentProperty();
		// An absent or empty array, or an index outside it, leaves the pager without an adapter;
		// for example, 3 covers with index 3 builds nothing.
		if (mCovers != null && mCovers.length > 0 && mIndex >= 0 && mIndex < mCovers.length) {
			buildViews(mCovers);
			mCoverAdapter = new CoverPagerAdapter(mViews);
			mCoverPager.setAdapter(mCoverAdapter);
			// With the limit equal to the page count, every page stays attached, so views are not
			// removed and re-added while swiping.
			mCoverPager.setOffscreenPageLimit(mViews.size());
			mCoverPager.setCurrentItem(mIndex);
			mPageControlView.setCount(mViews.size());
			// The indicator is set to the start page here because setCurrentItem alone does not go
			// through the same path as a later swipe.
			mPageControlView.snapCurrentIndex(mIndex);
		}
	}

	/**
	 * 构建ViewPager Views
	 */
	private void buildViews(String[] covers) {
		mViews = new ArrayList<ImageView>();
		for (String cover : covers) {
			mViews.add(getCoverImage(cover));
		}
	}

	/**
	 * 获取封面图像
	 * 
	 * @param cover
	 *            封面图Url
	 */
	private ImageView getCoverImage(String cover) {
		// Inflated without a parent, so the layout's root must itself be an ImageView for the cast
		// to hold.
		ImageView coverImg = (ImageView) mInflater.inflate(R.layout.layout_show_cover, null);
		displayImage(cover, coverImg, null, null, null);
		return coverImg;
	}

	/**
	 * 播单大图滑动adapter
	 * 
	 */
	public class CoverPagerAdapter extends PagerAdapter {
		public List<ImageView> views;

		public CoverPagerAdapter(List<ImageView> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ViewPager viewPager = ((ViewPager) container);
			// The view is only detached from the pager; it stays in the list, so instantiateItem
			// can add it again later.
			viewPager.removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager viewPager = ((ViewPager) container);
			// The prebuilt view itself is returned as the page key, which isViewFromObject matches
			// by identity.
			viewPager.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * 封面翻页Listener
	 * 
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			mPageControlView.snapCurrentIndex(position);
		}
	}

}
