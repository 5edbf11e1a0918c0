/*
 * Plays a bundled guide video, then opens the main screen and passes along grade info received in
 * the intent. Playback finishing and the skip button both call goMain, which starts the main
 * screen and finishes this activity.
 */
package com.selvevan.musicstore.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GradeInfoPojo;
import com.selvevan.musicstore.support.widget.PlayVideoView;
import com.selvevan.musicstore.util.ActivityNavigator;

public class GuideActivity extends Activity {
	private PlayVideoView mVideoView;
	private GradeInfoPojo mGradeInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// The key "grade_ifno" must match the one used when saving and restoring state, or the
			// grade info is lost.
			mGradeInfo = (GradeInfoPojo)bundle.getSerializable("grade_ifno");
		}
		
		onPrepareContentView();
	}
	
	protected void onPrepareContentView(){
		//获取屏幕宽高
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Screen size in pixels is written to PlayVideoView's static fields before the video is
		// set and started.
		PlayVideoView.WIDTH = metric.widthPixels;    // 屏幕宽度（像素）
		PlayVideoView.HEIGHT = metric.heightPixels;  // 屏幕高度（像素）
		
		
    	mVideoView = (PlayVideoView)findViewById(R.id.videoView);
    	//设置视频文件地址
    	Uri uri = Uri.parse("android.resource://"
				+ getPackageName() + "/"
				+ R.raw.guide_video);
    	mVideoView.setVideoURI(uri);
    	mVideoView.start();
    	
    	mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer arg0) {
				goMain();
			}
		});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("grade_ifno", mGradeInfo);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mGradeInfo = (GradeInfoPojo)savedInstanceState.getSerializable("grade_ifno");
	}
	
	public void onClickNeglect(View v){
		goMain();
	}
	
	public void goMain(){
		ActivityNavigator.startMainWithGrade(this, mGradeInfo);
		// Finishing keeps the guide out of the back stack, so pressing back from the main screen
		// does not replay it.
		finish();
	}
}
