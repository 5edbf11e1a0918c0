/*
 * Runs the home screen: a four-column album wall, entry points with "new" tags, a counter of new
 * shelf albums, a daily popup and an optional grade dialog. Server requests are submitted with a
 * message code and mHandler, and their replies come back through mHandler, which routes each one
 * to onGetAlbumListSuccess, showDiscNum or logout. The wall loads one page at a time: mHitIndex
 * counts pages, and mWallStart with mWallSize detect a full lap of scrolling, which asks for the
 * next page. Tag visibility is kept in preferences under "<position>_switch" and
 * "<position>_time", so it survives restarts.
 */
package com.selvevan.musicstore.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.AlbumListPojo;
import com.selvevan.musicstore.support.http.pojo.GradeInfoPojo;
import com.selvevan.musicstore.support.http.pojo.IconInfoPojo;
import com.selvevan.musicstore.support.http.pojo.PopupInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.support.push.PushConfig;
import com.selvevan.musicstore.ui.LoginActivity;
import com.selvevan.musicstore.ui.MainPopActivity;
import com.selvevan.musicstore.ui.adapter.AlbumWallAdapter;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.BlurUtils;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.StoragePaths;
import com.selvevan.musicstore.util.BitmapFileSaver;
import com.selvevan.musicstore.util.DateUtils;
import com.selvevan.shelf.util.ShelfIntents;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.api.NewAlbumListRequest;
import app.api.UserNumRequest;
import app.push.DelPushUserRequest;
import app.user.CheckDeviceRequest;
import listener.OnUserLoginListener;
import prefs.PrefsHelper;
import prefs.UserStore;
import util.NetworkUtils;
import webapi.WebService;

public class MainActivity extends Activity {

	private final String mPageName = "MainActivity";

	/**
	 * Gap between wall cells in dp; buildAlbumWallGrid multiplies it by the screen density to get
	 * pixels.
	 */
	private final int COLUMN_SPACING = 1;
	/**
	 * Message codes handed to each request so that the switch in mHandler can tell the replies
	 * apart.
	 */
	private final int MSG_GET_ALBUM_LIST = 1000;
	private final int MSG_EMPTY_REFRESH = 1001;
	private final int MSG_CHECK_DEVICE = 1002;
	private final int MSG_GET_ALBUM_NEW_COUNT = 1003;
	private float density;

	/**
	 * Page index of the last album list request; it starts at -1, so the pre-increment in
	 * getAlbumList sends page 0 first.
	 */
	private int mHitIndex;
	// First wall position of the current albums and their count: a whole lap scrolled asks for more.
	private int mWallStart = -1;
	private int mWallSize;

	/**
	 * Grade notice from the launch intent under "grade_ifno", also saved and restored across
	 * recreation; a non-empty status makes onPrepareContentView show the dialog.
	 */
	private GradeInfoPojo mGradeInfo;

	protected Dialog mLoadingDialog;

	private GridView mAlbumWall;
	private RelativeLayout mMenuLayout;
	private TextView discNum;
	private LinearLayout mTipTxt;
	private TextView mCategoryTag;
	private TextView mBestAlbumTag;
	private TextView mRankTag;
	private TextView mPosterTag;
	private TextView mTabTag;

	DisplayImageOptions mOptions;

	private AlbumWallAdapter mAlbumWallAdapter;

	/**
	 * Preference keys: the last time new shelf albums were counted, and one-shot flags for the
	 * shelf tip when logged out and when logged in.
	 */
	private final String GET_DISC_NUM_LAST_TIME = "DiscNum";
	private final String SHOW_SHELF_TIP_BY_UNLOGIN = "by_unlogin";
	private final String SHOW_SHELF_TIP_BY_LOGINED = "by_logined";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Only a warning; loading still goes ahead and its failure is reported by the handler.
		if (!NetworkUtils.isNetworkConnected(this)) {
			showToast(R.string.toast_not_net);
		}

