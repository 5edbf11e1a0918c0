/*
 * Shows the signed-in user's album shelf in a grid, plus an overlay dialog for one album that
 * offers download, play, detail, share and a count picker for giving copies away. The grid is
 * filled first from the local ShelfStore. Then the album-list request, and the channel-upgrade
 * request when the "upgrade_three" preference is set, post their replies to mHanlder; its success
 * paths reload the sorted albums from the store into the adapter. Download broadcasts reach
 * DownReceiver, which updates the matching album object held by the adapter, and also updates the
 * dialog's button and tip when the dialog is showing that same album. showAlbumDialog records the
 * album in mAlbumInfo, asks for the share limit, and hands off to showDownload or showPlay;
 * mMaxNum and mNum hold the picker state shared by the +/- buttons, the limit reply and the public
 * getters.
 */
package com.selvevan.shelf.ui.main.fragment;

import albumrequest.UpgradeChannelRequest;
import albumrequest.UserAlbumRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.support.widget.Rotate3dAnimation;
import com.selvevan.musicstore.util.DialogUtils;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.shelf.service.AlbumDownloadManager;
import com.selvevan.shelf.service.PlaybackData;
import com.selvevan.shelf.ui.adapter.AlbumDownloadAdapter;
import com.selvevan.shelf.ui.local.AlbumDataLocal;
import com.selvevan.shelf.ui.pojo.SAlbumInfoListPojo;
import com.selvevan.shelf.ui.pojo.SAlbumInfoPojo;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.net.give.SelfGiveMaxNumRequest;

import java.util.ArrayList;

import localdb.ShelfStore;
import prefs.PrefsHelper;
import webapi.WebService;

/**
 * Must be hosted by ShelfMainActivity: onCreateView casts the activity to it, and the play, detail
 * and share paths call into it.
 */
public class AlbumFragment extends Fragment {
	/**
	 * Created in loadUserAlbum during onCreateView; the receiver, the handler callbacks and the
	 * dialog all look albums up through it, so they need the view to have been built first.
	 */
	public AlbumDownloadAdapter mAlbumAdapter;
	private ShelfMainActivity mainControl;
	public RelativeLayout mAlbumDialogLayout;
	private RelativeLayout mDialogLiner1;//查看光盘
	private RelativeLayout mDialogLiner2;//下载图标
	private LinearLayout mAlbumCoverLayout;//大bg背景
	private RelativeLayout mAlbumDialogDisc;//光盘
	private Button mAlbumDialogDetailBtn;//详情按钮
	private Button mAlbumDialogSendBtn;//分享按钮
	private Button mAlbumDialogDownBtn;//下载按钮
	private Button mAlbumDialogPlayBtn;//播放按钮
	private ImageView mAlbumDialogCover;//封面
	private ImageView mAlbumDialogPan;//封面
	private TranslateAnimation flyAnimation;
	private DownReceiver mDownReceiver;
	private GridView mAlbumsGrdView;
	public RelativeLayout mAlbumRotateLayout;
	private RelativeLayout mAlbumSendsLayout;
	private TextView mTxtNumTip;//分享提示
	
	private ImageButton mImgBtnMinus;//-数量按钮
	private TextView mTxtNum;
	private ImageButton mImgBtnAdd;//+数量按钮
	/**
	 * Count of copies the user may give, taken from the server reply minus one; 0 until that reply
	 * arrives, and set back to 0 when a tap on the overlay closes the dialog.
	 */
	private int mMaxNum = 0;
	/**
	 * Currently chosen count; the minus button never takes it below 1 and the plus button never
	 * above mMaxNum.
	 */
	private int mNum = 1;
	private TextView mTxtTip;//下载提示
	
	private TextView mTitleTxt;
	/**
	 * Delete-mode flag, toggled by mDelLayout and passed on to the adapter; reset to false each
	 * time initAlbum runs.
	 */
	public boolean isDel;
	private TextView mDelTxt;
	private RelativeLayout mDelLayout;//删除按钮
	private TextView mSimpleTxt;//精简版
	private Button mAlbumShareBtn;
	private Button mAlbumShareBtn2;
	private View leftView;//封面显示位置遮盖
	/**
	 * Album the dialog is showing; receiver events compare their album id with it before touching
	 * any dialog view.
	 */
	private SAlbumInfoPojo mAlbumInfo;//展示信息
	
