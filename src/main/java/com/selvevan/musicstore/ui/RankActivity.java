/*
 * Shows a chart of albums as a cover flow whose selected item drives three fading text switchers
 * and a buy button. Setup runs in two steps: onPrepareContentView finds the views and configures
 * the switchers, then onPrepareContentProperty submits the chart request. The reply comes back
 * through mHanlder, and on success the adapter and the selection and click listeners are
 * installed. mAlbumInfo and mSelectedIndex are shared between those listeners, so tapping a cover
 * opens album detail only when that cover is the one currently selected. Buying while logged out
 * goes to login first, and UserLoginListener starts payment afterwards.
 */
package com.selvevan.musicstore.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.GetChartsListPojo;
import com.selvevan.musicstore.support.widget.coverflow.FancyCoverFlow;
import com.selvevan.musicstore.support.widget.coverflow.FancyCoverFlowAdapter;
import com.selvevan.musicstore.util.BitmapUtil;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import listener.OnUserLoginListener;
import app.api.ChartsListRequest;
import webapi.WebService;

public class RankActivity extends BaseActivity {
	private FancyCoverFlow mRankCoverFlow;
	private TextSwitcher mAlbumNameSwitcher;
	private TextSwitcher mAlbumAuthorSwitcher;
	private TextSwitcher mAlbumDescSwitcher;
	private Button mAlbumBuy;
	private LayoutInflater mInflater;
	private List<AlbumInfoPojo> mAlbumInfo;
	/**
	 * Position of the centred cover; the selection listener writes it and the click listener reads
	 * it. It starts at 1 until the first selection callback overwrites it.
	 */
	private int mSelectedIndex;