		// mGradeInfo must be read before onPrepareContentView, because that method decides whether
		// the grade dialog appears.
		Bundle b = getIntent().getExtras();
		if (b != null)
			mGradeInfo = (GradeInfoPojo) b.getSerializable("grade_ifno");
		onPrepareContentView();
		onPrepareContentProperty();

		buildBG();
		initWithApiKey();
	}

	/**
	 * Push follows login state: a logged-in user starts push work with the "api_key" meta value,
	 * and otherwise running push work is stopped.
	 */
	private void initWithApiKey() {
		if (!MSApp.getInstance().isLoggedIn()) {
			if (PushManager.isPushEnabled(this)) {
				PushManager.stopWork(getApplicationContext());
			}
		} else {
			PushManager.startWork(getApplicationContext(), 0, PushConfig.getMetaValue(
					getApplicationContext(), "api_key"));
		}
	}

	protected void onPrepareContentView() {
		mAlbumWall = (GridView) findViewById(R.id.main_album_wall);
		mAlbumWall.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With 20 albums selected from position S, once the first visible item is 20 or
				// more positions from S in either direction, the next page is requested. Resetting
				// mWallStart to -1 makes this fire once per page, until buildAlbumWallGrid sets it
				// again.
				if (mWallStart >= 0
						&& Math.abs(firstVisibleItem - mWallStart) >= mWallSize) {
					mWallStart = -1;
					mHandler.sendEmptyMessage(MSG_EMPTY_REFRESH);
				}
			}
		});
		mMenuLayout = (RelativeLayout) findViewById(R.id.main_menu_layout);
		discNum = (TextView) findViewById(R.id.main_num_textView);
		mTipTxt = (LinearLayout) findViewById(R.id.album_tip);
		mCategoryTag = (TextView) findViewById(R.id.main_category_tag);
		mBestAlbumTag = (TextView) findViewById(R.id.main_best_album_tag);
		mRankTag = (TextView) findViewById(R.id.main_bank_tag);
		mPosterTag = (TextView) findViewById(R.id.main_poster_tag);
		mTabTag = (TextView) findViewById(R.id.main_tab_my_tag);

		// Images are cached in memory and on disk; RGB_565 takes 2 bytes per pixel instead of 4,
		// which halves bitmap memory for the many wall cells.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		if (mGradeInfo != null && !TextUtils.isEmpty(mGradeInfo.status)) {
			showGradeInfoDialog();
		}

		// 首次进入显示
		if (!MSApp.getInstance().isLoggedIn()
				&& !PrefsHelper.getBoolean(this, SHOW_SHELF_TIP_BY_UNLOGIN)) {
			// The flag is written at once, so a logged-out user sees this tip on the first launch
			// only.
			mTipTxt.setVisibility(View.VISIBLE);
			PrefsHelper.putBoolean(this, SHOW_SHELF_TIP_BY_UNLOGIN, true);
		}

		// Restores saved tag visibility now; buildIcon may change it later when the album list
		// arrives.
		initTagView();
	}

	protected void onPrepareContentProperty() {
		mHitIndex = -1;

		// The dialog is dismissed in mHandler after the list reply, whether it succeeded or
		// failed.
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog,
				getString(R.string.dialog_loading));
		getAlbumList();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("grade_ifno", mGradeInfo);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mGradeInfo = (GradeInfoPojo) savedInstanceState
				.getSerializable("grade_ifno");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);

		// Asks how many albums are new since the saved check time, or since "0" if none has been
		// saved yet.
		if (MSApp.getInstance().isLoggedIn()) {
			String time = PrefsHelper.getString(this, GET_DISC_NUM_LAST_TIME, "0");
			UserPojo user = MSApp.getInstance().getUserPojo();
			new UserNumRequest(String.valueOf(user.user_id), user.authcode,
					time, mHandler, MSG_GET_ALBUM_NEW_COUNT, null).submit();
		}

		// Runs on every resume, so a session taken over by another device is noticed when the user
		// comes back.
		checkDevice();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	private void checkDevice() {
		if (MSApp.getInstance().isLoggedIn()) {
			UserPojo user = MSApp.getInstance().getUserPojo();
			new CheckDeviceRequest(user.user_id,
					AppUtils.getDeviceId(this), mHandler, MSG_CHECK_DEVICE, null).submit();
		}
	}

	/**
	 * The positive button opens the notice URL in a viewer when one is given. Status "Y" adds a
	 * button that closes this activity, "N" adds one that only closes the dialog, and any other
	 * status adds no second button. The caller has already checked that the status is not empty.
	 */
	private void showGradeInfoDialog() {
		String msg = mGradeInfo.content;
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(R.string.grade_info_title)
				.setMessage(msg)
				.setPositiveButton(R.string.grade_info_btn_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (!TextUtils.isEmpty(mGradeInfo.url)) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									intent.setData(Uri.parse(mGradeInfo.url));
									startActivity(intent);
								}
							}
						});

		String status = mGradeInfo.status;
		if (status.equalsIgnoreCase("Y")) {
			builder.setNegativeButton(R.string.grade_info_btn_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
		} else if (status.equalsIgnoreCase("N")) {
			builder.setNegativeButton(R.string.grade_info_btn_later,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
		}

		Dialog dialog = builder.create();
		// Since the dialog cannot be cancelled, the key listener below catches the back key; it
		// closes the dialog and this activity, and returns true so the key is consumed.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					finish();
					result = true;
				}
				return result;
			}
		});
		dialog.show();
	}

	private void getAlbumList() {
		// Pre-increment: each call asks for the page after the previous one.
		new NewAlbumListRequest(++mHitIndex, mHandler, MSG_GET_ALBUM_LIST, null)
				.submit();
	}

	/**
	 * A null reply or an empty album list returns early, so the current wall stays and no popup or
	 * icon update happens.
	 */
	private void onGetAlbumListSuccess(Object data) {
		AlbumListPojo pojo = (AlbumListPojo) data;
		if (pojo == null)
			return;
		List<AlbumInfoPojo> list = pojo.album_info;
		if (list == null || list.size() == 0) {
			return;
		}

		// A fresh adapter replaces the wall's contents instead of appending to them, and
		// buildAlbumWallGrid then resets the scroll position and the lap bounds.
		mAlbumWallAdapter = new AlbumWallAdapter(this, list, mOptions);
		mAlbumWall.setAdapter(mAlbumWallAdapter);
		buildAlbumWallGrid(pojo);

		checkShowPop(pojo.popup_info);
		buildIcon(pojo.icon_info);
	}

	/**
	 * Matches each icon's position to a tag view, ignoring case; positions other than top1 and
	 * bottom1 to bottom3 change no tag.
	 */
	private void buildIcon(List<IconInfoPojo> icon_info) {
		if (icon_info == null || icon_info.size() == 0)
			return;

		for (IconInfoPojo pojo : icon_info) {
			// 音乐分类
			if ("top1".equalsIgnoreCase(pojo.position)) {
				switchTag(pojo, mCategoryTag);
			}
			// 精品专辑
			else if ("bottom1".equalsIgnoreCase(pojo.position)) {
				switchTag(pojo, mBestAlbumTag);
			}
			// 榜单
			else if ("bottom2".equalsIgnoreCase(pojo.position)) {
				switchTag(pojo, mRankTag);
			}
			// 活动海报
			else if ("bottom3".equalsIgnoreCase(pojo.position)) {
				switchTag(pojo, mPosterTag);
			}
			// 我的
			else if ("bottom4".equalsIgnoreCase(pojo.position)) {
			}
		}
	}

	/**
	 * With saved time "A", a "Y" icon with endtime "B" saves the switch as true and the time as
	 * "B", then shows the tag. If "B" comes again the method changes nothing, so a tag hidden by a
	 * click stays hidden until the endtime changes. "N" hides the tag only if the saved switch was
	 * true.
	 */
	private void switchTag(IconInfoPojo pojo, View view) {
		if (pojo == null)
			return;
		String saveSwitchKey = pojo.position + "_switch";
		boolean saveStatus = PrefsHelper.getBoolean(this, saveSwitchKey);
		boolean nowStatus = "Y".equalsIgnoreCase(pojo.status);
		/*
		 * Status N hides a tag that was shown; status Y shows the tag again
		 * whenever its end time differs from the saved one.
		 */
		if (nowStatus == false) {
			if (saveStatus == true) {
				PrefsHelper.putBoolean(this, saveSwitchKey, nowStatus);
				view.setVisibility(nowStatus ? View.VISIBLE : View.GONE);
			}
		} else {
			String timeKey = pojo.position + "_time";
			String saveTime = PrefsHelper.getString(this, timeKey);
			if (TextUtils.isEmpty(saveTime)
					|| !saveTime.equals(pojo.endtime)) {
				PrefsHelper.putBoolean(this, saveSwitchKey, true);
				PrefsHelper.putString(this, timeKey, pojo.endtime);
				view.setVisibility(nowStatus ? View.VISIBLE : View.GONE);
			}
		}
	}

	private void initTagView() {
		mCategoryTag.setVisibility(PrefsHelper.getBoolean(this,
				"top1_switch") ? View.VISIBLE : View.GONE);
		mBestAlbumTag.setVisibility(PrefsHelper.getBoolean(this,
				"bottom1_switch") ? View.VISIBLE : View.GONE);
		mRankTag.setVisibility(PrefsHelper.getBoolean(this, "bottom2_switch") ? View.VISIBLE
				: View.GONE);
		mPosterTag.setVisibility(PrefsHelper.getBoolean(this,
				"bottom3_switch") ? View.VISIBLE : View.GONE);
	}

	/**
	 * Saves false so the tag stays hidden on later launches, until switchTag sees a new endtime.
	 */
	private void hideTagView(String key, View view) {
		PrefsHelper.putBoolean(this, key, false);
		view.setVisibility(View.GONE);
	}

	/**
	 * Shows the popup at most once a day. Today's date is saved before the popup starts, and only
	 * when the status is "Y" and the URL is not empty; a day with no valid popup leaves the date
	 * unsaved.
	 */
	private void checkShowPop(PopupInfoPojo pojo) {
		if (pojo == null)
			return;
		if (!DateUtils.getTodayString().equals(PrefsHelper.getString(
				this, "is_show_banner_pop"))) {
			if (!TextUtils.isEmpty(pojo.status)
					&& !TextUtils.isEmpty(pojo.url)) {
				if ("Y".equalsIgnoreCase(pojo.status)) {
					PrefsHelper.putString(this, "is_show_banner_pop",
							DateUtils.getTodayString());
					Intent intent = new Intent(this, MainPopActivity.class);
					intent.putExtra("url", pojo.url);
					startActivity(intent);
				}
			}
		}
	}

	private void buildAlbumWallGrid(AlbumListPojo pojo) {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;

		ViewGroup.LayoutParams params = mAlbumWall.getLayoutParams();

		int columnWidth = (int) getResources().getDimension(
				R.dimen.item_album_wall_width);
		int spacing = (int) (density * COLUMN_SPACING);
		// Four columns plus three gaps; a column width of 80 px at density 2 gives a spacing of 2
		// and a width of 326 px.
		params.width = columnWidth * 4 + spacing * 3;

		mAlbumWall.setStretchMode(GridView.NO_STRETCH);
		mAlbumWall.setNumColumns(4);
		mAlbumWall.setHorizontalSpacing(spacing);
		mAlbumWall.setVerticalSpacing(spacing);
		mAlbumWall.setColumnWidth(columnWidth);
		mAlbumWall.setLayoutParams(params);
		mAlbumWall.setLayoutAnimation(getAlbumWallAnim());
		// half is 1073741823. With 20 albums, half % 20 is 3, so the selection is 1073741820: a
		// multiple of the list size, far from both ends, which lets the wall scroll either way.
		int half = Integer.MAX_VALUE / 2;
		int selectPosition = half - half % pojo.album_info.size();
		mAlbumWall.setSelection(selectPosition);
		mWallStart = selectPosition;
		mWallSize = pojo.album_info.size();
	}

	/**
	 * Each cell grows from its centre, from nothing to full size, over 500 ms, and each child
	 * starts 0.1 of that duration (50 ms) after the one before, in layout order.
	 */
	protected LayoutAnimationController getAlbumWallAnim() {
		Animation anim = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(500);
		LayoutAnimationController lac = new LayoutAnimationController(anim,
				0.1f);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return lac;
	}

	private void showDiscNum(String updateNum) {
		// The check time is saved before parsing, so it advances even if parseInt throws on a
		// non-numeric count. The next UserNumRequest sends this "yyyy-MM-dd HH:mm:ss" string. A
		// "0" is sent when nothing was saved yet.
		PrefsHelper.putString(this, GET_DISC_NUM_LAST_TIME, getTiem());
		int num = Integer.parseInt(updateNum);
		// A positive count shows the number and the shelf tip. A zero count hides the number and
		// shows the tip only the first time for a logged-in user.
		if (num > 0) {
			discNum.setVisibility(View.VISIBLE);
			discNum.setText(String.valueOf(num));
			mTipTxt.setVisibility(View.VISIBLE);
		} else {
			discNum.setVisibility(View.GONE);
			if (!PrefsHelper.getBoolean(this, SHOW_SHELF_TIP_BY_LOGINED)) {
				mTipTxt.setVisibility(View.VISIBLE);
				PrefsHelper.putBoolean(this, SHOW_SHELF_TIP_BY_LOGINED, true);
			} else {
				mTipTxt.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * For this click handler and the ones below, the tag is hidden only when a connection exists
	 * and navigation actually starts.
	 */
	public void onClickAlbumType(View view) {
		if (!NetworkUtils.isNetworkConnected(this)) {
			showToast(R.string.toast_not_net);
		} else {
			ActivityNavigator.startAlbumType(this);
			hideTagView("top1_switch", mCategoryTag);
		}
	}

	public void onClickSearch(View view) {
		MobclickAgent.onEvent(this, "Discwall_Search");
		if (!NetworkUtils.isNetworkConnected(this)) {
			showToast(R.string.toast_not_net);
		} else {
			ActivityNavigator.startSearch(this);
		}
	}

	/**
	 * When logged in, the badge and the tip are cleared before the shelf opens. Otherwise a
	 * listener is registered so that the shelf opens once login succeeds.
	 */
	public void onClickOpenShelf(View view) {
		MobclickAgent.onEvent(this, "Discwall_Shelf");
		if (MSApp.getInstance().isLoggedIn()) {
			discNum.setVisibility(View.GONE);
			mTipTxt.setVisibility(View.GONE);
			ShelfIntents.openMainActivity(MainActivity.this);
		} else {
			LoginActivity.setOnUserLoginListener(new ShelfLoginListener());
			ActivityNavigator.startLogin(this);
		}
	}

	public void onClickBestAlbum(View view) {
		MobclickAgent.onEvent(this, "Discwall_Commendation");
		if (!NetworkUtils.isNetworkConnected(this)) {
			showToast(R.string.toast_not_net);
		} else {
			ActivityNavigator.startBestAlbum(this);
			hideTagView("bottom1_switch", mBestAlbumTag);
		}
	}

	public void onClickRank(View view) {
		MobclickAgent.onEvent(this, "Discwall_Ladder");
		if (!NetworkUtils.isNetworkConnected(this)) {
			showToast(R.string.toast_not_net);
		} else {
			ActivityNavigator.startRank(this);
			hideTagView("bottom2_switch", mRankTag);
		}
	}

	public void onClickPoster(View view) {
		if (!NetworkUtils.isNetworkConnected(this)) {
			showToast(R.string.toast_not_net);
		} else {
			ActivityNavigator.startPoster(this);
			hideTagView("bottom3_switch", mPosterTag);
		}
	}

	public void onClickMyInfo(View view) {
		MobclickAgent.onEvent(this, "Discwall_Profile");
		// The flag is saved before the network check, so it is set even when there is no
		// connection.
		PrefsHelper.putBoolean(this, "click_my_tag", true);
		if (!NetworkUtils.isNetworkConnected(this)) {
			showToast(R.string.toast_not_net);
		} else {
			if (MSApp.getInstance().isLoggedIn()) {
				ActivityNavigator.startMyInfo(this);
			} else {
				LoginActivity
						.setOnUserLoginListener(new ProfileLoginListener());
				ActivityNavigator.startLogin(this);
			}
		}
	}

	public void showToast(String text) {
		AppUtils.showToast(this, text);
	}

	public void showToast(int resId) {
		AppUtils.showToast(this, resId);
	}

	/**
	 * Resumes the profile screen the user asked for before being sent to log in.
	 */
	private class ProfileLoginListener implements OnUserLoginListener {

		@Override
		public void onUserLogin(Object data) {
			ActivityNavigator.startMyInfo(MainActivity.this);
		}
	}

	private class ShelfLoginListener implements OnUserLoginListener {

		@Override
		public void onUserLogin(Object data) {
			ShelfIntents.openMainActivity(MainActivity.this);
		}
	}

	/**
	 * The handler is built with the activity, on the main thread, so replies can touch views. Each
	 * case casts msg.obj to the request type that was given that message code.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_GET_ALBUM_LIST:
				NewAlbumListRequest response = (NewAlbumListRequest) msg.obj;
				if (response.resultCode == WebService.CODE_OK) {
					onGetAlbumListSuccess(response.extra);
				} else {
					AppUtils.showToast(MainActivity.this, response.resultMessage);
				}
				// Runs after both success and failure, so the loading dialog never stays up.
				AppUtils.dismissLoadingDialog(mLoadingDialog);
				break;
			case MSG_EMPTY_REFRESH:
				getAlbumList();
				break;
			case MSG_CHECK_DEVICE:
				CheckDeviceRequest check = (CheckDeviceRequest) msg.obj;

				// Only the other-device code acts: the server's message is shown and the local
				// session is ended. Other codes are ignored.
				if (check.resultCode == WebService.CODE_OTHER_DEVICE) {
					showToast((String) check.extra);
					logout();
				}
				break;
			case MSG_GET_ALBUM_NEW_COUNT:
				UserNumRequest res = (UserNumRequest) msg.obj;
				if (res.resultCode == WebService.CODE_OK) {
					showDiscNum((String) res.extra);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The blurred background is made only when its file is missing. It is decoded, blurred and
	 * saved in an AsyncTask to keep that work off the main thread.
	 */
	private void buildBG() {
		if (!new File(StoragePaths.BACKGROUND_PATH).exists()) {
			new BackgroundSaveTask().execute();
		}
	}

	private class BackgroundSaveTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			return saveBackground(params);
		}

		protected Boolean saveBackground(Void... params) {
			return BitmapFileSaver.save(BlurUtils.blurBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.bg_tow)),
					StoragePaths.BACKGROUND_PATH);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onBackgroundSaved(result);
		}

		protected void onBackgroundSaved(Boolean result) {
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String getTiem() {
		// A new formatter on each call avoids sharing a SimpleDateFormat, which is not
		// thread-safe. The "yyyy-MM-dd HH:mm:ss" string is what showDiscNum saves.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}

	@Override
	protected void onDestroy() {
		// Stops pending image loads so they do not go on after the wall is gone.
		ImageLoader.getInstance().stop();
		super.onDestroy();
	}

	/**
	 * Push is stopped first. The server-side push registration stored under "push_id" is deleted
	 * while user_id and authcode are still at hand, with no handler to get a reply. Only then is
	 * the user cleared from memory and from storage.
	 */
	private void logout() {
		if (PushManager.isPushEnabled(this)) {
			PushManager.stopWork(getApplicationContext());
		}
		UserPojo user = MSApp.getInstance().getUserPojo();
		if (user != null) {
			String channel_id = PrefsHelper.getString(this, "push_id");
			if (!TextUtils.isEmpty(channel_id)) {
				new DelPushUserRequest(user.user_id + "", user.authcode, channel_id,
						null, -1, null).submit();
			}
		}
		MSApp.getInstance().clearUser();
		UserStore.clearUser(this);
	}
}