	/**
	 * "what" codes handed to each request so that the handler can tell the replies apart: 1000,
	 * 1001 and 1002.
	 */
	private final int MSG_GET_USER_ALBUM = 1000;
	private final int MSG_GET_SELF_GIVE_MAX_NUM = MSG_GET_USER_ALBUM + 1;
	private final int MSG_UPGRADE_USER_ALBUM = MSG_GET_SELF_GIVE_MAX_NUM + 1;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the fragment (normally the main thread), and the reply callbacks may touch views
	 * there. A reply whose resultCode is not CODE_OK is dropped without notice.
	 */
	public Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_GET_USER_ALBUM:
				// Each case casts msg.obj to the request type that was submitted with that code;
				// the payload of the reply is in the request's extra field.
				UserAlbumRequest albumRequest = (UserAlbumRequest) msg.obj;
				if (albumRequest.resultCode == WebService.CODE_OK) {
					onUserAlbumSuccess(albumRequest.extra);
				}
				break;
			case MSG_GET_SELF_GIVE_MAX_NUM:
				SelfGiveMaxNumRequest maxNumRequest = (SelfGiveMaxNumRequest) msg.obj;
				if (maxNumRequest.resultCode == WebService.CODE_OK) {
					onGetSelfGiveMaxNumCmdSuccess(maxNumRequest.extra);
				}
				break;
			case MSG_UPGRADE_USER_ALBUM:
				UpgradeChannelRequest request = (UpgradeChannelRequest) msg.obj;
				if(request.resultCode == WebService.CODE_OK){
					upgradeChannelSuccess();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A ClassCastException is thrown here if the fragment is attached to any other activity.
		mainControl = (ShelfMainActivity)this.getActivity();
		View rootView = inflater.inflate(R.layout.shelf_fragment_album, container, false);
		
		// Both init calls run before the receiver is registered, because handleDownloadEvent reads
		// mAlbumAdapter and the dialog views that these calls create.
		initAlbum(rootView);//初始化我下面页面
		initAlbumDialog(rootView);//初始化下载对话框
		
		// The receiver is registered on the activity once per fragment, though the view may be
		// built again, and released in onDestroy; both must use the same activity instance.
		if (mDownReceiver == null) {
			mDownReceiver = new DownReceiver();
			IntentFilter filterFinish = new IntentFilter();
			filterFinish.addAction("com.selvevan.shelf.download.IDownloadService");
			this.getActivity().registerReceiver(mDownReceiver,filterFinish);
		}
		
		return rootView;
	}
	
	/**
	 * The grid and title must be looked up before loadUserAlbum, which sets the grid's adapter and
	 * writes the count into mTitleTxt. Stored albums show at once, and the server is asked
	 * afterwards.
	 */
	private void initAlbum(View rootView){//初始化专辑手机的列表
		mAlbumsGrdView = (GridView)rootView.findViewById(R.id.download_boookshelf);
		mTitleTxt = (TextView)rootView.findViewById(R.id.fragment_album_title);
		loadUserAlbum();
		isDel = false;//初始化为不删除模式
		mDelTxt = (TextView)rootView.findViewById(R.id.album_del_txt);
		mDelLayout = (RelativeLayout)rootView.findViewById(R.id.album_del);
		mDelLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips the mode; the layout's selected state and its label follow the
				// flag, and the adapter receives the new mode through delItemNotify.
				isDel = !isDel;
				mDelLayout.setSelected(isDel);
				if(isDel){
					mDelTxt.setText(getString(R.string.del_open));
				}else{
					mDelTxt.setText(getString(R.string.del_close));
				}
				mAlbumAdapter.delItemNotify(isDel);
			}
		});
		getUserAlbum();
		// The upgrade request goes out only when the "upgrade_three" boolean preference is true,
		// while the album request above is sent every time.
		if(PrefsHelper.getBoolean(this.getActivity(), "upgrade_three")){
			upgradeChannel();
		}
	}
	
	/**
	 * 加载我的藏馆列表
	 */
	private void loadUserAlbum() {
		// The store returns the albums already sorted; their count goes into the title before the
		// adapter is built.
		int userId = MSApp.getInstance().getUserPojo().user_id;
		ArrayList<SAlbumInfoPojo> DatasStore = ShelfStore.getInstance()
				.loadSortedAlbums(userId);
		setAlbumCount(DatasStore.size());
		mAlbumAdapter = new AlbumDownloadAdapter(this.getActivity(), DatasStore);
		mAlbumsGrdView.setAdapter(mAlbumAdapter);
	}

