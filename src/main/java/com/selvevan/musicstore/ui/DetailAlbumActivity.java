/*
 * An Android screen that shows one album and lets the user buy it, give it as a present, favorite
 * it, preview a track and share it. The album comes from the launching intent, either as an album
 * object or as an id. Its header can be filled at once, and the full record is then fetched from
 * the server. The reply reaches mHanlder and goes to refreshData, which fills the header and runs
 * LoadAlbumTask to build the four pager pages on the main thread. Favorite and status requests
 * return through the same handler and update mIsFavorite and the collect button. WeChat and Weibo
 * sharing first load the small cover image and build the message once the bitmap arrives.
 */
package com.selvevan.musicstore.ui;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.FirstNodePojo;
import com.selvevan.musicstore.support.http.pojo.GetDetaiInfoPojo;
import com.selvevan.musicstore.support.http.pojo.MusicInfoPojo;
import com.selvevan.musicstore.support.http.pojo.SecondNodeResultPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.support.widget.PageControlView;
import com.selvevan.musicstore.support.widget.RotateTextView;
import com.selvevan.musicstore.ui.adapter.SongListAdapter;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import app.api.AlbumDetailRequest;
import app.api.CheckAlbumStatusRequest;
import favorite.AddFavoriteRequest;
import favorite.CancelFavoriteRequest;
import listener.OnUserLoginListener;
import webapi.WebService;

public class DetailAlbumActivity extends BaseActivity implements IWeiboHandler.Response, OnClickListener {
    
    /**
     * Codes that each server request carries back and that mHanlder switches on. They only need to
     * differ from one another.
     */
    private static final int MSG_GET_DETAIL_INFO = 1001;
    private static final int MSG_ADD_FAVORITE = 1002;
    private static final int MSG_CANCLE_FAVORITE = 1003;
    private static final int MSG_CHECK_STATUS = 1004;
    
    private ViewPager mAlbumsPager;
    // 顶栏部分
    private RotateTextView mPriceTxt;
    private ImageView mCoverImg;
    private ImageView mDiscImg;
    private TextView mNameTxt;
    private TextView mAuthorTxt;
    private TextView mTypeTxt;

    // 内容部分
    private PageControlView mPageControlView;
    /**
     * The four pager pages, in this order: description, photos, song list, label info. onClickPlay
     * jumps to index 2, so the song list has to stay third.
     */
    private List<View> mViews;
    private LayoutInflater mInflater;
    private View mPage1;
    private View mPage2;
    private View mPage3;
    private View mPage4;
    private AlbumPagerAdapter mAlbumPagerAdapter;
    private SongListAdapter mSongListAdapter;
    private ImageView mCover1;
    private ImageView mCover2;
    private ImageView mCover3;
    private String mCid;
    /**
     * The album id sent with every request. It comes from the "album_id" extra, or from the album
     * object when that extra is missing or zero.
     */
    private int mAlbumId;
    private RelativeLayout mShareFrame;

    // 底栏部分
    private ImageView mCollectMoveImg;
    private Button mCollectBtn;
    private Button mBuyBtn;
    private Button mPlayBtn;
    /**
     * Set by the status check and by favorite successes. onClickCollect reads it to choose between
     * cancelling and adding.
     */
    private boolean mIsFavorite;
    private boolean mIsBuy;

    // 数据部分
    private AlbumInfoPojo mAlbumInfo;
    /**
     * Built in refreshPage3 from the first non-empty audition URL. It stays null when there is
     * none or when creation fails, and every play path checks for null. Released in onDestroy.
     */
    private MediaPlayer mPlayer;
    private AudioManager mAm;

    // 分享部分
    private IWXAPI mWeiXinApi;
    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Assigned in refreshPage4 and read by refreshAlbumPage, so the pages must be built before
     * refreshAlbumPage runs.
     */
    private ImageView albumLogoPic;

    @Override
    protected void onPrepareContentView() {
        super.onPrepareContentView();
        // Fetched before anything else because requestFocus, the focus listener and onDestroy all
        // call through mAm.
        mAm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        setChildContentView(R.layout.activity_detail_album);
        showBackHome(View.GONE);
        // getInt returns 0 for a missing key, so a 0 id means that no id was passed. In that case
        // the id is taken from album_info when that extra is present.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAlbumInfo = (AlbumInfoPojo) extras.getSerializable("album_info");
            mAlbumId = extras.getInt("album_id");
        }
        if(mAlbumInfo != null && mAlbumId == 0) {
            mAlbumId = mAlbumInfo.album_id;
        }
        mInflater = LayoutInflater.from(this);
        initHeader();
        initBody();
        initBottom();
        // The share panel covers the screen. A tap anywhere on it outside a target button hides it
        // without sharing.
        mShareFrame = (RelativeLayout) findViewById(R.id.shareFrame);
        mShareFrame.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mShareFrame.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPrepareContentProperty() {
        // When an album object was passed, the header is filled from it right away; with only an
        // id, the header waits for refreshData. The full detail is requested in both cases.
        if(mAlbumInfo != null) {
            setHeader();
        }
        getDetailInfo();
    }

