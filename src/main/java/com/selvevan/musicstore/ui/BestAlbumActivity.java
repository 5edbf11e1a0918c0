/*
 * Recommended albums screen: at start it sends one recommend-list request. mHandler then either
 * shows the first six albums of the reply's main list in a grid or shows a toast with the server's
 * message. Message code 1 links the request to its handler case.
 */
package com.selvevan.musicstore.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoListPojo;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.ui.adapter.BestAlbumAdapter;

import java.util.List;

import app.api.RecommendListRequest;
import webapi.WebService;

public class BestAlbumActivity extends BaseActivity {

	private GridView mGridView;
	private BestAlbumAdapter mBestAlbumAdapter;
	private AlbumInfoListPojo mAlbumInfoList;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_best_album);

		mGridView = (GridView) findViewById(R.id.show_grid);
	}

	@Override
	protected void onPrepareContentProperty() {
		getRecommendList();
	}

	/**
	 * 获取推荐内容
	 */
	private void getRecommendList() {
		RecommendListRequest recommendListRequest = new RecommendListRequest(
				mHandler, 1, null);
		recommendListRequest.submit();
	}

	private void onRecommendListSuccess(RecommendListRequest recommendListRequest) {
		mAlbumInfoList = (AlbumInfoListPojo) recommendListRequest.extra;
		// A null reply or an empty main list leaves the grid without an adapter.
		if (mAlbumInfoList != null) {
			List<AlbumInfoPojo> mainList = mAlbumInfoList.main;
			if (mainList != null && mainList.size() != 0) {
				if(mainList.size()>6){ //不满6个专辑， 显示全部
					// subList gives the adapter a view backed by the reply's list.
					mainList = mainList.subList(0, 6);
				}
				// The adapter gets the shared mOptions built in BaseActivity.
				mBestAlbumAdapter = new BestAlbumAdapter(this, mainList, mOptions);
				mGridView.setAdapter(mBestAlbumAdapter);
			}
		}
	}

	/**
	 * 获取 LayoutAnim 样式
	 * 
	 * @return
	 */
	protected LayoutAnimationController getBestListAnim() {
		// Each child grows from nothing to full size about its centre over 500 ms; the 0.1 delay
		// staggers children by 0.1 x 500 = 50 ms, in layout order.
		Animation animation_gaoliang = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation_gaoliang.setDuration(500);
		LayoutAnimationController labelAnimationSet = new LayoutAnimationController(animation_gaoliang, 0.1f);
		labelAnimationSet.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return labelAnimationSet;

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					RecommendListRequest recommendListRequest = (RecommendListRequest) msg.obj;
					if (recommendListRequest.resultCode == WebService.CODE_OK) {
						onRecommendListSuccess(recommendListRequest);
					} else {
						showToast(recommendListRequest.resultMessage);
					}
					break;
				default:
					break;
			}
		};
	};
}