/***********************************************************网络请求*********************************************************************/
	/** 请求藏馆列表 */
	private void getUserAlbum() {
		UserPojo user=MSApp.getInstance().getUserPojo();
		String latestBuyTime = ShelfStore.getInstance().latestBuyTime(user.user_id);
		String upgrade = PrefsHelper.getString(getActivity(), PrefsHelper.UPGRADE_TAG);
		// Example: latestBuyTime empty gives "0"; latestBuyTime set but the UPGRADE_TAG preference
		// non-empty also gives "0"; latestBuyTime set and no tag sends the stored time. So a first
		// load or a set upgrade tag asks from "0".
		String time = TextUtils.isEmpty(latestBuyTime)||!TextUtils.isEmpty(upgrade)?"0":latestBuyTime;
		// The reply is posted to mHanlder under MSG_GET_USER_ALBUM.
		UserAlbumRequest request = new UserAlbumRequest(user.user_id,user.authcode, time, 0,1, mHanlder, MSG_GET_USER_ALBUM, null);
		request.submit();
	}
	/**三渠道升级老渠道*/
	private void upgradeChannel(){
		UserPojo user=MSApp.getInstance().getUserPojo();
		// Always sends "0" as the time, unlike getUserAlbum; the reply comes back under
		// MSG_UPGRADE_USER_ALBUM.
		UpgradeChannelRequest request = new UpgradeChannelRequest(user.user_id,user.authcode, "0", 0,1, mHanlder, MSG_UPGRADE_USER_ALBUM, null);
		request.submit();
	}
	
	/**
	 * Refills the grid from ShelfStore rather than from the reply, so new albums appear only if
	 * they are already in the store when the reply arrives; unlike onUserAlbumSuccess it leaves
	 * the title count unchanged.
	 */
	private void upgradeChannelSuccess() {
		int userId = MSApp.getInstance().getUserPojo().user_id;
		ArrayList<SAlbumInfoPojo> DatasStore = ShelfStore.getInstance()
				.loadSortedAlbums(userId);
		mAlbumAdapter.changeData(DatasStore);
	}
	
	/**
	 * 获取藏馆信息成功,得到的数据
	 * 
	 * @param albumInfo
	 */
	public void onUserAlbumSuccess(Object albumInfo) {
		// The reply's album_info is only tested for null: the grid is refilled from ShelfStore,
		// not from that list, and the title count is updated. An empty but non-null list still
		// triggers the reload.
		SAlbumInfoListPojo mAlbumList = (SAlbumInfoListPojo) albumInfo; // 信息实体类
		if (null != mAlbumList.album_info) {
			int user_id = MSApp.getInstance().getUserPojo().user_id;
			ArrayList<SAlbumInfoPojo> DatasStore = ShelfStore.getInstance()
					.loadSortedAlbums(user_id);
			setAlbumCount(DatasStore.size());
			mAlbumAdapter.changeData(DatasStore);
		}
	}

	@Override
	public void onDestroy() {
		this.getActivity().unregisterReceiver(mDownReceiver);
		super.onDestroy();
	}
	
	/**
	 * 下载的广播消息处理
	 * 
	 */
	public class DownReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleDownloadEvent(intent); // 下载事件监听处理
		}

		/* 下载事件监听处理 */
		private void handleDownloadEvent(Intent intent) {
			Resources rs = MSApp.getInstance().getApplicationContext().getResources();//获取Resource
			// The filter already limits the action; this check also returns early for a null
			// intent or one with any other action.
			if (intent == null || !"com.selvevan.shelf.download.IDownloadService".equals(intent.getAction())) {
				return;
			}
			// type picks the event: 0 progress, 1 download finished, 2 unpacked, 9 failed, 7 a
			// grid refresh; a missing extra gives -1, which falls to default and is ignored.
			int type = intent.getIntExtra("type", -1);
			// The album id travels as a string in the "url" extra; a missing or non-numeric value
			// ends handling before any case runs.
			String idString = intent.getStringExtra("url");
			if (idString == null) {
				return;
			}
			int albumId;
			try {
				albumId = Integer.parseInt(idString);
			} catch (NumberFormatException e) {
				return;
			}
			switch (type) {
			/* 下载进度 */
			case 0:
				// Percentage carried as a long; it is 0 when the extra is absent.
				long now = intent.getLongExtra("process_progress", 0);
				//更新数据源的进度
				SAlbumInfoPojo album = mAlbumAdapter.getAlbum(albumId);
				// Stores only a rise of at least one point, or a value of 100, and never above
				// 100. With 40 stored: 40 is skipped, 41 is stored, 100 is stored, 120 is skipped,
				// and 30 is skipped. This keeps grid refreshes to at most one per point.
				if (album != null && (now - album.progress >= 1 ||now >= 100) && now <= 100) {//更新数据源信息
					album.progress = now;
					mAlbumAdapter.notifyDataSetChanged();//更新currentAlbum进度
					// The dialog button is updated only while the dialog is showing and only when
					// the event is for the album it displays.
					if(mAlbumDialogLayout.getVisibility()!=View.GONE&&mAlbumInfo!=null&&album.album_id==mAlbumInfo.album_id){
						mAlbumDialogDownBtn.setText(rs.getString(R.string.album_down_downing) + "(" + (int)album.progress + "%)");
						mAlbumDialogDownBtn.setBackgroundResource(R.drawable.download_ing);
						mTxtTip.setText(rs.getString(R.string.album_down_downing_tip));//更新进度条显示提示
					}
				}
				break;
			/* 下载完成 */
			case 1:
				SAlbumInfoPojo completedAlbum = mAlbumAdapter.getAlbum(albumId);
				if (completedAlbum != null) {
					// isComplete marks an album as downloaded but not yet unpacked; the dialog
					// shows the same preparing label and empty tip that showDownload uses for that
					// state, until event 2 arrives.
					completedAlbum.isComplete = true;
					mAlbumAdapter.notifyDataSetChanged();//更新currentAlbum进度
				}
				// Only the open dialog's own album changes its button.
				if(mAlbumDialogLayout.getVisibility()!=View.GONE&&mAlbumInfo!=null&&albumId==mAlbumInfo.album_id){
					mAlbumDialogDownBtn.setText("数据准备中...");
					mAlbumDialogDownBtn.setBackgroundResource(R.drawable.download_ing);
					mTxtTip.setText("");
				}
				break;
			/* 下载解压 */
			case 2:
				SAlbumInfoPojo unpackedAlbum = mAlbumAdapter.getAlbum(albumId);
				if (unpackedAlbum == null) {
					break;
				}
				// isDownload == 1 is the flag showAlbumDialog reads to treat an album as playable.
				// Removing the album from the shared downloadingAlbums map stops showDownload from
				// treating it as in progress.
				unpackedAlbum.isDownload = 1;
				AlbumDownloadManager.downloadingAlbums.remove(unpackedAlbum.album_id);
				mAlbumAdapter.notifyDataSetChanged();
				if(mAlbumDialogLayout.getVisibility()!=View.GONE&&mAlbumInfo!=null&&albumId==mAlbumInfo.album_id){
					mDialogLiner1.setVisibility(View.VISIBLE);
					mDialogLiner2.setVisibility(View.GONE);
					// Playback data is read from data.json in the album's own folder under the app
					// album directory, after the dialog swaps its download row for the play row.
					AlbumDataLocal local = PlaybackData.loadAlbumData(MSApp.getInstance().getAlbumDirectory()+unpackedAlbum.album_id+"/data.json");
					showPlay(unpackedAlbum,local);
				}
				break;
			/* 下载失败 */
			case 9:
				SAlbumInfoPojo failedAlbum = mAlbumAdapter.getAlbum(albumId);
				if(failedAlbum != null){
					// A failed download or unpack is treated as paused, so the dialog later offers
					// to resume it from its last progress.
					failedAlbum.isPaused = true;
					failedAlbum.isComplete = false;
					mAlbumAdapter.notifyDataSetChanged();
				}
				// The error toast appears even when the album is not in the adapter.
				AppUtils.showToast(getActivity(), rs.getString(R.string.album_down_error));
				if(failedAlbum != null&&mAlbumDialogLayout.getVisibility()!=View.GONE&&mAlbumInfo!=null&&failedAlbum.album_id==mAlbumInfo.album_id){
					mAlbumDialogDownBtn.setText(rs.getString(R.string.album_down_pause) + "(" + (int)failedAlbum.progress + "%)");
					mAlbumDialogDownBtn.setBackgroundResource(R.drawable.download_stop);
					mTxtTip.setText(rs.getString(R.string.album_down_pause_tip));//更新进度条显示提示
				}
				break;
			// Parses the same "url" extra again, which has already passed the numeric check above,
			// and looks it up in downloadingAlbums rather than the adapter; the grid refreshes
			// only when it is found there.
			case 7:{
					String albumid = intent.getStringExtra("url");
					SAlbumInfoPojo sAlbum = AlbumDownloadManager.downloadingAlbums.get(Integer.parseInt(albumid));
					if(sAlbum!=null){
						mAlbumAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Binds the overlay's views once per view creation and builds the fly-out animation that
	 * changeAlbum reuses; it must run before any call to showAlbumDialog.
	 */
	public void initAlbumDialog(View rootView){
		mAlbumDialogLayout = (RelativeLayout)rootView.findViewById(R.id.album_dialog_layout);
		mAlbumRotateLayout = (RelativeLayout)rootView.findViewById(R.id.album_rotate_layout);
		mAlbumSendsLayout = (RelativeLayout)rootView.findViewById(R.id.album_dialog_sends_layout);
		//分享数量
		mTxtNumTip = (TextView)rootView.findViewById(R.id.album_sends_num_tip);
		mImgBtnMinus = (ImageButton)rootView.findViewById(R.id.album_sends_minus_btn);
		mTxtNum = (TextView)rootView.findViewById(R.id.album_sends_num_txt);
		mImgBtnAdd = (ImageButton)rootView.findViewById(R.id.album_sends_add_btn);
		
		mAlbumCoverLayout = (LinearLayout)rootView.findViewById(R.id.album_dialog_cover_layout);
		mAlbumDialogDisc = (RelativeLayout)rootView.findViewById(R.id.album_dialog_disc);
		leftView = rootView.findViewById(R.id.album_left_view);
		mAlbumDialogCover = (ImageView)rootView.findViewById(R.id.album_dialog_cover);
		mAlbumDialogPan = (ImageView)rootView.findViewById(R.id.player_disc_cover);
		mSimpleTxt = (TextView)rootView.findViewById(R.id.shelf_album_simple);
		mDialogLiner1 = (RelativeLayout)rootView.findViewById(R.id.album_dialog_liner1);
		mDialogLiner2 = (RelativeLayout)rootView.findViewById(R.id.album_dialog_liner2);
		
		mAlbumDialogDetailBtn = (Button)rootView.findViewById(R.id.album_dialog_detail);
		mAlbumDialogSendBtn = (Button)rootView.findViewById(R.id.album_dialog_send);
		
		mAlbumDialogDownBtn = (Button)rootView.findViewById(R.id.album_dialog_download);
		mAlbumDialogPlayBtn = (Button)rootView.findViewById(R.id.album_dialog_play);
		mAlbumShareBtn = (Button)rootView.findViewById(R.id.album_dialog_share);
		mAlbumShareBtn2 = (Button)rootView.findViewById(R.id.album_dialog_share2);
		mTxtTip = (TextView)rootView.findViewById(R.id.album_download_tip);
		// Moves 200 pixels to the right. Start and end Y are both the disc's scale factor, so
		// there is no vertical movement; with fill-after off the disc returns to its place at the
		// end, where changeAlbum's listener hides it.
		flyAnimation = new TranslateAnimation(0, 200, mAlbumDialogDisc.getScaleY(), mAlbumDialogDisc.getScaleY());
		flyAnimation.setDuration(150);
		flyAnimation.setFillAfter(false);
		
		setClickListener();
	}
	/**
	 * 发送按钮点击,翻转到数量界面
	 */
	private OnClickListener sendClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Flips the rotating container from the cover page to the count page; the id tells
			// applyRotation which page to leave.
			applyRotation(mAlbumRotateLayout,mAlbumCoverLayout,mAlbumSendsLayout,0,90,R.id.album_dialog_cover_layout);
		}
	};
	
	/**
	 * 分享按钮点击,显示分享对话框
	 */
	private OnClickListener shareClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			showShareDialog();
		}
	};
	
	private void setClickListener(){
		mImgBtnMinus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example with mMaxNum 3 and mNum 2: a tap makes it 1, disables minus, and enables
				// plus because 1 < 3. At 1 a tap does nothing.
				if(mNum!=1){
					mNum--;
					if(mNum==1){
						mImgBtnMinus.setEnabled(false);
						mImgBtnMinus.setSelected(false);
					}
					mImgBtnAdd.setSelected(mNum<mMaxNum);
					mImgBtnAdd.setEnabled(mNum<mMaxNum);
					mTxtNum.setText(String.valueOf(mNum));
				}
			}
		});
		
		mImgBtnAdd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Increments only below mMaxNum. Reaching the limit by a tap leaves plus enabled;
				// the next tap at the limit disables it, so the count never passes the server
				// limit.
				if(mNum<mMaxNum){
					mNum++;
					mImgBtnMinus.setSelected(mNum>1);
					mImgBtnMinus.setEnabled(mNum>1);
					mTxtNum.setText(String.valueOf(mNum));
				}else{
					mImgBtnAdd.setSelected(false);
					mImgBtnAdd.setEnabled(false);
				}
				
			}
		});
		// Both share buttons open the same share sheet.
		mAlbumShareBtn.setOnClickListener(shareClickListener);
		mAlbumShareBtn2.setOnClickListener(shareClickListener);
	}
	
	/**当前专辑的播放状态改变**/
	public void playerStatusChanged(boolean isPlay){
		// While playing, the disc and play button are hidden, and they are shown again when
		// playback stops, whichever album the dialog holds.
		mAlbumDialogDisc.setVisibility(isPlay?View.GONE:View.VISIBLE);
		mAlbumDialogPlayBtn.setVisibility(isPlay?View.GONE:View.VISIBLE);
	}
	
	/**
	 * 显示提示Dialog
	 * @param albumInfo
	 * @param local
	 * @param coverPath
	 * @param panPath
	 */
	public synchronized void showAlbumDialog(final SAlbumInfoPojo albumInfo,final AlbumDataLocal local,final String coverPath, final String panPath){
		// isDownload == 1, set when unpacking finishes, chooses between the play layout and the
		// download layout.
		boolean isShow = albumInfo.isDownload==1;
		// The share limit is requested each time the dialog opens; until the reply arrives,
		// mMaxNum keeps its previous value (0 after a close by tap).
		getSelfGiveMaxNumCmd(albumInfo.album_id);//获取数量
		mAlbumDialogLayout.setVisibility(View.VISIBLE);
		// The extra label shows only for albums whose channel is "reg", compared ignoring case.
		boolean isSimple = !TextUtils.isEmpty(albumInfo.channel)&&"reg".equalsIgnoreCase(albumInfo.channel);
		mSimpleTxt.setVisibility(isSimple?View.VISIBLE:View.GONE);
		// Set before any later broadcast for this album is handled, because the receiver compares
		// event ids against it.
		setCurSAlbumInfoPojo(albumInfo);
		if(isShow){
			// Downloaded albums decode cover and disc straight from local files; BitmapFactory
			// returns null for a file it cannot decode, which leaves the view empty. Undownloaded
			// albums go through ImageLoader in showDownload.
			Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
	        mAlbumDialogCover.setImageBitmap(bitmap);
	        
	        Bitmap panbmp = BitmapFactory.decodeFile(panPath);
	        mAlbumDialogPan.setImageBitmap(panbmp);
	        mDialogLiner1.setVisibility(View.VISIBLE);
	        mDialogLiner2.setVisibility(View.GONE);
		}else{//没下载显示有颜色封面
			mAlbumDialogDisc.setVisibility(View.INVISIBLE);
	        mAlbumDialogDetailBtn.setVisibility(View.INVISIBLE);
	        mAlbumDialogPlayBtn.setVisibility(View.INVISIBLE);
	        mDialogLiner1.setVisibility(View.GONE);
	        mDialogLiner2.setVisibility(View.VISIBLE);
		}
		showDownload(isShow,albumInfo,local,coverPath,panPath);
		//绑定分享事件
		mAlbumDialogSendBtn.setOnClickListener(sendClickListener);
		mAlbumSendsLayout.setOnClickListener(null);
		// A tap on the overlay background closes the dialog when the cover page is showing, and
		// otherwise flips back from the count page to the cover.
		mAlbumDialogLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mAlbumCoverLayout.getVisibility() == View.VISIBLE){
					mAlbumDialogDisc.setVisibility(View.GONE);
					leftView.setVisibility(View.VISIBLE);
					mAlbumDialogSendBtn.setVisibility(View.GONE);
					// The album's isShowCover flag is set before the grid refreshes. mMaxNum is
					// reset, so getCurMaxNum reports 0 after the close, and the cover is replaced
					// by a placeholder resource before the overlay hides.
					albumInfo.isShowCover = true;
					mAlbumAdapter.notifyDataSetChanged();
					mMaxNum = 0;
					mAlbumDialogCover.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cd_txt_bg));
					mAlbumDialogCover.clearAnimation();
					closeAlbumDialog();
				}else{
					applyRotation(mAlbumRotateLayout,mAlbumCoverLayout,mAlbumSendsLayout,0,90,R.id.album_dialog_sends_layout);
				}
			}
		});
	}
	
	/**
	 * Downloaded albums go to showPlay. Otherwise one of four button states is picked: in
	 * downloadingAlbums and complete → preparing; in the map and paused → pause label with
	 * percent; in the map otherwise → downloading with percent; not in the map → download label
	 * with album_size.
	 */
	private void showDownload(boolean isShow,final SAlbumInfoPojo albumInfo,AlbumDataLocal local,String coverPath, String panPath){
		if(isShow){
			showPlay(albumInfo, local);
			return;
		}else{
			Resources rs = MSApp.getInstance().getApplicationContext().getResources();//获取Resource
	        mTxtTip.setVisibility(View.VISIBLE);
	        ImageLoader.getInstance().displayImage(coverPath, mAlbumDialogCover, mAlbumAdapter.mOptions, null, null);
	        ImageLoader.getInstance().displayImage(panPath, mAlbumDialogPan, mAlbumAdapter.mOptions, null, null);
	        // Example: an album in downloadingAlbums with isPaused true and progress 37 gets the
	        // pause label plus "(37%)" on the stop background, with the pause tip.
	        if(AlbumDownloadManager.downloadingAlbums.get(albumInfo.album_id)!=null){
	        	if(albumInfo.isComplete){//下载完成获取但是还未解压
	        		mAlbumDialogDownBtn.setText("数据准备中...");
	        		mAlbumDialogDownBtn.setBackgroundResource(R.drawable.download_ing);
	        		mTxtTip.setText("");
	        	}else if(albumInfo.isPaused){//下载暂停
	        		mAlbumDialogDownBtn.setText(rs.getString(R.string.album_down_pause) + "(" + (int)albumInfo.progress + "%)");
	        		mAlbumDialogDownBtn.setBackgroundResource(R.drawable.download_stop);
	        		mTxtTip.setText(rs.getString(R.string.album_down_pause_tip));
	        	}else{//下载中
	        		mAlbumDialogDownBtn.setText(rs.getString(R.string.album_down_downing) + "(" + (int)albumInfo.progress + "%)");
	        		mAlbumDialogDownBtn.setBackgroundResource(R.drawable.download_ing);
	        		mTxtTip.setText(rs.getString(R.string.album_down_downing_tip));
	        	}
	        }else{//需要下载
	        	mAlbumDialogDownBtn.setText(rs.getString(R.string.album_down_disc) + "(" + albumInfo.album_size + ")");
	        	mAlbumDialogDownBtn.setBackgroundResource(R.drawable.download_red);
	        	mTxtTip.setText(rs.getString(R.string.album_down_need_down));
	        }
	        // Clears any cover click listener a previous showPlay left on this shared view, so an
	        // undownloaded cover opens nothing.
	        mAlbumDialogCover.setOnClickListener(null);
	        //绑定下载事件
	        mAlbumDialogDownBtn.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Taps do nothing once the file is complete and awaiting unpacking. An album
	            	// not in downloadingAlbums starts a fresh download; one already there goes to
	            	// restartDown. The label is then chosen from isPaused as it stands after the
	            	// adapter call returns.
	            	if(!albumInfo.isComplete){
	            		if(AlbumDownloadManager.downloadingAlbums.get(albumInfo.album_id)==null){
	            			mAlbumAdapter.startDown(albumInfo);
	            		}else{
	            			mAlbumAdapter.restartDown(albumInfo);
	            		}
	            		Resources rs = MSApp.getInstance().getApplicationContext().getResources();//获取Resource
	            		if(albumInfo.isPaused){
	            			mAlbumDialogDownBtn.setText(rs.getString(R.string.album_down_pause) + "(" + (int)albumInfo.progress + "%)");
	            			mAlbumDialogDownBtn.setBackgroundResource(R.drawable.download_stop);
	            			mTxtTip.setText(rs.getString(R.string.album_down_pause_tip));
	            		}else{
	            			mAlbumDialogDownBtn.setText(rs.getString(R.string.album_down_downing) + "(" + (int)albumInfo.progress + "%)");
	            			mAlbumDialogDownBtn.setBackgroundResource(R.drawable.download_ing);
	            			mTxtTip.setText(rs.getString(R.string.album_down_downing_tip));
	            		}
	            	}
	            }
	        });
		}
	}
	
	/**
	 * 当前专辑显示，处理倒片显示
	 * @param albumInfo 专辑信息数据源
	 * @param albumLocalData 专辑光盘具体数据源
	 */
	private void showPlay(final SAlbumInfoPojo albumInfo,final AlbumDataLocal albumLocalData){
		// An album that is already the current playback album gets no play button and no disc
		// slide-in; any other album gets the slide-in. Disc and play button both switch albums,
		// while cover and detail button both open the detail page through the activity.
		AlbumDataLocal currentLocal = PlaybackData.getCurrentAlbum();
		// A null current album counts as not current.
		boolean isCurrentAlbum = currentLocal!=null&&currentLocal.album.album_id == albumInfo.album_id;
    	mAlbumDialogPlayBtn.setVisibility(isCurrentAlbum?View.INVISIBLE:View.VISIBLE);
    	mAlbumDialogDetailBtn.setVisibility(View.VISIBLE);
    	mTxtTip.setVisibility(View.GONE);
        if(!isCurrentAlbum){
        	showCoverAnim();
        }
        
        mAlbumDialogDisc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	changeAlbum(albumLocalData);
            }
        });
        
        mAlbumDialogCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	mainControl.openDetailAlubm(albumInfo.album_id);
            }
        });
        
        mAlbumDialogDetailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainControl.openDetailAlubm(albumInfo.album_id);
            }
        });
        
        mAlbumDialogPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	changeAlbum(albumLocalData);
            }
        });
        
	}
	
	/**
     * 切换光盘去播放界面播放光盘
     * @param local
     */
    private void changeAlbum(AlbumDataLocal local) {
        // Does nothing for null data or when this same object is already current; the test
        // compares references, not ids. The album is made current before the activity's check, so
        // if checkAlbumStatus returns false it stays current but no animation or page switch
        // follows.
        if(local != null && local != PlaybackData.getCurrentAlbum()){
        	PlaybackData.setCurrentAlbum(local);
            if(mainControl.checkAlbumStatus()){
            	// Each call installs a new listener on the shared flyAnimation. When the disc has
            	// flown out, page 1 is shown, playback starts and the play list is refreshed, in
            	// that order.
            	flyAnimation.setAnimationListener(new Animation.AnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mAlbumDialogDisc.setVisibility(View.GONE);
                        mAlbumDialogPlayBtn.setVisibility(View.GONE);
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mAlbumDialogDisc.setVisibility(View.GONE);
                        mainControl.goPage(1);
                        mainControl.getPlayerFragment().playAlbum();
                        mainControl.getPlayListFragment().dataChaned();
                    }
                });
                mAlbumDialogDisc.startAnimation(flyAnimation);
            }
        }
    }
    
	/**关闭下载提示Dialog**/
	public void closeAlbumDialog(){
		// Only hides the overlay; mAlbumInfo stays set, and the receiver's visibility checks keep
		// later events away from the hidden views.
		mAlbumDialogLayout.setVisibility(View.GONE);
	}
	
	/**设置专辑数量**/
	public void setAlbumCount(int count){
		// Skipped while detached. The literal "%1$s" in the title resource is replaced by the
		// count using String.replace, not format; count 5 puts "5" in its place.
		if(getActivity() != null){
			String title = getActivity().getResources().getString(R.string.fragment_album_title);
			title = title.replace("%1$s",String.valueOf(count));
			mTitleTxt.setText(title);
		}
	}
	
	/**
	 * 请求可分享数量
	 */
	private void getSelfGiveMaxNumCmd(int albumId){
		UserPojo user=MSApp.getInstance().getUserPojo();
		SelfGiveMaxNumRequest request = new SelfGiveMaxNumRequest(user.user_id, albumId,user.authcode, mHanlder, MSG_GET_SELF_GIVE_MAX_NUM, null);
		request.submit();
	}
	
	/**
	 * 当获取可分享数量成功
	 * 
	 * @param message
	 */
	public void onGetSelfGiveMaxNumCmdSuccess(Object message) {
		// The limit is the reply minus one. A reply of 4 gives mMaxNum 3 and mNum 3, with minus
		// enabled (3 > 1) and plus disabled because the count starts at the top. A reply of 1
		// gives 0 and hides the send button. The cast throws if extra is not an Integer.
		int maxNum = (Integer) message;
		mMaxNum = maxNum-1;
		mNum = mMaxNum;
		mAlbumDialogSendBtn.setVisibility(mMaxNum>0?View.VISIBLE:View.GONE);
		String tip =MSApp.getInstance().getResources().getString(R.string.sends_tip);
		tip = tip.replace("%1$s",String.valueOf(mMaxNum));
		mTxtNumTip.setText(tip);
		mImgBtnMinus.setSelected(mNum>1);
		mImgBtnMinus.setEnabled(mNum>1);
		mImgBtnAdd.setSelected(false);
		mImgBtnAdd.setEnabled(false);
		mTxtNum.setText(String.valueOf(mNum));
		mAlbumAdapter.notifyDataSetChanged();
	}
	
	
	/***************************************************************************动画*******************************************************************************/
	
	/**仿造翻转*/
	private synchronized void applyRotation(final ViewGroup container, final View page1, final View page2, final float start, final float end,final int viewResId) {
		// Find the center of the container
		
		final float centerX = container.getWidth() / 2.0f;
		// Both halves of the flip pivot on one centre, measured from the container's size when the
		// call is made; a 600×400 container turns about (300, 200).
		final float centerY = container.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation =
		new Rotate3dAnimation(start, end, centerX, centerY, 100.0f, true);
		// First half: from start to end degrees (callers pass 0 and 90) over 600 ms, speeding up
		// until the page is edge-on.
		rotation.setDuration(600);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Posting runs the page swap and the second half on a later pass of the main
				// looper, after onAnimationEnd has returned.
				container.post(new Runnable() {
					@Override
					public void run() {
						// viewResId names the page being left: the cover layout id shows the count
						// page, the sends layout id shows the cover again, and any other id swaps
						// nothing.
						if(viewResId == R.id.album_dialog_cover_layout){
							page1.setVisibility(View.GONE);
							page2.setVisibility(View.VISIBLE);
						}else if(viewResId == R.id.album_dialog_sends_layout){
							page2.setVisibility(View.GONE);
							page1.setVisibility(View.VISIBLE);
						}
						final Rotate3dAnimation rotation =
						new Rotate3dAnimation(-90, 0, centerX, centerY, 100.0f, false);
						rotation.setDuration(600);
						rotation.setInterpolator(new DecelerateInterpolator());
						container.startAnimation(rotation);
					}
				});
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		container.startAnimation(rotation);
	}
	
	/**封面动画Animation*/
	private void showCoverAnim() {
        // Hides the cover mask view before the disc slides in.
        leftView.setVisibility(View.GONE);
        showDiscAnim();
    }

	/**唱片动画Animation*/
    private void showDiscAnim() {
    	// Slides the disc from 20% of the parent's width to the left into place over 500 ms, with
    	// no vertical movement.
    	TranslateAnimation alphaAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-0.2f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible as the slide starts, since showAlbumDialog may have left the disc
                // INVISIBLE.
                mAlbumDialogDisc.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                
            }
        });
        mAlbumDialogDisc.startAnimation(alphaAnimation);
    }

    /**
     * Public so that other classes can read the dialog state: album, limit, chosen count and cover
     * view.
     */
    public void setCurSAlbumInfoPojo(SAlbumInfoPojo mAlbumInfo){
    	this.mAlbumInfo = mAlbumInfo;
    }
    
    public SAlbumInfoPojo getCurSAlbumInfo(){
    	return mAlbumInfo;
    }
    
    /****
     * 获取当前可分享数量
     * @return
     */
    public int getCurMaxNum(){
    	return mMaxNum;
    }
    
    /** 当前选择的分享数量 */
    public int getCurNum(){
    	// Closing by tap resets mMaxNum but not mNum, so this may still hold the count from the
    	// last limit reply or button taps.
    	return mNum;
    }
    
    /**
     * 获取当前封面图片
     * @return
     */
    public ImageView getCurCoverImageView(){
    	return mAlbumDialogCover;
    }
    
    /**
	 * 显示分享Dialog
	 */
	private void showShareDialog() {
		// Each of the three targets dismisses the sheet, then stores an action code (Wx friend 1,
		// Wx 2, Weibo 3) and type 2 in static fields of ShelfMainActivity, and calls shareByAction
		// with that action. The static fields keep these values after the call.
		final DialogUtils.ShareDialog shareDialog = new DialogUtils.ShareDialog(
				getActivity());
		shareDialog.setWxFriendClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shareDialog.dismiss();
				// When mainControl is null, a choice only closes the sheet.
				if(mainControl != null){
					ShelfMainActivity.mAction = 1;
					ShelfMainActivity.mType = 2;
					mainControl.shareByAction(ShelfMainActivity.mAction);
				}
			}
		});
		shareDialog.setWxClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shareDialog.dismiss();
				if(mainControl != null){
					ShelfMainActivity.mAction = 2;
					ShelfMainActivity.mType = 2;
					mainControl.shareByAction(ShelfMainActivity.mAction);
				}
			}
		});
		shareDialog.setWeiboClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				shareDialog.dismiss();
				if(mainControl != null){
					ShelfMainActivity.mAction = 3;
					ShelfMainActivity.mType = 2;
					mainControl.shareByAction(ShelfMainActivity.mAction);
				}
			}
		});
		shareDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				shareDialog.dismiss();
			}
		});
		shareDialog.show();
	}
}
