/*
 * Drives a turntable-style player screen from broadcasts. A receiver registered in onResume reads
 * a status code plus track name, position and duration from "MPMusicService.ACTION_UPDATE"
 * intents, then updates the labels, the seek bar, the tone-arm rotation, the spinning disc and the
 * fade-in effect image. User actions go back out as "MPMusicService.ACTION_CONTROL" broadcasts
 * built by sendBroadcastOnCommand. A Handler advances the progress bar once a second between
 * updates. Shared state lives partly in the static PlaybackData fields (currentIndex, isPlaying,
 * isPaused) and partly in lastPosition, which carries the arm angle from one animation to the
 * next.
 */
package com.selvevan.shelf.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.musicstore.support.widget.MarqueeTextView;
import com.selvevan.musicstore.support.widget.VerticalSeekBar;
import com.selvevan.shelf.service.PlaybackData;
import com.selvevan.shelf.ui.local.AlbumDataLocal;
import com.selvevan.shelf.ui.local.MusicInfoLocal;
import com.selvevan.shelf.util.ShelfIntents;
import com.selvevan.shelf.util.ShelfPaths;

/**
 * 转盘精灵控制器
 * 
 */
public class PlayerFragment extends Fragment {
	private ShelfMainActivity mainControl;
	
	// Handler消息
	private static final int PROGRESS_INCREASE = 0;
	private static final int PROGRESS_PAUSE = 1;
	private static final int PROGRESS_RESET = 2;
	
	private LinearLayout mMusicLayout; // 正在播放音乐详情
	private MarqueeTextView mNameTxt; // 音乐名称

	private SeekBar mSeekBar; // 进度条
	public VerticalSeekBar mSeekbarVol; // 音量条
	private ImageView mEffectImage; // 播放效果图片
	private TextView mCurrentTimeTxt, mTotalTimeTxt; // 当前进度,总时间

	private Button mVideoBtn; // mv按钮
	private Button mPlayBtn, mPauseBtn; // 开始/暂停按钮

	public MusicPlayView mDiscPlayer; // 唱片
	private ImageView mDiscCover; //唱片封面
	
	private ImageView mPlayerSpiale; // 唱针部分
	private Bitmap mSpialeBitmap; // 唱片指向上部分图片
	private Matrix matrix = new Matrix(); // 动画组件

	// Handler控制播放进度
	private Handler seekBarHandler;

	/**
	 * Positions in milliseconds: formatTime divides by 1000, and the handler adds 1000 per
	 * one-second tick.
	 */
	private int mCurentTime, mTotalTime; // 记录当前时间和总时间

	private StatusChangedReceiver receiver;

	// CONSTANT
	private final float MIN_WIDTH = 8F; // 指针最小偏移
	private final float MAX_MOVE_WIDTH = 15F; // 指针最大偏移

