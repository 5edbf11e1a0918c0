/*
 * This is the main screen. It shows album, player and play-list pages in a ViewPager and drives a
 * music service by broadcasting integer commands on "MPMusicService.ACTION_CONTROL". It listens
 * for status on "MPMusicService.ACTION_UPDATE" through a receiver that is registered in onCreate
 * and unregistered in onDestroy. Transport buttons send a command only once checkAlbumStatus
 * passes. A gift click sets mAction and mType, and createShelfGiveInfo then submits a
 * ShelfGiveRequest whose reply reaches mHanlder. On success the returned code is kept in mUcode,
 * and shareByAction sends it through WeChat, Weibo or SMS, with text and URLs built from mType and
 * mUcode.
 */
package com.selvevan.musicstore.main;

import fragment.FragmentTab;
import fragment.FragmentTabAdapter;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.shelf.service.MPMusicService;
import com.selvevan.shelf.service.PlaybackData;
import com.selvevan.shelf.ui.local.AlbumDataLocal;
import com.selvevan.shelf.ui.local.MusicInfoLocal;
import com.selvevan.shelf.ui.main.fragment.AlbumFragment;
import com.selvevan.shelf.ui.main.fragment.PlayListFragment;
import com.selvevan.shelf.ui.main.fragment.PlayerFragment;
import com.selvevan.shelf.ui.pojo.SAlbumInfoPojo;
import com.selvevan.shelf.util.ShelfIntents;
import com.selvevan.shelf.util.ShelfPaths;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.net.give.ShelfGiveRequest;
import webapi.WebService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShelfMainActivity extends FragmentActivity implements IWeiboHandler.Response {
	/**
	 * These are positions in the adapter list; createFragments and the getXxxFragment casts rely
	 * on this order.
	 */
	public static final int TAB_ALBUM = 0;
	public static final int TAB_PLAYER = 1;
	public static final int TAB_PLAY_LIST = 2;

	/**
	 * curStatus takes one of these two values. onVideoClick sets EVENT_CLICK_VIDEO so that
	 * onResume can send command 3 on return.
	 */
	private int EVENT_BLANK = 0;
	private int EVENT_CLICK_VIDEO = 1;
	
	protected Dialog mLoadingDialog;
	
	public int mCenterX;
	public int mCenterY;
	
	/**
	 * curStatus is EVENT_BLANK except between a video launch and the next onResume that finds
	 * playback active.
	 */
	private int curStatus;
	private ViewPager mPagePager;
	private FragmentManager mFragManager;
	public FragmentTabAdapter mAdapter;
	private StatusChangedReceiver receiver;
	/**
	 * Holds the last status the service broadcast, or -1 when the extra is missing. onDestroy
	 * stops the service only when it is 2, and onPauseClick sends only when it is 0.
	 */
	public int status;
	public RelativeLayout mMainLayout;
	private final int MSG_CREATE_SHELF_GIVE_INFO = 1000;
	/**
	 * Runs on the thread that created the activity, so the gift request result is handled there.
	 * Only a resultCode of 200 leads on to sharing; any other result closes the loading dialog
	 * and tells the user that sharing failed.
	 */
	public Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_CREATE_SHELF_GIVE_INFO:
					// The cast assumes only ShelfGiveRequest posts this what value to the handler.
					ShelfGiveRequest shelfGiveRequest = (ShelfGiveRequest)msg.obj;
					if (shelfGiveRequest.resultCode == WebService.CODE_OK) {
						onCreateSuccess(shelfGiveRequest.extra);
					} else {
						AppUtils.dismissLoadingDialog(mLoadingDialog);
						showToast(R.string.detail_album_share_err);
					}
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shelf_activity_main);
		// Must come after setContentView, because it looks up views in that layout.
		onPrepareContentView();
		curStatus = EVENT_BLANK;

		//获取中心点
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mCenterX = dm.widthPixels / 2;
		mCenterY = dm.heightPixels / 2;

		// The receiver is registered before any command is broadcast, so a status broadcast sent
		// in reply can reach it.
		bindStatusChangedReceiver();
		// Starts at 2, so onDestroy stops the service unless a broadcast has since set another
		// status.
		status = 2;
		Context c = MSApp.getInstance();
		ShelfIntents.startMusicService(c);
		ShelfIntents.startDownloadService(c);
		//取得当前播放状态
		sendBroadcastOnCommand(6);
		onInitOther(savedInstanceState);
	}
	
	protected void onPrepareContentView() {
		mMainLayout = (RelativeLayout)findViewById(R.id.main_layout);
		createFragmentViewPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both conditions are needed: the video must have been launched from here, and playback
		// must still be active. Resetting curStatus keeps later resumes from sending command 3
		// again.
		if (curStatus == EVENT_CLICK_VIDEO && PlaybackData.isActive) {
			sendBroadcastOnCommand(3);
			curStatus = EVENT_BLANK;
		}
	}
	
	@Override
	protected void onDestroy() {
		//退出播放器服务
		if (status == 2) {
			// The decision rests on the last received status and not on the service's actual
			// state.
			stopService(new Intent(this, MPMusicService.class));
		}
		// This undoes the registerReceiver call made in onCreate.
		unBindStatusChangedReceiver();
		super.onDestroy();
	}

	private void createFragmentViewPager() {
		mFragManager = getSupportFragmentManager();
		mAdapter = new FragmentTabAdapter(createFragments(), mFragManager);

		mPagePager = (ViewPager) findViewById(R.id.sky_pager);
		// With only three pages, a limit of 3 keeps every page alive, so the adapter's fragments
		// stay attached while the user swipes.
		mPagePager.setOffscreenPageLimit(3);
		mPagePager.setAdapter(mAdapter);
	}

	private List<FragmentTab> createFragments() {
		List<FragmentTab> result = new ArrayList<FragmentTab>();
		// After recreation the FragmentManager already holds the restored fragments. Reusing them
		// avoids adding a second set.
		List<Fragment> fragments = mFragManager.getFragments();
		if (fragments == null || fragments.size() <= 0) {
			result.add(new FragmentTab(this.getString(R.string.title_major), new AlbumFragment()));
			result.add(new FragmentTab(this.getString(R.string.title_player), new PlayerFragment()));
			result.add(new FragmentTab(this.getString(R.string.title_play_list), new PlayListFragment()));
		} else {
			// Only indexes 0 to 2 match a case. If four fragments are restored, the fourth is
			// skipped and the list keeps three tabs.
			for (int i = 0; i < fragments.size(); i++) {
				switch (i) {
					case TAB_ALBUM: {
						result.add(new FragmentTab(this.getString(R.string.title_major), fragments.get(0)));
						break;
					}
					case TAB_PLAYER: {
						result.add(new FragmentTab(this.getString(R.string.title_player), fragments.get(1)));
						break;
					}
					case TAB_PLAY_LIST: {
						result.add(new FragmentTab(this.getString(R.string.title_play_list), fragments.get(2)));
						break;
					}
				}
			}
		}	
		return result;
	}

	public AlbumFragment getAlbumFragment() {
		// The cast holds only while index 0 of the adapter is the AlbumFragment.
		return (AlbumFragment) mAdapter.getItem(TAB_ALBUM);
	}

	public PlayerFragment getPlayerFragment() {
		return (PlayerFragment) mAdapter.getItem(TAB_PLAYER);
	}

	public PlayListFragment getPlayListFragment() {
		return (PlayListFragment) mAdapter.getItem(TAB_PLAY_LIST);
	}
	
	public void onVideoClick(View view) {
		MusicInfoLocal mi = PlaybackData.getMusicInfo(PlaybackData.currentIndex);
		// Nothing happens when there is no current track or when it has no video_url.
		if (mi != null && !TextUtils.isEmpty(mi.video_url)) {
			// Command 1 is sent before the video starts. curStatus is then marked so that onResume
			// sends command 3 when the user comes back.
			sendBroadcastOnCommand(1);
			if (!TextUtils.isEmpty(mi.video_url)) {
				ShelfIntents.playVideo(this, PlaybackData.getBasePath() + mi.video_url);
				curStatus = EVENT_CLICK_VIDEO;
			}
		}
	}

	public void onPlayListClick(View view) {
		goPage(TAB_PLAY_LIST);
	}

	public boolean checkAlbumStatus() {
		// Both checks are needed: an album must be loaded and its music list must be non-empty.
		// Every transport button uses this as its guard.
		return PlaybackData.getCurrentAlbum() != null && PlaybackData.getMusicList().size() != 0;
	}

	public void onPreviousClick(View view) {
		if (checkAlbumStatus()) {
			sendBroadcastOnCommand(4);
		}
	}

	/**
	 * A selected button means that state is already active, so nothing is sent. Command 3 is sent
	 * while PlaybackData says it is paused; otherwise command 0 starts playback at currentIndex.
	 */
	public void onPlayClick(View view) {
		if (!checkAlbumStatus()) return;

		final boolean itemSelected = view.isSelected();// 是否选中
		if (!itemSelected) {
			//判断是否是第一次播放
			if (PlaybackData.isPaused) {
				sendBroadcastOnCommand(3);
			} else {
				//如果当前没有播放，就播放
				sendBroadcastOnCommand(0);
			}
		}
	}

	public void onPauseClick(View view) {
		if (!checkAlbumStatus()) return;

		final boolean itemSelected = view.isSelected();// 是否选中
		if (!itemSelected) {
			// Command 1 is sent only when the last broadcast status was 0. Any other or unknown
			// status (-1) sends nothing.
			if (status == 0) {
				sendBroadcastOnCommand(1);
			}
		}
	}

	public void onNextClick(View view) {
		if (checkAlbumStatus()) {
			sendBroadcastOnCommand(5);
		}
	}

	public void onStopClick(View view) {
		if (checkAlbumStatus()) {
			sendBroadcastOnCommand(2);
		}
	}

	public void changeList() {
		
	}

	public void onDetailAlbumClick(View view) {
		AlbumDataLocal album = PlaybackData.getCurrentAlbum();
		if (album != null) {
			// openDetailAlubm takes the id from the nested album record of the current album.
			openDetailAlubm(album.album.album_id);
		}
	}

	/**
	 * 打开专辑详情
	 * @param id
	 * 			专辑id
	 */
	public void openDetailAlubm(int id) {
		ShelfIntents.openAlbumDetail(this, id);
	}

	public void goPage(int index) {
		mPagePager.setCurrentItem(index);
	}

	public void onBackAlbumWall(View view) {
		this.finish();
	}

	public void showToast(String notice) {
		AppUtils.showToast(this, notice);
	}

	public void showToast(int idNotice) {
		AppUtils.showToast(this, idNotice);
	}

	class StatusChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast overwrites status, even with values that have no case here.
			status = intent.getIntExtra("status", -1);			
			switch (status) {
			case 0:
				// The index defaults to 0 when it is missing. The play list is refreshed so that
				// it shows the new current item.
				PlaybackData.currentIndex = intent.getIntExtra("index", 0);
				getPlayListFragment().refresh();
				break;
			}
		}
	}
	
	private void bindStatusChangedReceiver() {
		receiver = new StatusChangedReceiver();
		// Only broadcasts carrying this exact action string reach the receiver.
		IntentFilter filter = new IntentFilter("MPMusicService.ACTION_UPDATE");
		registerReceiver(receiver, filter);
	}

	private void unBindStatusChangedReceiver() {
		unregisterReceiver(receiver);
	}
	
	public void sendBroadcastOnCommand(final int command) {
		Intent intent = new Intent("MPMusicService.ACTION_CONTROL");
		intent.putExtra("command", command);
		// Only commands 0 and 8 carry the current index; every other command sends the command
		// number alone.
		switch (command) {
		case 0:
			intent.putExtra("index", PlaybackData.currentIndex);
			break;
		case 8:
			intent.putExtra("index", PlaybackData.currentIndex);
			break;
		}
		sendBroadcast(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP: {
				// Reads the STREAM_MUSIC level and hands it to the player page. The key still goes
				// to super, so default handling goes on.
				this.getPlayerFragment().changeVolume(getMusicVolume());
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private int getMusicVolume() {
		AudioManager streamVolumeManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		return streamVolumeManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * @param pojo
	 * @return true 表示用户当前正在查看专辑，false表示用户当前并未查看专辑
	 */
	public boolean showAlbumDialog(SAlbumInfoPojo pojo, boolean isLocal) {
		// A null pojo shows nothing and returns false.
		if (pojo != null) {
			if (isLocal) {
				// Local albums load data.json from the album directory. Missing data, or a missing
				// 500 cover file, shows an error toast and returns false.
				AlbumDataLocal album = PlaybackData.loadAlbumData(MSApp.getInstance().getAlbumDirectory() + 
						pojo.album_id + "/data.json");
				if (album != null) {
					// Paths are built as appDir + user_id + "/album/" + album_id + "/" + file
					// name. Only the 500 cover's existence is checked; the 210 path is passed
					// unchecked.
					String albumCoverPic500Path = ShelfPaths.appDir + MSApp.getInstance().getUserPojo().user_id
							+ "/album/" + pojo.album_id + "/" + album.album.album_cover_pic_500;
					String albumCorePic210Path = ShelfPaths.appDir + MSApp.getInstance().getUserPojo().user_id
							+ "/album/" + pojo.album_id + "/" + album.album.album_core_pic_210;
					if (!new File(albumCoverPic500Path).exists()) {
						showToast(getString(R.string.open_disc_error));
						return false;
					}	
					getAlbumFragment().showAlbumDialog(pojo, album, albumCoverPic500Path, albumCorePic210Path);
				} else {
					showToast(getString(R.string.open_disc_error));
					return false;
				}
			} else {
				// Remote albums pass the pojo's own picture fields and no album data.
				getAlbumFragment().showAlbumDialog(pojo, null, pojo.album_cover_pic_500, pojo.album_core_pic_210);
			}
		}
		return pojo != null;
	}

	/**
	 * Each send button stores its action here (1 to 4), and these match the cases in
	 * shareByAction. Being static, the value is shared by every instance.
	 */
	public static int mAction = -1;
	//type 1 ---自己购买的依份
	//type 2 ---专辑分享
	public static int mType =  1;
	/**
	 * Holds the code returned by a successful gift request. While it is empty, all type-1 texts
	 * and URLs come out empty.
	 */
	private String mUcode;
	/**
	 * Asks the server for a gift code covering the current album and the count chosen in the
	 * album dialog. Nothing happens when no album is selected or the maximum is 0. On success
	 * onCreateSuccess shares using mAction, not the action argument.
	 */
	private void createShelfGiveInfo(final int action) {
		SAlbumInfoPojo pojo = getAlbumFragment().getCurSAlbumInfo();
		int curMaxNum = getAlbumFragment().getCurMaxNum();
		if (pojo == null || curMaxNum == 0) {
			return;
		}
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
		UserPojo u = MSApp.getInstance().getUserPojo();
		// The count comes from the album page's current choice. The reply is posted to mHanlder
		// with MSG_CREATE_SHELF_GIVE_INFO.
		new ShelfGiveRequest(u.user_id, pojo.album_id, getAlbumFragment().getCurNum(), u.authcode, mHanlder, MSG_CREATE_SHELF_GIVE_INFO, null).submit();
	}
	
	private void onCreateSuccess(Object obj) {
		// The cast assumes a successful request puts the code in extra as a String.
		mUcode = (String)obj;
		shareByAction(mAction);
	}
	
	public void onClickSendFriend(View view) {
		mAction = 1;
		mType = 1;
		createShelfGiveInfo(mAction);
	}
	
	public void onClickSendFriends(View view) {
		mAction = 2;
		mType = 1;
		createShelfGiveInfo(mAction);
	}
	
	public void onClickSendWeibo(View view) {
		mAction = 3;
		mType = 1;
		createShelfGiveInfo(mAction);
	}
	
	public void onClickSendSms(View view) {
		mAction = 4;
		mType = 1;
		createShelfGiveInfo(mAction);
	}
	
	/**
	 * Actions 1 and 2 go to wechatShare with isToWXCircle true and false, 3 goes to Weibo and 4
	 * goes to SMS. Any other value sends nothing.
	 */
	public void shareByAction(int action) {
		SAlbumInfoPojo pojo = getAlbumFragment().getCurSAlbumInfo();
		switch (action) {
			case 1:
				wechatShare(true, pojo);
				break;
			case 2:
				wechatShare(false, pojo);
				break;
			case 3:
				shareByWeibo(pojo);
				break;
			case 4:
				shareBySMS();
				break;
		}
	}
	
	/* 新浪微博*/
	private IWeiboShareAPI mWeiboShareAPI;

	/* 微信*/
	private IWXAPI mWeiXinApi;
	
	/**
	 * Called last in onCreate, after the receiver and services are set up.
	 */
	protected void onInitOther(Bundle savedInstanceState) {
		registerShare(savedInstanceState);
	}
	
	/**
	 * handleWeiboResponse runs only when the activity is recreated from saved state, and it passes any
	 * Weibo response on to onResponse.
	 */
	private void registerShare(Bundle savedInstanceState) {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();

        mWeiXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWeiXinApi.registerApp("YOUR_WECHAT_APP_ID");

        if (savedInstanceState != null) {
        	mWeiboShareAPI.handleWeiboResponse(this.getIntent(), this);
        }
	}
	
	public void shareBySMS() {
		// SMS loads no image, so the loading dialog is closed here before the composer opens.
		AppUtils.dismissLoadingDialog(mLoadingDialog);
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("sms_body", getSharedTextBySMS()); 
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivity(sendIntent);

	}
	
	private String getSharedTextBySMS() {
		String txt = "";
		// Without a code the SMS body is empty.
		if (TextUtils.isEmpty(mUcode)) {
			return txt;
		}
		txt = "送你一张乐享数字唱片，拆开拥有好心情！http://www.recordshop.example/give.php?ucocde=" + mUcode;
		
		return txt;
	}
	
	private String getSharedTextBySina(SAlbumInfoPojo pojo) {
		String txt = "";
		//type 1 ---自己购买的依份
		//type 2 ---专辑分享
		if (mType == 1) {
			if (TextUtils.isEmpty(mUcode)) {
				return txt;
			}
			txt = "送你一张乐享数字唱片！畅享音乐新体验，快来乐享唱片店！http://www.recordshop.example/give.php?ucocde=" + mUcode;
		} else if (mType == 2){
			txt = "嗨！这里有音乐彩蛋，每一次都让你惊喜！数字唱片\u23be" + pojo.album_author + "-" + pojo.album_name + "\u23cc已在乐享唱片店正式上架，爱音乐就快来拆开它！购买独一无二的数字唱片请打开链接地址http://www.recordshop.example" + "/detail/" + pojo.album_id + ".html?u=100002。乐享唱片店，只为懂音乐的人！";
		}
		return txt;
	}
	
	private String getSharedUrl(SAlbumInfoPojo pojo) {
		String url = "";
		//type 1 ---自己购买的依份
		//type 2 ---专辑分享
		if (mType == 1) {
			if (TextUtils.isEmpty(mUcode)) {
				return url;
			}
			url = "http://www.recordshop.example/give.php?ucocde=" + mUcode;
		} else if (mType == 2){
			url = "http://www.recordshop.example/detail/" + pojo.album_id + ".html?u=100002";
		}
		return url;
	}
	
	private String getDescTxtByWX(boolean isToWXCircle) {
		String txt = "";
		// Type 1 picks one of two lines depending on isToWXCircle, and returns empty without a
		// code.
		if (mType == 1) {
			if (TextUtils.isEmpty(mUcode)) {
				return txt;
			}
			txt = isToWXCircle ?  "乐享唱片店，随时淘碟，随时开心，随时随地听唱片！" : "你听唱片我买单，音乐随时听，唱片抢不停！";
		} else if (mType == 2){
			txt = "一次购买，永久拥有，乐享唱片店，只为懂音乐的人。";
		}		
		return txt;
	}
	
	private void wechatShare(final boolean isToWXCircle, final SAlbumInfoPojo pojo) {
		if (!mWeiXinApi.isWXAppInstalled()) {
			showToast(R.string.detail_album_install_wx);
		} else {
			// The share is sent only after the 150 cover loads. The loading dialog is closed on
			// both failure and completion.
			ImageLoader.getInstance().loadImage(pojo.album_cover_pic_150, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					AppUtils.dismissLoadingDialog(mLoadingDialog);
					showToast(R.string.detail_album_share_err);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					AppUtils.dismissLoadingDialog(mLoadingDialog);

					WXWebpageObject webpage = new WXWebpageObject();
			        // The URL and description come from the same mType and mUcode rules as the
			        // text builders.
			        webpage.webpageUrl = getSharedUrl(pojo);
			        WXMediaMessage msg = new WXMediaMessage(webpage);
			        if (mType == 1) {
			        	if (isToWXCircle) {
			        		msg.title = "点击领取我送出的数字唱片";
			        	} else {
			        		msg.title = "你听唱片我买单，音乐随时听，唱片抢不停！";
			        	}
			        } else if (mType == 2) {
			        	msg.title = pojo.album_author + "-" + pojo.album_name + "已在乐享唱片店正式上架";
			        }
			     
			        msg.description = getDescTxtByWX(isToWXCircle);
			        
			        SendMessageToWX.Req req = new SendMessageToWX.Req();
			        // The current millisecond time serves as the transaction id.
			        req.transaction = String.valueOf(System.currentTimeMillis());
			        req.message = msg;
			        req.scene = isToWXCircle ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			        mWeiXinApi.sendReq(req);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		}
	}
	
    private String buildTransaction(final String type) {
        // A null type gives the millisecond time alone. Otherwise the type is put in front of it,
        // as type + millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
	@Override
	public void onResponse(BaseResponse response) {
		// Codes 0, 1 and 2 map to success, cancelled and failed toasts; any other code shows
		// nothing.
		switch (response.errCode) {
        case 0:
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
            break;
        case 1:
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
            break;
        case 2:
            Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + response.errMsg, Toast.LENGTH_LONG).show();
            break;
        }
	}

	private TextObject getTextObj(SAlbumInfoPojo pojo) {
		TextObject textObject = new TextObject();
        textObject.text = getSharedTextBySina(pojo);
        return textObject;
	}
	
	private void shareByWeibo(final SAlbumInfoPojo pojo) {
		// The Weibo install check comes after the image loads. If Weibo is not installed, the
		// dialog closes and nothing is sent.
		ImageLoader.getInstance().loadImage(pojo.album_cover_pic_150, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				AppUtils.dismissLoadingDialog(mLoadingDialog);
				showToast(R.string.detail_album_share_err);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				AppUtils.dismissLoadingDialog(mLoadingDialog);
				if (mWeiboShareAPI.isWeiboAppInstalled()) {
					// newer Weibo clients accept multi-part messages
					if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
						weiboMessage.textObject = getTextObj(pojo);

                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = weiboMessage;
                        mWeiboShareAPI.sendRequest(ShelfMainActivity.this, request);
					} else {
						WeiboMessage weiboMessage = new WeiboMessage();
						// Older clients take a single message, so the text object goes in as its
						// mediaObject.
						weiboMessage.mediaObject = getTextObj(pojo);
						
						SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.message = weiboMessage;
						mWeiboShareAPI.sendRequest(ShelfMainActivity.this, request);
					}
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
        });
	}
}