    @Override
    protected void onInitOther(Bundle savedInstanceState) {
        // registerShare needs the saved state so that a restored activity can pass the Weibo reply
        // back to onResponse.
        registerShare(savedInstanceState);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client returns its result as a new intent to this activity;
        // handleWeiboResponse decodes it and calls onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These use the same keys as the intent extras, and onRestoreInstanceState reads them back
        // under those keys.
        outState.putSerializable("album_info", mAlbumInfo);
        outState.putInt("album_id", mAlbumId);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAlbumInfo = (AlbumInfoPojo) savedInstanceState.getSerializable("album_info");
        mAlbumId = savedInstanceState.getInt("album_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground so the collect button matches the server. When no
        // user is logged in, nothing is sent and the button keeps its state.
        checkAlbumStatus();
    }
    
    @Override
    protected void onDestroy() {
        // Audio focus is only requested in onClickPlay, which returns early when mPlayer is null,
        // so focus is given up only inside this check.
        if(mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mAm.abandonAudioFocus(afChangeListener);
        }
        super.onDestroy();
    }

    private void initHeader() {
        mPriceTxt = (RotateTextView) findViewById(R.id.album_price);
        mCoverImg = (ImageView) findViewById(R.id.album_cover);
        mDiscImg = (ImageView) findViewById(R.id.album_cover_disc);
        mNameTxt = (TextView) findViewById(R.id.album_name);
        mAuthorTxt = (TextView) findViewById(R.id.album_author);
        mTypeTxt = (TextView) findViewById(R.id.album_type);
        // The disc starts its slide-in as soon as the views are bound, before any album data is
        // present.
        showDiscAnim();
    }


    private void showDiscAnim() {
        // The values are fractions of the parent's size: the disc starts one full parent width to
        // the left and slides to its layout position over 1000 ms.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        anim.setDuration(1000);
        mDiscImg.startAnimation(anim);
    }

    private void initBody() {
        mAlbumsPager = (ViewPager) findViewById(R.id.detail_album_viewpager);
        // The listener moves the dot indicator to the selected page and logs a slide event.
        mAlbumsPager.setOnPageChangeListener(new PageChangeListener());
        mPageControlView = (PageControlView) findViewById(R.id.header_PageControl);
        // The two drawables are used for the page indicator dots.
        mPageControlView.initImageSourceId(R.drawable.icon_round, R.drawable.icon_round_online);
    }

    private void initBottom() {
        mCollectMoveImg = (ImageView) findViewById(R.id.album_collect_move);
        mCollectBtn = (Button) findViewById(R.id.album_collect);
        mBuyBtn = (Button) findViewById(R.id.album_buy);
        mPlayBtn = (Button) findViewById(R.id.album_play);
    }

    private void setHeader() {
        String priceFormat = getResources().getString(R.string.album_price);
        // The price goes in by replacing the literal token "%1ds" rather than through
        // String.format, so the resource text must contain exactly that token. For example, a
        // price of 30 turns the token into "30".
        String price = priceFormat.replace("%1ds", String.valueOf(mAlbumInfo.album_price));
        mPriceTxt.setText(price);
        displayImage(mAlbumInfo.album_cover_pic_500, mCoverImg, null, null, null);
        mNameTxt.setText(mAlbumInfo.album_name);
        mAuthorTxt.setText(mAlbumInfo.album_author);
        mTypeTxt.setText(mAlbumInfo.tag_name);
    }
    
    private void setBottom() {
        // Only the favorite state is reflected; mIsBuy does not change the bottom bar.
        mCollectBtn.setSelected(mIsFavorite);
    }

    /**
     * Inflates new views on every call, so each detail refresh replaces all four pages. The add
     * order fixes the page indexes.
     */
    private void buildBodyViews() {
        mViews = new ArrayList<View>();
        mViews.add(getPage1());
        mViews.add(getPage2());
        mViews.add(getPage3());
        mViews.add(getPage4());
    }

    /**
     * refreshPage2 runs again here although getPage2 already loaded the photos. The label picture
     * can only load now because albumLogoPic was just assigned by refreshPage4.
     */
    private void refreshAlbumPage() {
        refreshPage2();
        displayImage(mAlbumInfo.album_label_pic, albumLogoPic, null, null, null);
        mAlbumPagerAdapter = new AlbumPagerAdapter(mViews);
        mAlbumsPager.setAdapter(mAlbumPagerAdapter);
        // The limit equals the page count (4), so the pager keeps every page alive instead of
        // destroying pages that move off screen.
        mAlbumsPager.setOffscreenPageLimit(mViews.size());
        mAlbumsPager.setCurrentItem(0);
        mPageControlView.setCount(mViews.size());
        // The pager is reset to page 0 and the indicator is told the new count and index, so a
        // rebuilt adapter never leaves the dots out of step.
        mPageControlView.snapCurrentIndex(0);
    }

    private View getPage1() {
        // Inflated with no parent; AlbumPagerAdapter.instantiateItem attaches it to the pager.
        mPage1 = mInflater.inflate(R.layout.detail_album_page1, null);
        refreshPage1(mPage1);
        return mPage1;
    }

    private void refreshPage1(View view) {
        TextView albumDesc = (TextView) view.findViewById(R.id.album_desc);
        albumDesc.setText(mAlbumInfo.album_desc);
    }

    private View getPage2() {
        mPage2 = mInflater.inflate(R.layout.detail_album_page2, null);
        // The covers are kept as fields because refreshPage2 and onClick both reach them outside
        // this method.
        mCover1 = (ImageView) mPage2.findViewById(R.id.album_cover1);
        mCover2 = (ImageView) mPage2.findViewById(R.id.album_cover2);
        mCover3 = (ImageView) mPage2.findViewById(R.id.album_cover3);
        mCover1.setOnClickListener(this);
        mCover2.setOnClickListener(this);
        mCover3.setOnClickListener(this);
        refreshPage2();
        return mPage2;
    }

    @Override
    public void onClick(View view) {
        // Only the three covers register this activity as their click listener, so the default
        // case only leaves index at 0.
        int resId = view.getId();
        int index = 0;
        switch (resId) {
            case R.id.album_cover1:
                index = 0;
                break;
            case R.id.album_cover2:
                index = 1;
                break;
            case R.id.album_cover3:
                index = 2;
                break;
            default:
                break;
        }
        Intent intent = new Intent(this, ShowPhotosActivity.class);
        // All three picture URLs are passed whichever cover was tapped, and index picks the
        // starting one. For example, tapping album_cover3 sends index 2.
        String[] array = new String[] {
                mAlbumInfo.album_pic_1, mAlbumInfo.album_pic_2, mAlbumInfo.album_pic_3
        };
        intent.putExtra("covers", array);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    private void refreshPage2() {
        displayImage(mAlbumInfo.album_pic_1, mCover1, null, null, null);
        displayImage(mAlbumInfo.album_pic_2, mCover2, null, null, null);
        displayImage(mAlbumInfo.album_pic_3, mCover3, null, null, null);
    }

    private View getPage3() {
        mPage3 = mInflater.inflate(R.layout.detail_album_page3, null);
        refreshPage3(mPage3);
        return mPage3;
    }

    private void refreshPage3(View view) {
        ListView songList = (ListView) mPage3.findViewById(R.id.song_list);
        // With no tracks, the method returns before the adapter is set and before any player is
        // made, so the play button later does nothing.
        if(mAlbumInfo.music_info == null || mAlbumInfo.music_info.size() == 0) {
            return;
        }
        List<MusicInfoPojo> dataList = mAlbumInfo.music_info;
        // An empty or unknown is_classic value, or "N", shows music_info as a flat list. "Y"
        // flattens the classic tree into rows of type 0 (first-level title), 1 (second-level
        // title) and 2 (track).
        if(!TextUtils.isEmpty(mAlbumInfo.is_classic)) {
            if(mAlbumInfo.is_classic.equalsIgnoreCase("N")) {
                dataList = mAlbumInfo.music_info;
            } else if(mAlbumInfo.is_classic.equalsIgnoreCase("Y")) {
                dataList = new ArrayList<MusicInfoPojo>();
                List<FirstNodePojo> firstNodeList = mAlbumInfo.classic;
                // A classic album with no nodes returns here, so neither the song list nor the
                // player is set up, even if music_info has audition URLs.
                if(firstNodeList == null || firstNodeList.size() == 0) {
                    return;
                }
                // Example: one first node "A" holding one second node "B" with tracks x and y
                // gives the rows A(0), B(1), "1.x"(2), "2.y"(2). Numbering restarts at 1 under
                // each second node.
                for(FirstNodePojo firstNode : firstNodeList) {
                    dataList.add(new MusicInfoPojo(0, firstNode.music_first_tiltle));
                    List<SecondNodeResultPojo> secondResultList = firstNode.music_first_node;
                    // A first node without children still keeps the title row added just above.
                    if(secondResultList == null) {
                        continue;
                    }
                    if(firstNodeList.size() == 0) {
                        break;
                    }
                    for(SecondNodeResultPojo secondResult : secondResultList) {
                        dataList.add(new MusicInfoPojo(1, secondResult.music_second_node.music_second_title));
                        List<MusicInfoPojo> thirdNodeList = secondResult.music_second_node.music_list;
                        if(thirdNodeList == null || thirdNodeList.size() == 0) {
                            continue;
                        }
                        int index = 0;
                        for(MusicInfoPojo musicInfo : thirdNodeList) {
                            index++;
                            // The type and the numbered name are written into the track objects
                            // held by mAlbumInfo.classic, not into copies.
                            musicInfo.type = 2;
                            musicInfo.music_name = index + "." + musicInfo.music_name;
                            dataList.add(musicInfo);
                        }
                    }
                    
                }
            }
        }
        // The adapter is created once and kept across refreshes; later calls swap its data and
        // notify it.
        if (mSongListAdapter == null) {
            mSongListAdapter = new SongListAdapter(this, dataList);
            songList.setAdapter(mSongListAdapter);
        } else {
            mSongListAdapter.changeData(dataList);
            mSongListAdapter.notifyDataSetChanged();
        }
        
        // The preview URL always comes from the flat music_info list, even for classic albums. If
        // the first two tracks have empty URLs and the third has one, the third is used. If none
        // has one, the loop ends on an empty value and the method returns.
        String url = "";
        for (int index = 0; index < mAlbumInfo.music_info.size(); index++) {
            url = mAlbumInfo.music_info.get(index).audition_url;
            if (!TextUtils.isEmpty(url)) {
                break;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // MediaPlayer.create prepares the player synchronously and returns null on failure, which
        // leaves mPlayer null.
        mPlayer = MediaPlayer.create(DetailAlbumActivity.this, Uri.parse(url));
        if(mPlayer == null) {
            return;
        }
        // When playback finishes, the button goes back to a replay label and the list shows the
        // stopped state, because isPlaying is false by then. Focus is then given up.
        mPlayer.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayBtn.setSelected(false);
                mPlayBtn.setText(getString(R.string.detail_album_btn_replay));
                if (mSongListAdapter != null) {
                    mSongListAdapter.changeSongStatus(mPlayer.isPlaying());
                }
                mAm.abandonAudioFocus(afChangeListener);
            }
        });
    }

    private View getPage4() {
        mPage4 = mInflater.inflate(R.layout.detail_album_page4, null);
        refreshPage4(mPage4);
        return mPage4;
    }

    private void refreshPage4(View view) {

        TextView publishTime = (TextView) view.findViewById(R.id.album_publish_time);
        TextView albumLabel = (TextView) view.findViewById(R.id.album_label);
        TextView albumCopyright = (TextView) view.findViewById(R.id.album_copyright);
        TextView albumPublisher = (TextView) view.findViewById(R.id.album_publisher);
        TextView albumIssue = (TextView) view.findViewById(R.id.album_issue);
        TextView albumProducter = (TextView) view.findViewById(R.id.album_producter);
        TextView albumISRC = (TextView) view.findViewById(R.id.album_isrc);
        TextView albumISBN = (TextView) view.findViewById(R.id.album_isbn);
        // Stored in a field because refreshAlbumPage loads the label image into it after the pages
        // are built.
        albumLogoPic = (ImageView) view.findViewById(R.id.album_label_pic);
        
        // Each info row follows the same rule: when its field is non-empty it is shown with its
        // label prefix, and otherwise it is hidden. The publish time is also passed through
        // DateUtils.formatDate.
        if (!TextUtils.isEmpty(mAlbumInfo.publish_time)) {
            String release = getResources().getString(R.string.detail_album_publish_time);
            publishTime.setText(release
                    + DateUtils.formatDate(mAlbumInfo.publish_time));
            publishTime.setVisibility(View.VISIBLE);
        } else {
            publishTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mAlbumInfo.album_label)) {
            albumLabel.setText(getString(R.string.detail_album_label) + mAlbumInfo.album_label);
            albumLabel.setVisibility(View.VISIBLE);
        } else {
            albumLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mAlbumInfo.copyright)) {
            albumCopyright.setText(getString(R.string.detail_album_copyright)
                    + mAlbumInfo.copyright);
            albumCopyright.setVisibility(View.VISIBLE);
        } else {
            albumCopyright.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mAlbumInfo.publisher)) {
            albumPublisher.setText(getString(R.string.detail_album_publisher)
                    + mAlbumInfo.publisher);
            albumPublisher.setVisibility(View.VISIBLE);
        } else {
            albumPublisher.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mAlbumInfo.issue)) {
            albumIssue.setText(getString(R.string.detail_album_issue) + mAlbumInfo.issue);
            albumIssue.setVisibility(View.VISIBLE);
        } else {
            albumIssue.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(mAlbumInfo.isrc)) {
            albumISRC.setText(getString(R.string.detail_album_isrc) + mAlbumInfo.isrc);
            albumISRC.setVisibility(View.VISIBLE);
        } else {
            albumISRC.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(mAlbumInfo.isbn)) {
            albumISBN.setText(getString(R.string.detail_album_isbn) + mAlbumInfo.isbn);
            albumISBN.setVisibility(View.VISIBLE);
        } else {
            albumISBN.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(mAlbumInfo.producter)) {
            albumProducter.setText(getString(R.string.detail_album_producter)
                    + mAlbumInfo.producter);
            albumProducter.setVisibility(View.VISIBLE);
        } else {
            albumProducter.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(mAlbumInfo.producter)) {
            albumProducter.setText(getString(R.string.detail_album_producter)
                    + mAlbumInfo.producter);
            albumProducter.setVisibility(View.VISIBLE);
        } else {
            albumProducter.setVisibility(View.GONE);
        }
        // album_label_pic_size is expected to be "width,height" in pixels; "120,40" gives a 120 by
        // 40 view. Any other number of parts leaves the layout's own size and visibility. Each
        // part must be a plain integer, because parseInt throws otherwise.
        if (!TextUtils.isEmpty(mAlbumInfo.album_label_pic)) {
            if (!TextUtils.isEmpty(mAlbumInfo.album_label_pic_size)) {
                String[] array = mAlbumInfo.album_label_pic_size.split(",");
                if (array != null && array.length == 2) {
                    albumLogoPic.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = albumLogoPic.getLayoutParams();
                    layoutParams.width = Integer.parseInt(array[0]);
                    layoutParams.height = Integer.parseInt(array[1]);
                    albumLogoPic.setLayoutParams(layoutParams);
                }
            }
        } else {
            albumLogoPic.setVisibility(View.GONE);
        }
    }

    /**
     * The header is filled at once, and the pages come later through LoadAlbumTask.
     */
    public void refreshUI() {
        setHeader();
        loadAlbum();
    }

    /**
     * Replaces the album with the server copy; every page builder reads mAlbumInfo.
     */
    public void refreshData(AlbumInfoPojo albumInfo) {
        mAlbumInfo = albumInfo;
        refreshUI();
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickPresent(View view) {
        // When no user is logged in, the album is given to LoginActivity.setParam.
        // PresentLoginCallback only continues when the extra it receives is an AlbumInfoPojo.
        if (!MSApp.getInstance().isLoggedIn()) {
            LoginActivity.setParam(mAlbumInfo);
            LoginActivity.setOnUserLoginListener(new PresentLoginCallback());
            ActivityNavigator.startLogin(DetailAlbumActivity.this);
        } else {
            ActivityNavigator.startGivePay(DetailAlbumActivity.this, mAlbumInfo);
        }
    }

    private class PresentLoginCallback implements OnUserLoginListener {

        @Override
        public void onUserLogin(Object extra) {// 登录完成回调
            if (extra instanceof AlbumInfoPojo) {
                AlbumInfoPojo album = (AlbumInfoPojo) extra;
                ActivityNavigator.startGivePay(DetailAlbumActivity.this, album);
            }
        }
    }

    /**
     * A logged-in user gets the loading dialog, which mHanlder dismisses on both success and
     * failure. After a login, CollectLoginCallback adds the favorite without toggling.
     */
    public void onClickCollect(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this, "Detail_Favorites");
        if (!MSApp.getInstance().isLoggedIn()) {
            LoginActivity.setOnUserLoginListener(new CollectLoginCallback());
            ActivityNavigator.startLogin(DetailAlbumActivity.this);
        } else {
            mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
            if (mIsFavorite) {
                cancleFavorite();
            } else {
                addFavorite();
            }
        }
    }

    private class CollectLoginCallback implements OnUserLoginListener {

        @Override
        public void onUserLogin(Object extra) {// 登录完成回调
            // Nothing checks mIsFavorite on this path; it always sends an add request, and no
            // loading dialog is shown first.
            addFavorite();
        }
    }

    public void onClickBuy(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this, "Detail_Buy");
        if (!MSApp.getInstance().isLoggedIn()) {
            // The same pattern as the present flow: the album goes to the login screen, and
            // BuyLoginCallback opens payment only with an AlbumInfoPojo extra.
            LoginActivity.setParam(mAlbumInfo);
            LoginActivity.setOnUserLoginListener(new BuyLoginCallback());
            ActivityNavigator.startLogin(DetailAlbumActivity.this);
        } else {
            ActivityNavigator.startPay(DetailAlbumActivity.this, mAlbumInfo);
        }
    }

    private class BuyLoginCallback implements OnUserLoginListener {

        @Override
        public void onUserLogin(Object extra) {// 登录完成回调
            if (extra instanceof AlbumInfoPojo) {
                AlbumInfoPojo album = (AlbumInfoPojo) extra;
                ActivityNavigator.startPay(DetailAlbumActivity.this, album);
            }
        }
    }

    /**
     * Any result other than AUDIOFOCUS_REQUEST_GRANTED means focus was refused, and playback is
     * not started.
     */
    private boolean requestFocus() {
        // AUDIOFOCUS_GAIN asks for focus of open-ended length on the music stream.
        int result = mAm.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        }
        return false;
    }
    
    /**
     * Both transient and permanent loss pause playback. Focus is kept through a transient loss, so
     * regaining it resumes playback; a permanent loss abandons it.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                pause();
                mAm.abandonAudioFocus(afChangeListener);
            }
            // mPlayer is dereferenced here without a check; focus is only requested after
            // onClickPlay has confirmed that mPlayer exists.
            if (mSongListAdapter != null) {
                mSongListAdapter.changeSongStatus(mPlayer.isPlaying());
            }
        }
    };

    public void onClickPlay(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this, "Detail_Listen");
        // Focus is requested before toggling, even when the next step is to pause. If focus is
        // refused, neither the player nor the button changes.
        if (mPlayer == null || !requestFocus()) {
            return;
        }
        // Pausing gives focus back at once, so the focus listener will not restart playback later.
        if (mPlayer.isPlaying()) {
            pause();
            mAm.abandonAudioFocus(afChangeListener);
        } else {
            start();
        }
        // Moves the pager to the song list, index 2 in mViews, on both play and pause.
        mAlbumsPager.setCurrentItem(2);
        if(mSongListAdapter != null) {
            mSongListAdapter.changeSongStatus(mPlayer.isPlaying());
        }
    }
    
    /**
     * pause and start keep the button's selected state and label in step with the player.
     */
    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayBtn.setSelected(false);
            mPlayBtn.setText(getString(R.string.detail_album_btn_play));
        }
    }
    
    private void start() {
        if (mPlayer != null) {
            mPlayer.start();
            mPlayBtn.setSelected(true);
            mPlayBtn.setText(getString(R.string.detail_album_btn_stop));
        }
    }

    /**
     * Logged-out users send an empty user id. The dialog opened here stays up until LoadAlbumTask
     * finishes or the request fails.
     */
    public void getDetailInfo() {
        mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
        AlbumDetailRequest request = null;
        if(MSApp.getInstance().isLoggedIn()) {
            request = new AlbumDetailRequest(String.valueOf(getCurUserId()), String.valueOf(mAlbumId), "", "", mHanlder, MSG_GET_DETAIL_INFO, null);
        } else {
            request = new AlbumDetailRequest("", String.valueOf(mAlbumId), "", "", mHanlder, MSG_GET_DETAIL_INFO, null);
        }
        request.submit();
    }

    /**
     * On success the dialog is left for LoadAlbumTask to dismiss. A reply without an album
     * dismisses it here and leaves the screen unchanged.
     */
    public void onGetDetailInfoSuccess(Object extra) {
        GetDetaiInfoPojo detailInfo = (GetDetaiInfoPojo) extra;
        if (detailInfo != null && detailInfo.album != null) {
            refreshData(detailInfo.album);
        } else {
            AppUtils.dismissLoadingDialog(mLoadingDialog);
        }
    }

    /**
     * getCurUser is read without a null check; this runs only from the logged-in branch of
     * onClickCollect or after a login. The add request takes numeric ids, while cancel and status
     * pass them as strings.
     */
    public void addFavorite() {
        UserPojo userInfo = getCurUser();
        AddFavoriteRequest request = new AddFavoriteRequest(userInfo.user_id, mAlbumId,
                userInfo.authcode, mHanlder, MSG_ADD_FAVORITE, null);
        request.submit();
    }

    public void onAddFavoriteSuccess(Object extra) {
        mIsFavorite = true;
        mCollectBtn.setSelected(true);
    }

    public void cancleFavorite() {
        UserPojo userInfo = getCurUser();
        CancelFavoriteRequest request = new CancelFavoriteRequest(String.valueOf(userInfo.user_id), String.valueOf(mAlbumId),
                userInfo.authcode, mHanlder, MSG_CANCLE_FAVORITE, null);
        request.submit();
    }

    public void onCancleFavoriteSuccess(Object extra) {
        mIsFavorite = false;
        mCollectBtn.setSelected(false);
    }

    public void checkAlbumStatus() {
        if (MSApp.getInstance().isLoggedIn()) {
            UserPojo userInfo = getCurUser();
            CheckAlbumStatusRequest request = new CheckAlbumStatusRequest(String.valueOf(userInfo.user_id),
                    String.valueOf(mAlbumId), userInfo.authcode, mHanlder, MSG_CHECK_STATUS, null);
            request.submit();
        }
    }

    public void onCheckAlbumResult(CheckAlbumStatusRequest result) {
        // The flags are read from the request object itself, which carries the parsed reply.
        mIsFavorite = result.favorite;
        mIsBuy = result.buy;
        setBottom();
    }

    private void loadAlbum() {
        LoadAlbumTask loadAlbumTask = new LoadAlbumTask();
        loadAlbumTask.execute();
    }


    /**
     * Views and the player belong to the main thread, so buildBodyViews runs in onPostExecute,
     * which fills the four pages and hands them to the pager. The returned -1 is not read.
     */
    private class LoadAlbumTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            return buildViewsInBackground(voids);
        }

        @Override
        protected void onPostExecute(Integer result) {
            applyResult(result);

        }

        protected Integer buildViewsInBackground(Void... voids) {
            return -1;
        }

        /**
         * The pages must be built before refreshAlbumPage, which reads mViews and albumLogoPic.
         * The dialog from getDetailInfo is dismissed only after the pager is set.
         */
        protected void applyResult(Integer result) {
            buildBodyViews();
            refreshAlbumPage();
            AppUtils.dismissLoadingDialog(mLoadingDialog);
        }

    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * replies are handled on the main thread. Each msg.obj is the submitted request, holding
     * resultCode, resultMessage and extra.
     */
    public Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlbumDetailRequest detailRequest = null;
            AddFavoriteRequest addRequest = null;
            CancelFavoriteRequest cancleRequest = null;
            CheckAlbumStatusRequest statusRequest = null;
            switch (msg.what) {
                case MSG_GET_DETAIL_INFO:
                    detailRequest = (AlbumDetailRequest) msg.obj;
                    if (detailRequest.resultCode == WebService.CODE_OK) {
                        onGetDetailInfoSuccess(detailRequest.extra);
                    } else {
                        // A failed detail request dismisses the dialog and shows the server
                        // message; the header keeps whatever album was passed in.
                        AppUtils.dismissLoadingDialog(mLoadingDialog);
                        showToast(detailRequest.resultMessage);
                    }
                    break;
                case MSG_ADD_FAVORITE:
                    addRequest = (AddFavoriteRequest) msg.obj;
                    if (addRequest.resultCode == WebService.CODE_OK) {
                        onAddFavoriteSuccess(addRequest.extra);
                    } else {
                        showToast(addRequest.resultMessage);
                    }
                    // Favorite replies dismiss the dialog in both outcomes. The status check shows
                    // no dialog, so its case dismisses nothing.
                    AppUtils.dismissLoadingDialog(mLoadingDialog);
                    break;
                case MSG_CANCLE_FAVORITE:
                    cancleRequest = (CancelFavoriteRequest) msg.obj;
                    if (cancleRequest.resultCode == WebService.CODE_OK) {
                        onCancleFavoriteSuccess(cancleRequest.extra);
                    } else {
                        showToast(cancleRequest.resultMessage);
                    }
                    AppUtils.dismissLoadingDialog(mLoadingDialog);
                    break;
                case MSG_CHECK_STATUS:
                    statusRequest = (CheckAlbumStatusRequest) msg.obj;
                    if (statusRequest.resultCode == WebService.CODE_OK) {
                        onCheckAlbumResult(statusRequest);
                    } else {
                        showToast(statusRequest.resultMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private class PageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            com.umeng.analytics.MobclickAgent.onEvent(DetailAlbumActivity.this, "Detail_Slide");
            // Each page selection logs an analytics event and moves the indicator dot.
            mPageControlView.snapCurrentIndex(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }
    
    /**
     * Grow and fade-in run over the first 600 ms. From 600 ms, shrink and fade-out run for 800 ms
     * while the view moves left by its own left offset and down by its bottom, so the set lasts
     * 1400 ms.
     */
    private void startFavoriteAnim(View favorite, AnimationListener listener) {
        favorite.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        int xDelta = favorite.getLeft();
        int yDelta = favorite.getBottom();
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                -xDelta, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, yDelta);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation growAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 2, 2);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 2, 2);
        translateAnimation.setDuration(600);
        growAnimation.setDuration(600);
        fadeInAnimation.setDuration(600);
        shrinkAnimation.setDuration(800);
        fadeOutAnimation.setDuration(800);
        shrinkAnimation.setStartOffset(600);
        fadeOutAnimation.setStartOffset(600);
        translateAnimation.setStartOffset(600);
        set.addAnimation(growAnimation);
        set.addAnimation(fadeInAnimation);
        set.addAnimation(shrinkAnimation);
        set.addAnimation(fadeOutAnimation);
        set.addAnimation(translateAnimation);
        favorite.startAnimation(set);
        set.setAnimationListener(listener);
        favorite.setVisibility(View.GONE);
    }

    /**
     * Serves the fixed list of page views. Each view is its own key, so isViewFromObject compares
     * identity.
     */
    public class AlbumPagerAdapter extends PagerAdapter {

        public List<View> views;

        public AlbumPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {

            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return (arg0 == arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * Nothing is saved; the pages are rebuilt from mAlbumInfo whenever the detail loads.
         */
        @Override
        public Parcelable saveState() {

            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

    }

    public void onClickShare(View view) {
        mShareFrame.setVisibility(View.VISIBLE);
    }
    
    /**
     * false sends to the WeChat timeline scene and true to a chat session; see wechatShare.
     */
    public void onClickShareNetworking(View view) {
        mShareFrame.setVisibility(View.GONE);
        wechatShare(false);
    }
    
    public void onClickShareFriend(View view) {
        mShareFrame.setVisibility(View.GONE);
        wechatShare(true);
    }

    public void onClickShareWeibo(View view) {
        mShareFrame.setVisibility(View.GONE);
        shareByWeibo();
    }
    
    /**
     * Both share APIs are created and registered before any share button can be used. A recreated
     * activity also passes its launching intent to the Weibo handler.
     */
    private void registerShare(Bundle savedInstanceState) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(DetailAlbumActivity.this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        mWeiXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWeiXinApi.registerApp("YOUR_WECHAT_APP_ID");
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }
    
    /**
     * Built from the album author and name around fixed text; the Weibo text in getSharedText
     * repeats the same pieces.
     */
    private String getShareTitle() {
        return mAlbumInfo.album_author + "唱片-" + mAlbumInfo.album_name + "已在悦听音乐坊正式上架";
    }
    
    private String getShareDesc() {
        return getString(R.string.detail_album_share_desc);
    }
    
    /**
     * The page address uses mAlbumInfo.id, not mAlbumId.
     */
    private String getShareUrl() {
        return "http://www.musicshop.example/detail/"+mAlbumInfo.id+".html";
    }
    
    /**
     * The 150-pixel cover is loaded into the header cover view just to obtain a bitmap for the
     * thumbnail. On success a webpage message with title, description and URL is sent, with the
     * current time in milliseconds as its transaction id. On failure the dialog is dismissed and
     * an error toast is shown.
     */
    private void wechatShare(final boolean toFriend) {
        if(!mWeiXinApi.isWXAppInstalled()) {
            showToast(R.string.detail_album_install_wx);
        } else {
            mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
            ImageLoader.getInstance().displayImage(mAlbumInfo.album_cover_pic_150, mCoverImg, new ImageLoadingListener() {
                
                @Override
                public void onLoadingStarted(String arg0, View arg1) {
                    
                }
                
                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    AppUtils.dismissLoadingDialog(mLoadingDialog);
                    showToast(R.string.detail_album_share_err);
                }
                
                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                    AppUtils.dismissLoadingDialog(mLoadingDialog);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = getShareUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = getShareTitle();
                    msg.description = getShareDesc();
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    mWeiXinApi.sendReq(req);
                }
                
                @Override
                public void onLoadingCancelled(String arg0, View arg1) {
                    
                }
            });
        }
    }
    
    /**
     * A null type gives only the time in milliseconds; otherwise the type is prefixed to it, so
     * "img" gives "img" followed by the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    @Override
    public void onResponse(BaseResponse baseResp) {
        // The three handled codes show success, cancel, or failure with the SDK message. Any other
        // code shows nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
    
    private String getSharedText() {
        StringBuilder builder = new StringBuilder();
        // The text puts the album author and name and the album page address with its query string
        // between fixed promotional phrases.
        builder.append("嗨！这里有音乐彩蛋，每一次都让你惊喜！").append("数字唱片").append("\u23be").append(mAlbumInfo.album_author)
                .append("-").append(mAlbumInfo.album_name).append("⏌").append("已在悦听音乐坊正式上架，爱音乐就快来拆开它！")
                .append("购买独一无二的数字唱片请打开链接地址")
                .append("http://www.musicshop.example/detail/").append(mAlbumInfo.id)
                .append(".html").append("?")
                .append("u=100003。悦听音乐坊，只为懂音乐的人！");
        return builder.toString();
    }
    
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getSharedText();
        return textObject;
    }
    
    /**
     * Wraps the loaded cover bitmap for the multi-message branch of shareByWeibo; the
     * single-message branch sends text only.
     */
    private ImageObject getImageObj(Bitmap bmp) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bmp);
        return imageObject;
    }
    
    /**
     * The cover is fetched the same way as for WeChat. If the Weibo client is not installed, the
     * dialog closes and nothing is sent or shown.
     */
    private void shareByWeibo() {
        mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
        ImageLoader.getInstance().displayImage(mAlbumInfo.album_cover_pic_150, mCoverImg, new ImageLoadingListener() {
            
            @Override
            public void onLoadingStarted(String arg0, View arg1) {
                
            }
            
            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                AppUtils.dismissLoadingDialog(mLoadingDialog);
                showToast(R.string.detail_album_share_err);
            }
            
            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                AppUtils.dismissLoadingDialog(mLoadingDialog);
                if (mWeiboShareAPI.isWeiboAppInstalled()) {
                    // Clients reporting support level 10351 or higher get a multi-message with
                    // text and the cover image; older clients get the text alone.
                    boolean sharedMultimessage = mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351;
                    if (sharedMultimessage) {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = getTextObj();
                        weiboMessage.imageObject = getImageObj(bitmap);
                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = weiboMessage;
                        mWeiboShareAPI.sendRequest(DetailAlbumActivity.this, request);
                    } else {
                        WeiboMessage weiboMessage = new WeiboMessage();
                        weiboMessage.mediaObject = getTextObj();
                        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.message = weiboMessage;
                        mWeiboShareAPI.sendRequest(DetailAlbumActivity.this, request);
                    }
                }
            }
            
            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
                
            }
        });
    }

}