	/**
	 * Arm angle in degrees that the last rotation ended at; it is the start angle of the next one,
	 * so skipping an update makes the arm jump.
	 */
	private float lastPosition; // 上次旋转位置
	private final int PLAY_ANIMATION_TIME = 300; // 指针动画移动时间
	/**
	 * Track index seen on the previous status broadcast; the receiver compares it with
	 * PlaybackData.currentIndex to choose previous() or next().
	 */
	private int indexNum = 0; // 当前播放index

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are looked up before onPrepareContentProperty runs, because refreshUI touches
		// them.
		View view = inflater.inflate(R.layout.shelf_fragment_player, null);
		onPrepareContentView(view);
		onPrepareContentProperty();
		return view;
	}

	private void onPrepareContentView(View view) {
		mainControl = (ShelfMainActivity) getActivity();
		// 歌曲名称
		mMusicLayout = (LinearLayout) view.findViewById(R.id.player_music_info);
		mNameTxt = (MarqueeTextView) view
				.findViewById(R.id.player_txt_music_name);

		mSeekBar = (SeekBar) view.findViewById(R.id.main_seekBar);
		mSeekbarVol = (VerticalSeekBar) view.findViewById(R.id.verticalSeekBar);

		mEffectImage = (ImageView) view.findViewById(R.id.player_effect);
	
		// 当前时间,总时间
		mCurrentTimeTxt = (TextView) view
				.findViewById(R.id.player_txt_current_time);
		mTotalTimeTxt = (TextView) view.findViewById(R.id.player_txt_total_time);

		// 播放器按钮
		mVideoBtn = (Button) view.findViewById(R.id.btn_player_video);
		mVideoBtn.setSelected(false);
		mPlayBtn = (Button) view.findViewById(R.id.player_btn_play);
		mPauseBtn = (Button) view.findViewById(R.id.player_pause);

		// 唱片部分
		mDiscPlayer = (MusicPlayView) view.findViewById(R.id.layout_media_player_view);
		mDiscCover = (ImageView) view.findViewById(R.id.player_disc_cover);
		mPlayerSpiale = (ImageView) view.findViewById(R.id.player_zhen);
		mDiscCover.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Tapping the cover stops the disc spin and opens the detail page only when an
				// album is loaded; otherwise it does nothing.
				AlbumDataLocal local = PlaybackData
						.getCurrentAlbum();
				if(local != null)	{
					mDiscPlayer.pause();
					ShelfIntents.openAlbumDetail(getActivity(), local.album.album_id);
				}
			}
			
		});
		initSpiale(); // 唱片指针部分

		// Handler
		initSeekBarHandler();
		
		// 播放进度控制
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeking is sent only when the activity reports status 0, and ticking restarts.
				// In any other status the ticks removed in onStartTrackingTouch stay stopped.
				if (mainControl.status == 0) {
					// Command 7 carries mCurentTime, which onProgressChanged has just set to the
					// dragged position.
					sendBroadcastOnCommand(7);
					// 更新进度
					seekBarHandler.sendEmptyMessageDelayed(PROGRESS_INCREASE,
							1000);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Handler暂停更新
				seekBarHandler.sendEmptyMessage(PROGRESS_PAUSE);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// 设置歌曲当前时间
				if (mainControl.status != 2) {
					mCurentTime = progress;
					mCurrentTimeTxt.setText(formatTime(mCurentTime));
				}
			}
		});
	}

	// 初始化相关属性
	private void onPrepareContentProperty() {
		lastPosition = 0;
		refreshUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is created and registered on every resume and unregistered on pause, so the
		// two calls must stay paired.
		bindStatusChangedReceiver();
		audioControl();
		// Command 6 is sent after registering, so a status broadcast sent in reply finds the
		// receiver in place.
		sendBroadcastOnCommand(6);
	}

	@Override
	public void onPause() {
		super.onPause();
		unBindStatusChangedReceiver();
	}

	// 唱片指针部分
	private void initSpiale() {
		mSpialeBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.player_zhou_normal)).getBitmap();
		// The arm bitmap is turned by 285 degrees once at setup; later rotations are view
		// animations applied on top of this image.
		matrix.setRotate(285F);
		mSpialeBitmap = Bitmap.createBitmap(mSpialeBitmap, 0, 0,
				mSpialeBitmap.getWidth(), mSpialeBitmap.getHeight(), matrix,
				true);
		mPlayerSpiale.setImageBitmap(mSpialeBitmap);
	}

	// 播放音乐
	public void play() {
		// Maps the track index onto an arm angle from 8 up to, but not including, 23 degrees.
		// Example: index 2 of 5 tracks gives 8 + 2*15/5 = 14; index 4 gives 20. The division is in
		// float, so a count of zero throws nothing and yields a non-finite angle.
		float position = MIN_WIDTH
				+ PlaybackData.currentIndex
				* MAX_MOVE_WIDTH / PlaybackData.getMusicCount();
		RotateAnimation rotationAnim = new RotateAnimation(lastPosition,
				position, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		// Fill-after keeps the arm at the end angle once the 300 ms animation finishes.
		rotationAnim.setFillAfter(true);
		rotationAnim.setDuration(PLAY_ANIMATION_TIME);
		mPlayerSpiale.startAnimation(rotationAnim);
		lastPosition = position;
		PlaybackData.isPlaying = true;
		PlaybackData.isPaused = false;
		mMusicLayout.setVisibility(View.VISIBLE);
		mDiscPlayer.setVisibility(View.VISIBLE);
		
		mPlayBtn.setSelected(PlaybackData.isPlaying);
		mPauseBtn.setSelected(PlaybackData.isPaused);

		initViewByPlay();
	}

	private void initViewByPlay() {

		// The disc spin and the effect fade start only if not already running, so repeated play
		// broadcasts do not restart them.
		if (!mDiscPlayer.isPlay()) {
			mDiscPlayer.play();
		}
		if(mEffectImage.getVisibility() == View.GONE) {
			openEffect();
		}
	}

	private void openEffect() {
		mEffectImage.setVisibility(View.VISIBLE);
		AlphaAnimation ata = new AlphaAnimation(0.1F, 1F);
		ata.setDuration(500);
		mEffectImage.startAnimation(ata);
	}

	private void closeEffect() {
		AlphaAnimation ata = new AlphaAnimation(1F, 0.1F);
		ata.setDuration(500);
		mEffectImage.startAnimation(ata);
		// The image stays visible during the fade and becomes GONE only when it ends;
		// initViewByPlay tests for GONE to decide whether to fade it back in.
		ata.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mEffectImage.setVisibility(View.GONE);
			}
		});
	}

	// 暂停音乐
	public void pause() {
		float position = MIN_WIDTH
				+ PlaybackData.currentIndex
				* MAX_MOVE_WIDTH / PlaybackData.getMusicCount();
		RotateAnimation rotationAnim = new RotateAnimation(lastPosition,
				position, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotationAnim.setFillAfter(true);
		rotationAnim.setDuration(PLAY_ANIMATION_TIME);
		mPlayerSpiale.startAnimation(rotationAnim);
		lastPosition = position;
		PlaybackData.isPlaying = false;
		PlaybackData.isPaused = true;

		mMusicLayout.setVisibility(View.VISIBLE);
		
		mDiscPlayer.setVisibility(View.VISIBLE);
		

		
		mPlayBtn.setSelected(PlaybackData.isPlaying);
		mPauseBtn.setSelected(PlaybackData.isPaused);
		
		// The disc is paused only while it spins, mirroring the guard in initViewByPlay.
		if(mDiscPlayer.isPlay()) {
			mDiscPlayer.pause();
		}
		closeEffect();
	}

	// 停止播放
	public void stop() {
		// The saved angle is reset first, so the return rotation is built with start 0, and the
		// next play() swings out from rest.
		lastPosition = 0F;
		mMusicLayout.setVisibility(View.GONE);
		
		mVideoBtn.setSelected(false);

		mPlayBtn.setSelected(PlaybackData.isPlaying);
		mPauseBtn.setSelected(PlaybackData.isPaused);

		mDiscPlayer.pause();
		RotateAnimation rotationAnim = new RotateAnimation(lastPosition, 0F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotationAnim.setFillAfter(false);
		rotationAnim.setDuration(200);
		mPlayerSpiale.startAnimation(rotationAnim);
		// The disc fly-out runs only if the disc is still shown when the 200 ms arm animation
		// ends.
		rotationAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mEffectImage.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mDiscPlayer.getVisibility() == View.VISIBLE) {
					backFly();
				}
			}
		});
	}
	
	/**
	 * Unlike stop(), leaves lastPosition and the track layout as they are; it only deselects the
	 * buttons from the current flags, halts the disc and hides the effect.
	 */
	private void completed(){
		mPlayBtn.setSelected(PlaybackData.isPlaying);
		mPauseBtn.setSelected(PlaybackData.isPaused);

		mDiscPlayer.pause();
		RotateAnimation rotationAnim = new RotateAnimation(0F, 0F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotationAnim.setFillAfter(false);
		rotationAnim.setDuration(200);
		mPlayerSpiale.startAnimation(rotationAnim);
		rotationAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mEffectImage.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	// 唱片飞出动画
	private void backFly() {
		// Slides the disc 400 px left over 500 ms; fill-after is off, so the view does not stay
		// offset once the animation ends.
		TranslateAnimation ata = new TranslateAnimation(mDiscPlayer.getScaleX(),
				-400, mDiscPlayer.getScaleY(), 0);
		ata.setDuration(500);
		ata.setFillAfter(false);
		ata.setRepeatMode(Animation.REVERSE);
		mDiscPlayer.startAnimation(ata);
		mDiscPlayer.setVisibility(View.GONE);
		ata.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 通知list重新加载数据
				mainControl.getAlbumFragment().playerStatusChanged(false);
				mainControl.getPlayListFragment().dataChaned();
			}
		});
	}

	// 播放上一首/下一首
	public void previous() {
		// Both this and next() animate from the saved angle to the angle for the new
		// PlaybackData.currentIndex; the formula is the same as in play().
		float prePos = lastPosition;
		lastPosition = MIN_WIDTH + PlaybackData.currentIndex
				* MAX_MOVE_WIDTH / PlaybackData.getMusicCount();

		RotateAnimation rotationAnim = new RotateAnimation(prePos,
				lastPosition, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotationAnim.setFillAfter(true);
		rotationAnim.setDuration(PLAY_ANIMATION_TIME);
		mPlayerSpiale.startAnimation(rotationAnim);
	}

	public void next() {
		float prePos = lastPosition;
		lastPosition = MIN_WIDTH + PlaybackData.currentIndex
				* MAX_MOVE_WIDTH / PlaybackData.getMusicCount();

		RotateAnimation rotationAnim = new RotateAnimation(prePos,
				lastPosition, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotationAnim.setFillAfter(true);
		rotationAnim.setDuration(PLAY_ANIMATION_TIME);
		mPlayerSpiale.startAnimation(rotationAnim);
	}

	// 控制音量
	public void audioControl() {
		final AudioManager audioManager = (AudioManager) getActivity()
				.getSystemService(Context.AUDIO_SERVICE);

		// Hardware volume keys then change the music stream the bar controls.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// 最大声音
		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The maximum is set before the progress, so the current volume is not clamped by the
		// bar's old maximum.
		mSeekbarVol.setMax(maxVolume);
		// 当前声音
		int curVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mSeekbarVol.setProgress(curVolume);

		mSeekbarVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Runs for programmatic changes too, so changeVolume also sets the system volume;
				// FLAG_PLAY_SOUND makes each change play the system feedback sound.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, AudioManager.FLAG_PLAY_SOUND);
			}
		});
	}

	public void changeVolume(int volume) {
		mSeekbarVol.setProgress(volume);
	}

	// Handler控制播放进度
	private void initSeekBarHandler() {
		seekBarHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case PROGRESS_INCREASE:
					// Ticking stops rescheduling itself once the bar reaches the duration; a new
					// PROGRESS_INCREASE must be sent to resume.
					if (mSeekBar.getProgress() < mTotalTime) {
						mSeekBar.incrementProgressBy(1000);

						seekBarHandler.sendEmptyMessageDelayed(
								PROGRESS_INCREASE, 1000);

						// 设置歌曲当前时间
						mCurrentTimeTxt.setText(formatTime(mCurentTime));
						mCurentTime += 1000;
					}
					break;
				case PROGRESS_PAUSE:
					// Removing queued ticks is how ticking stops, because each tick queues the
					// next.
					seekBarHandler.removeMessages(PROGRESS_INCREASE);
					break;
				case PROGRESS_RESET:
					// 停止或播放完时，初始化进度条数据
					seekBarHandler.removeMessages(PROGRESS_INCREASE);
					mSeekBar.setProgress(0);
					mCurrentTimeTxt.setText("00:00");

					break;
				}
			}
		};
	}

	// 播放时间格式(00:00)
	private String formatTime(int time) {
		// Example: 125000 ms gives minute 2 and second 5, printed "02:05". Minutes are not wrapped
		// into hours, so 3725000 ms prints "62:05".
		int minute = time / 1000 / 60;
		int second = time / 1000 % 60;

		StringBuilder timeBuilder = new StringBuilder();

		if (minute < 10) {
			timeBuilder.append("0").append(minute);
		} else {
			timeBuilder.append(minute);
		}
		timeBuilder.append(":");

		if (second < 10) {
			timeBuilder.append("0").append(second);

		} else {
			timeBuilder.append(second);
		}

		return timeBuilder.toString();
	}

	class StatusChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "status" extra gives -1, which matches no case and changes nothing.
			int status = intent.getIntExtra("status", -1);
			switch (status) {
			case 0: // 播放
			case 1: // 暂停
				checkVideoStatus();
				String nameStr = intent.getStringExtra("musicName");

				mCurentTime = intent.getIntExtra("time", 0);
				mTotalTime = intent.getIntExtra("duration", 0);
				mNameTxt.setText(nameStr);

				// 设置歌曲时间
				mTotalTimeTxt.setText(formatTime(mTotalTime));

				// 设置进度条数据
				mSeekBar.setMax(mTotalTime);
				mSeekBar.setProgress(mCurentTime);

				if (status == 0) {
					play();
					// Queued ticks are cleared first, so each play broadcast leaves exactly one
					// pending tick and the bar does not advance twice per second.
					seekBarHandler.removeMessages(PROGRESS_INCREASE);
					seekBarHandler.sendEmptyMessageDelayed(PROGRESS_INCREASE,
							1000);
				} else if (status == 1) {
					pause();
					seekBarHandler.sendEmptyMessage(PROGRESS_PAUSE);
				}
				if (indexNum > PlaybackData.currentIndex) {
					previous();
				} else if (indexNum < PlaybackData.currentIndex) {
					next();
				}
				// Updated after the arm moves, so the next broadcast compares against this track.
				indexNum = PlaybackData.currentIndex;
				break;
			case 2: // 停止
				stop();
				// Times are zeroed after stop() so the labels show 00:00; PROGRESS_RESET then
				// clears the bar and removes any pending tick.
				mCurentTime = 0;
				mTotalTime = 0;

				// 设置歌曲时间
				mCurrentTimeTxt.setText(formatTime(mCurentTime));
				mTotalTimeTxt.setText(formatTime(mTotalTime));

				seekBarHandler.sendEmptyMessage(PROGRESS_RESET);
				break;
				
			case 3: // 播放完成
				// The bar resets before completed() runs; mTotalTime and the total-time label keep
				// the finished track's values.
				seekBarHandler.sendEmptyMessage(PROGRESS_RESET);
				completed();
				break;
			}

		}

	}

	// ========================= 小扳手 ========================= //
	// 绑定广播
	private void bindStatusChangedReceiver() {
		receiver = new StatusChangedReceiver();
		// Listens for status updates by action string only; the same string must match what the
		// sender broadcasts.
		IntentFilter filter = new IntentFilter(
				"MPMusicService.ACTION_UPDATE");
		getActivity().registerReceiver(receiver, filter);
	}

	// 注销广播
	private void unBindStatusChangedReceiver() {

		getActivity().unregisterReceiver(receiver);
	}

	// 封装Intent
	public void sendBroadcastOnCommand(int command) {
		Intent intent = new Intent("MPMusicService.ACTION_CONTROL");
		intent.putExtra("command", command);
		// Only command 7 carries "time", and only commands 0 and 8 carry "index"; every other
		// command sends just its number.
		switch (command) {
		case 7:
			intent.putExtra("time", mCurentTime);
			break;
			
		case 0:
		case 8:
			intent.putExtra("index", PlaybackData.currentIndex);
			break;
		}
		getActivity().sendBroadcast(intent);
	}
	
	/**
	 * Asks for playback from PlaybackData.currentIndex, then shows or hides the disc based on
	 * whether an album is now current.
	 */
	public void playAlbum() {
		sendBroadcastOnCommand(0);
		refreshUI();
	}
	
	public void checkVideoStatus() {
		MusicInfoLocal info = PlaybackData.getMusicInfo(PlaybackData.currentIndex);
		if(info != null) {
			// The video button is selected only when the current track has a non-empty video_url;
			// a missing track or empty URL deselects it.
			if(!TextUtils.isEmpty(info.video_url)) {
				mVideoBtn.setSelected(true);
			} else {
				mVideoBtn.setSelected(false);
			}
		} else {
			mVideoBtn.setSelected(false);
		}
		
	}
	
	public void refreshUI()  {
		AlbumDataLocal al = PlaybackData.getCurrentAlbum();
		// With no current album, both flags are cleared and the disc, track layout and buttons are
		// reset to idle.
		if(al == null) {
			PlaybackData.isPlaying = false;
			PlaybackData.isPaused = false;
			mMusicLayout.setVisibility(View.GONE);
			mVideoBtn.setSelected(false);
			mDiscPlayer.setVisibility(View.GONE);
			mPlayBtn.setSelected(PlaybackData.isPlaying);
			mPauseBtn.setSelected(PlaybackData.isPaused);
		} else {
			mDiscPlayer.setVisibility(View.VISIBLE);
			// The cover path is appDir + user id + "/album/" + album id + "/" + the album's cover
			// file name, so the file must already be stored under that per-user folder.
			final String url = ShelfPaths.appDir + MSApp.getInstance().getUserPojo().user_id + "/album/" 
					+ al.album.album_id + "/" + al.album.album_core_pic_210;
			mDiscPlayer.setDiscCover(url);
		}
	}
}