	/**
	 * Message what code that ties the chart request to its reply in mHanlder.
	 */
	private final int GET_CHARTS_LIST = 1000;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_rank);

		// mInflater must be set before initAlbumBottom runs, because the switcher factories and
		// later the adapter inflate with it.
		mInflater = LayoutInflater.from(this);
		mRankCoverFlow = (FancyCoverFlow) findViewById(R.id.rank_cover_flow);
		initAlbumBottom();
	}

	private void initAlbumBottom() {
		mAlbumNameSwitcher = (TextSwitcher) findViewById(R.id.rank_album_name);
		mAlbumAuthorSwitcher = (TextSwitcher) findViewById(R.id.rank_album_author);
		mAlbumDescSwitcher = (TextSwitcher) findViewById(R.id.rank_album_desc);
		// A TextSwitcher needs a factory for its two child views. These layouts decide how the
		// name, author and description text look.
		mAlbumNameSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				return mInflater.inflate(R.layout.rank_album_name, null);
			}
		});
		mAlbumAuthorSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				return mInflater.inflate(R.layout.rank_album_author, null);
			}
		});
		mAlbumDescSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				return mInflater.inflate(R.layout.rank_album_desc, null);
			}
		});
		// Fade in and fade out animations make each setText cross-fade from the old album's text
		// to the new one's.
		mAlbumNameSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mAlbumNameSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		mAlbumAuthorSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mAlbumAuthorSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		mAlbumDescSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mAlbumDescSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		// The button keeps its layout visibility until a chart loads; getChartsListSuccess then
		// makes it visible.
		mAlbumBuy = (Button) findViewById(R.id.rank_album_buy);
	}

	@Override
	protected void onPrepareContentProperty() {
		mSelectedIndex = 1;
		
		getChartsList();
	}
	
	/**
	 * Submits one request per call. Nothing is retried, because mHanlder ignores any reply whose
	 * result code is not CODE_OK.
	 */
	private void getChartsList() {
		// The result arrives on mHanlder with what = GET_CHARTS_LIST.
		new ChartsListRequest("s", mHanlder, GET_CHARTS_LIST, null).submit();
	}
	
	/**
	 * Casts the request payload. A null result or a missing album_info leaves the cover flow
	 * without an adapter and the buy button unchanged.
	 */
	private void getChartsListSuccess(Object o) {
		final GetChartsListPojo result = (GetChartsListPojo) o;
		if (result != null && result.album_info != null) {
			mAlbumInfo = result.album_info;
			mRankCoverFlow.setAdapter(new RankCoverFlowAdapter(this,
					mAlbumInfo));
			// Each selection updates the three switchers and rebinds the buy button to the album
			// at that position, so the button acts on the album selected last.
			mRankCoverFlow
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int pos, long id) {
							MobclickAgent.onEvent(RankActivity.this, "Ladder_Slide");
							mSelectedIndex = pos;
							// result.album_info is the same list already stored in mAlbumInfo.
							final AlbumInfoPojo albumInfo = result.album_info
									.get(pos);
							if (albumInfo != null) {
								mAlbumNameSwitcher.setText(albumInfo.album_name);
								mAlbumAuthorSwitcher
										.setText(albumInfo.album_author);
								mAlbumDescSwitcher.setText(albumInfo.album_desc);
							}
							mAlbumBuy.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MobclickAgent.onEvent(RankActivity.this, "Ladder_Buy");
									// A logged-out user hands the album to LoginActivity together
									// with a listener, so payment can start once login reports
									// back.
									if (!MSApp.getInstance().isLoggedIn()) {
										LoginActivity.setParam(albumInfo);
										LoginActivity
												.setOnUserLoginListener(new UserLoginListener());
										ActivityNavigator.startLogin(RankActivity.this);
									} else {
										if (albumInfo != null) {
											ActivityNavigator.startPay(
													RankActivity.this, albumInfo);
										}
									}
								}
							});
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			// Sends an analytics event for positions 1 to 9; position 0 and positions above 9 send
			// none. Detail opens only when the tapped position equals mSelectedIndex, so tapping
			// any other cover does not open it.
			mRankCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			  switch (position) {
			  case 1:
				  MobclickAgent.onEvent(RankActivity.this, "Ladder_2nd");
				  break;
			  case 2:
				  MobclickAgent.onEvent(RankActivity.this, "Ladder_3rd");
				  break;
			  case 3:
				  MobclickAgent.onEvent(RankActivity.this, "Ladder_4th");
				  break;
			  case 4:
				  MobclickAgent.onEvent(RankActivity.this, "Ladder_5th");
				  break;
			  case 5:
				  MobclickAgent.onEvent(RankActivity.this, "Ladder_6h");
				  break;
			  case 6:
				  MobclickAgent.onEvent(RankActivity.this, "Ladder_7th");
				  break;
			  case 7:
				  MobclickAgent.onEvent(RankActivity.this, "Ladder_8th");
				  break;
			  case 8:
				  MobclickAgent.onEvent(RankActivity.this, "Ladder_9th");
				  break;
			  case 9:
				  MobclickAgent.onEvent(RankActivity.this, "Ladder_10th");
				  break;
			  default:
				  break;
			  }
			  if (mAlbumInfo != null && mSelectedIndex == position) {
				  ActivityNavigator.startDetailAlbum(RankActivity.this, mAlbumInfo.get(position));
				 }
			}
			});
			// The button is shown only after a chart has loaded and the listeners are in place.
			mAlbumBuy.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Built without a looper argument, so it binds to the thread that creates the activity, and
	 * replies are handled where views can be changed. msg.obj is the finished request, and extra
	 * holds its payload.
	 */
	public Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_CHARTS_LIST:
				final ChartsListRequest chartsReq = (ChartsListRequest) msg.obj;
				if (chartsReq.resultCode == WebService.CODE_OK) {
					getChartsListSuccess(chartsReq.extra);
				}	
				break;
			}
		}
	};

	/**
	 * Adapter over the chart list. Each item shows a rank label, the cover image and a reflection
	 * drawn from that image.
	 */
	private class RankCoverFlowAdapter extends FancyCoverFlowAdapter {
		private Context mContext;
		private List<AlbumInfoPojo> albumInfos;

		public RankCoverFlowAdapter(Context context,
				List<AlbumInfoPojo> albumInfos) {
			mContext = context;
			this.albumInfos = albumInfos;
		}

		@Override
		public int getCount() {
			return albumInfos.size();
		}

		@Override
		public AlbumInfoPojo getItem(int position) {
			return albumInfos.get(position);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
			ViewHolder holder;
			
			// A recycled view already carries its ViewHolder as its tag. A new view is inflated
			// with a fixed width and full height before its holder is built.
			if (reuseableView != null) {
				holder = (ViewHolder) reuseableView.getTag();
			} else {
				reuseableView = mInflater.inflate(R.layout.item_rank, null);
				float width = mContext.getResources().getDimension(R.dimen.rank_album_width);
				reuseableView.setLayoutParams(new FancyCoverFlow.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT));

				holder = new ViewHolder();
				holder.numView = (TextView) reuseableView.findViewById(R.id.rank_num);
				holder.numStrView = (TextView) reuseableView.findViewById(R.id.rank_num_str);
				holder.coverView = (ImageView) reuseableView.findViewById(R.id.rank_album_cover);
				holder.reflectionView = (ImageView) reuseableView.findViewById(R.id.rank_album_cover_reflection);
				reuseableView.setTag(holder);
			}
			final AlbumInfoPojo pojo = getItem(i);
			if (pojo != null) {
				// Position i indexes both label arrays; for example, i = 2 gives "3" and "rd".
				holder.numView.setText(mIndexs[i]);
				holder.numStrView.setText(mIndexStrs[i]);
				// The anonymous listener can only capture a final variable, so the holder is
				// copied here.
				final ViewHolder itemHolder = holder;
				displayImage(pojo.album_cover_pic_500, holder.coverView, null,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								((ImageView)view).setImageBitmap(loadedImage);
								// The cover shows the loaded bitmap as it is. The reflection
								// view's background is made from a copy scaled to 320×480 and then
								// reflected.
								Bitmap bitMap = BitmapUtil.scaleBitmap(loadedImage, 320, 480);
								bitMap = BitmapUtil.createReflection(bitMap);
								itemHolder.reflectionView.setBackgroundDrawable(new BitmapDrawable(bitMap));
							}
				}, null);
			}
			return reuseableView;
		}

		class ViewHolder {
			public TextView numView;
			public TextView numStrView;
			public ImageView coverView;
			public ImageView reflectionView;
		}
	}
	
	/**
	 * Starts payment for the album it receives; a param that is not an AlbumInfoPojo is ignored.
	 */
	private class UserLoginListener implements OnUserLoginListener {
		@Override
		public void onUserLogin(Object param) {
			if (param instanceof AlbumInfoPojo) {
				final AlbumInfoPojo albumInfo = (AlbumInfoPojo) param;
				ActivityNavigator.startPay(RankActivity.this, albumInfo);
			}
		}
	}	
	
	/**
	 * Ten rank labels, used for adapter positions 0 to 9.
	 */
	private String[] mIndexs = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
	private String[] mIndexStrs = {"st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th"};
}
