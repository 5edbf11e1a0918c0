/*
 * Shows a gift order for an album and lets the buyer share its claim link. Album data and a claim
 * code arrive as intent extras; onPrepareContentProperty fills the album views and requests gift
 * details, whose reply reaches mHanlder and fills in counts, price and the gift message. Each
 * share button records a channel code in mAction. When no gift message exists yet, an input
 * overlay opens first, and the share for the stored channel runs after the server accepts a
 * submitted message, or at once if the overlay is tapped. WeChat and Weibo sends wait for the
 * album cover to load through ImageLoader.
 */
package com.selvevan.musicstore.ui;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.GiveInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppUtils;
import app.net.give.GiveAlbumInfoRequest;
import app.net.give.UpdateGiveDescRequest;
import webapi.WebService;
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

/**
 * Screen showing a gift order: how many copies were bought and claimed, the optional message shown
 * with the gift, and buttons to share the claim link by SMS, WeChat or Weibo. Implements
 * IWeiboHandler.Response so Weibo share results come back to onResponse.
 */
public class GiftManagerActivity extends BaseActivity implements IWeiboHandler.Response{
	/**
	 * Values of the "action" intent extra: BUY hides the close button, and VIEW, the default,
	 * hides the back-home control and shows the close button.
	 */
	public static final int ACTION_BY_BUY = 1;
	public static final int ACTION_BY_VIEW = 2;
	
	/**
	 * Pending share channel: 1 SMS, 2 WeChat chat, 3 WeChat timeline, 4 Weibo. The four
	 * onClickSend handlers set it, and it is read again when the gift-message overlay closes or
	 * its message is saved.
	 */
	private int mAction;
	
	private AlbumInfoPojo mAlbumInfo;
	/**
	 * Filled by the gift-info reply; its other field holds the gift message and decides whether
	 * sharing must first ask for one.
	 */
	private GiveInfoPojo mGiveInfo;
	/**
	 * Claim code from the intent. It is the key for both server requests and is appended to every
	 * shared link; when it is empty, no gift info is fetched and the share texts are empty.
	 */
	private String mUcode;
	
	private ImageView mCoverImg;
	private TextView mPriceTxt;
	private TextView mNameTxt;
	private TextView mAuthorTxt;
	
	private TextView mResultTxt;
	private TextView mTipTxt;
	
	private LinearLayout mSendLayout;
	private LinearLayout mOtherLayout;
	private TextView mOtherTxt;
	private ImageView mSendOkImg;
	
	private ImageButton mCloseBtn;
	
	private RelativeLayout mOtherFrame;
	private EditText mOtherInputEdt;
	private TextView mOtherTipTxt;
	private Button mOtherBtn;
	
	/**
	 * Codes that let mHanlder tell the two server replies apart.
	 */
	private final int MSG_GET_GIVE_ALBUM_INFO = 1001;
	private final int MSG_UPDATE_GIFT_DESC = 1002;
	
	//////////微信分享/////////
    private IWXAPI mWeiXinApi;
    /////////新浪分享///////////
    private IWeiboShareAPI mWeiboShareAPI; 
    
    @Override
    protected void onPrepareContentView() {
    	super.onPrepareContentView();
    	
		setChildContentView(R.layout.activity_gift_manager);

		mCloseBtn = (ImageButton)findViewById(R.id.gift_manager_close);
		// Any value other than the two constants leaves both controls as the layout defines them.
		int action = getIntent().getIntExtra("action", ACTION_BY_VIEW);
		switch(action){
		case ACTION_BY_BUY:
			mCloseBtn.setVisibility(View.GONE);
			break;
		case ACTION_BY_VIEW:
			showBackHome(View.GONE);
			mCloseBtn.setVisibility(View.VISIBLE);
			break;
		}
		
		mCoverImg = (ImageView)findViewById(R.id.album_cover);
		mPriceTxt = (TextView)findViewById(R.id.album_price);
		mNameTxt = (TextView)findViewById(R.id.album_name);
		mAuthorTxt = (TextView)findViewById(R.id.album_author);
		mResultTxt = (TextView)findViewById(R.id.album_pay_result);
		mTipTxt = (TextView)findViewById(R.id.album_tip);
		
		mSendLayout = (LinearLayout)findViewById(R.id.gift_send_layout);
		mOtherLayout = (LinearLayout)findViewById(R.id.gift_other_layout);
		mOtherTxt = (TextView)findViewById(R.id.gift_other_txt);
		
		mSendOkImg = (ImageView)findViewById(R.id.send_ok_img);
		
		mOtherFrame = (RelativeLayout)findViewById(R.id.otherFrame);
		// Tapping the overlay dismisses it without saving a message and still carries out the
		// share the user chose.
		mOtherFrame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeOtherFrame();
				switch(mAction){
				case 1:
					shareBySMS();
					break;
				case 2:
					wechatShare(true);
					break;
				case 3:
					wechatShare(false);
					break;
				case 4:
					shareByWeibo();
					break;
				}
			}
		});
		
		mOtherInputEdt = (EditText)findViewById(R.id.other_input);
		mOtherTipTxt = (TextView)findViewById(R.id.other_tip_txt);
		mOtherBtn = (Button)findViewById(R.id.other_submit);
		
		// The hint below the input is built as HTML so one TextView holds the red tip followed by
		// the grey line.
		mOtherTipTxt.setText(Html.fromHtml("<font color='red'>" + getResources().getString(R.string.detail_gift_tip)+"</font>" +
				"<font color='#848484'>" + getResources().getString(R.string.detail_gift_jump)+"</font>"));
		
		// Keeps the submit button's selected state in step with whether the input has any text.
		mOtherInputEdt.addTextChangedListener(mTipWatcher);
    }
    
    @Override
    protected void onPrepareContentProperty() {
    	Bundle bundle = getIntent().getExtras();
    	// Without album info nothing is shown and no gift info is requested.
    	if(bundle != null){
    		mAlbumInfo = (AlbumInfoPojo)bundle.getSerializable("album_info");
    		mUcode = bundle.getString("ucode");
    	}
    	
    	if(mAlbumInfo != null){
    		displayImage(mAlbumInfo.album_cover_pic_500, mCoverImg, null, null, null);
        	mNameTxt.setText(mAlbumInfo.album_name);
        	mAuthorTxt.setText(mAlbumInfo.album_author);
    		
        	getGiveInfo();
    	}
    }
    
    @SuppressLint("HandlerLeak") 
    public Handler mHanlder = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case MSG_GET_GIVE_ALBUM_INFO:
				GiveAlbumInfoRequest infoRsp = (GiveAlbumInfoRequest)msg.obj;
				if(infoRsp.resultCode == WebService.CODE_OK){
					onGetGiveInfoSuccess(infoRsp.extra);
				}else{
					AppUtils.showToast(GiftManagerActivity.this, infoRsp.resultMessage);
				}
				// The loading dialog is dismissed whatever the outcome.
				AppUtils.dismissLoadingDialog(mLoadingDialog);
				break;
			case MSG_UPDATE_GIFT_DESC:
				UpdateGiveDescRequest updateRsp = (UpdateGiveDescRequest)msg.obj;
				if(updateRsp.resultCode == WebService.CODE_OK){
					onUpdateGiveDescSuccess(updateRsp.description);
				}else{
					AppUtils.showToast(GiftManagerActivity.this, updateRsp.resultMessage);
				}
				// The overlay closes on failure too, so a rejected message leaves the user on the
				// main screen with no share sent. On success the share has already been started by
				// onUpdateGiveDescSuccess.
				closeOtherFrame();
				AppUtils.dismissLoadingDialog(mLoadingDialog);
				break;
			}
		}
	};
    
	/**
	 * 获取赠送歌单信息
	 */
	private void getGiveInfo(){
		// Only requests when a claim code exists; the loading dialog shown here is closed by
		// mHanlder when the reply arrives.
		if(!TextUtils.isEmpty(mUcode)){
			mLoadingDialog = AppUtils.showLoadingDialog(GiftManagerActivity.this, mLoadingDialog);
    		
    		UserPojo pojo = getCurUser();
    		new GiveAlbumInfoRequest(pojo.user_id, pojo.authcode, mUcode, mHanlder, MSG_GET_GIVE_ALBUM_INFO, null).submit();
		}
	}
	
	private void onGetGiveInfoSuccess(Object extra){
		mGiveInfo = (GiveInfoPojo)extra;
		if(mGiveInfo != null){
			String priceStr = getResources().getString(R.string.album_price);
			// Total paid is copies times unit price, substituted for the %1ds marker in the
			// resource string; for example, 3 copies at 5 puts 15 in the text.
			priceStr = priceStr.replace("%1ds", String.valueOf(mGiveInfo.num * mGiveInfo.album_info.album_price));
			mPriceTxt.setText(priceStr);
			
			// Unclaimed copies left: show the bought and claimed counts and the share buttons. All
			// claimed: hide sharing and show the done image. If sends exceeded num, neither branch
			// runs and these views keep their previous state.
			if(mGiveInfo.num > mGiveInfo.sends){
				mResultTxt.setText(getString(R.string.gift_manager_result));
				mTipTxt.setText(Html.fromHtml("<font color='red'>" + mGiveInfo.num + "</font> 张唱片已购买完成，<font color='red'>" + mGiveInfo.sends + "</font> 张唱片已被领取。"));
				mSendLayout.setVisibility(View.VISIBLE);
				mSendOkImg.setVisibility(View.GONE);
			}else if(mGiveInfo.num == mGiveInfo.sends){
				mResultTxt.setText(getString(R.string.gift_manager_send_success));
				mTipTxt.setText(Html.fromHtml("<font color='red'>" + mGiveInfo.num + "</font> 张唱片已被领走了"));
				mSendLayout.setVisibility(View.GONE);
				mSendOkImg.setVisibility(View.VISIBLE);
			}
			
			// The gift message panel is shown only when the server returned a non-empty message.
			if(TextUtils.isEmpty(mGiveInfo.other)){
				mOtherLayout.setVisibility(View.GONE);
			}else{
				mOtherLayout.setVisibility(View.VISIBLE);
				mOtherTxt.setText(mGiveInfo.other);
			}
		}
	}
	
	public void onClickBack(View v){
		this.finish();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only album and gift info are saved; ucode and the pending share channel are not.
		super.onSaveInstanceState(outState);
		outState.putSerializable("album_info", mAlbumInfo);
		outState.putSerializable("give_info", mGiveInfo);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// checkOther and the share methods read these two objects, so they must be back before a
		// share button is pressed.
		mAlbumInfo = (AlbumInfoPojo)savedInstanceState.getSerializable("album_info");
		mGiveInfo = (GiveInfoPojo)savedInstanceState.getSerializable("give_info");
	}
	
	/**
	 * Each onClickSend handler stores its channel in mAction first, because the overlay path runs
	 * the share later from that value. If a gift message is already set, the share starts at once.
	 */
	public void onClickSendSms(View view){
		mAction = 1;
		
		if(!checkOther()){
			showOtherFrame();
		}else{
			shareBySMS();
		}
	}
	
	public void onClickSendFriend(View view){
		mAction = 2;
		
		if(!checkOther()){
			showOtherFrame();
		}else{
			wechatShare(true);
		}
	}
	
	public void onClickSendFriends(View view){
		mAction = 3;
		
		if(!checkOther()){
			showOtherFrame();
		}else{
			wechatShare(false);
		}
	}
	
	public void onClickSendWeibo(View v){
		mAction = 4;
		
		if(!checkOther()){
			showOtherFrame();
		}else{
			shareByWeibo();
		}
	}
	
	private boolean checkOther(){
		// True when a gift message exists. It reads mGiveInfo, which the gift-info reply or state
		// restore sets.
		return !TextUtils.isEmpty(mGiveInfo.other);
	}
	
	private void showOtherFrame(){
		mOtherFrame.setVisibility(View.VISIBLE);
		// Focus is requested before showing the keyboard so the soft input attaches to the message
		// field.
		mOtherInputEdt.requestFocus();
		showKeyboard();
	}
	
	private void closeOtherFrame(){
		mOtherFrame.setVisibility(View.GONE);
		hideKeyboard();
	}
	
	/** 
	 * 显示键盘
	 */
	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) mOtherInputEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mOtherInputEdt, 0);
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard through the input field's window token; runs whenever the overlay
		// closes.
		imm.hideSoftInputFromWindow(mOtherInputEdt.getWindowToken(), 0);
	}
	
	private TextWatcher mTipWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Any character, spaces included, marks the input ready. For example, "  " selects the
			// button, but onClickOtherSubmit trims it and rejects it with a toast.
			if(s.toString().length() > 0)
				mIsReady = true;
			else
				mIsReady = false;
			
			mOtherBtn.setSelected(mIsReady);
		}
	};
	boolean mIsReady = false;
	
	public void onClickOtherSubmit(View v){
		// The message is trimmed before the empty check and before it is sent to the server.
		String str = mOtherInputEdt.getText().toString().trim();
		if(TextUtils.isEmpty(str)){
			showToast("请填写内容");
		}else{
			updateGiveDesc(mUcode, str);
		}
	}
	
	private void updateGiveDesc(String ucode, String desc){
		UserPojo pojo = getCurUser();
		// The reply goes to mHanlder as MSG_UPDATE_GIFT_DESC, which calls onUpdateGiveDescSuccess
		// on success.
		new UpdateGiveDescRequest(pojo.user_id, pojo.authcode, ucode, desc, mHanlder, MSG_UPDATE_GIFT_DESC, desc).submit();
	}
	
	private void onUpdateGiveDescSuccess(String desc){
		// Stores the saved message locally so later share taps skip the overlay, refreshes the
		// panel, then runs the share that opened the overlay.
		mGiveInfo.other = desc;
		if(TextUtils.isEmpty(mGiveInfo.other)){
			mOtherLayout.setVisibility(View.GONE);
		}else{
			mOtherLayout.setVisibility(View.VISIBLE);
			mOtherTxt.setText(mGiveInfo.other);
		}
		
		switch(mAction){
		case 1:
			shareBySMS();
			break;
		case 2:
			wechatShare(true);
			break;
		case 3:
			wechatShare(false);
			break;
		case 4:
			shareByWeibo();
			break;
		}
	}
	
	@Override
	protected void onInitOther(Bundle savedInstanceState) {
		registerShare(savedInstanceState);
	}
	
	private void registerShare(Bundle savedInstanceState){
		//注册新浪
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
	    
		//注册微信
		mWeiXinApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true); 
		mWeiXinApi.registerApp("YOUR_WEIXIN_APP_ID");
		
		// 处理新浪分享回调
		if (savedInstanceState != null) {
			// Weibo results are read from the intent only when the activity is being recreated;
			// onResponse then reports them.
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
	}
	
	/**
	 * 短信分享
	 */
	public void shareBySMS(){
		// Opens the messaging app with the claim text prefilled and leaves the recipient for the
		// user to pick.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("sms_body", getSharedTextBySMS());
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}
	
	/**
	 * 获取要分享出去的文本
	 */
	private String getSharedTextBySMS() {
		// The SMS, Weibo and link builders all return an empty string when no claim code is
		// present.
		return TextUtils.isEmpty(mUcode) ? "" : "送你一张悦音数字唱片，拆开拥有好心情！http://www.musicgift.example/give.php?ucocde=" + mUcode;
    }
	
	/**
	 * 获取新浪分享的文本
	 */
	private String getSharedTextBySina() {
		return TextUtils.isEmpty(mUcode) ? "" : "送你一张悦音数字唱片！畅享音乐新体验，快来悦音唱片店！http://www.musicgift.example/give.php?ucocde=" + mUcode;
    }
	
	private String getSharedUrl(){
        return TextUtils.isEmpty(mUcode) ? "" : "http://www.musicgift.example/give.php?ucocde=" + mUcode;
    }
	
	private String getDescTxtByWX(boolean isSession){
		// Chat shares and timeline posts get different descriptions.
		return TextUtils.isEmpty(mUcode) ? "" : (isSession ? "悦音唱片店，随时淘碟，随时开心，随时随地听唱片！" : "你听唱片我买单，音乐随时听，唱片抢不停！");
	}
	
	/**
	 * 微信分享
	 */
	private void wechatShare(final boolean isSession){
    	// If the WeChat app is not installed, a toast is shown and nothing is sent.
    	if(!mWeiXinApi.isWXAppInstalled()){
    		showToast(R.string.detail_album_install_wx);
    		return;
    	}
		mLoadingDialog = AppUtils.showLoadingDialog(GiftManagerActivity.this, mLoadingDialog);
		
    	// Loads the small cover into mCoverImg, replacing the large cover there, and uses the
    	// loaded bitmap as the share thumbnail. The request is built only once loading completes;
    	// a failed load shows an error toast instead.
    	ImageLoader.getInstance().displayImage(mAlbumInfo.album_cover_pic_150, mCoverImg, new ImageLoadingListener() {
			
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
		        webpage.webpageUrl = getSharedUrl();
		        WXMediaMessage msg = new WXMediaMessage(webpage);
		        if(isSession){
			        msg.title = "点击领取我送出的数字唱片";;
		        }else{
			        msg.title = "你听唱片我买单，音乐随时听，唱片抢不停！";;
		        }
		        msg.description = getDescTxtByWX(isSession);
		        msg.setThumbImage(loadedImage);
		        
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        // A timestamp in milliseconds serves as the transaction id for this request.
		        req.transaction = String.valueOf(System.currentTimeMillis());
		        req.message = msg;
		        // isSession true sends to a chat; false posts to the timeline.
		        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		        mWeiXinApi.sendReq(req);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
    }
	
	private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 give success, cancel and failure toasts; any other code shows nothing.
		switch (baseResp.errCode) {
        case 0:
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
            break;
        case 1:
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
            break;
        case 2:
            Toast.makeText(this, 
                    getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg, 
                    Toast.LENGTH_LONG).show();
            break;
		}
	}
	
	private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getSharedTextBySina();
        return textObject;
    }
	
	/**
     * 分享微博
     */
    private void shareByWeibo(){
    	mLoadingDialog = AppUtils.showLoadingDialog(GiftManagerActivity.this, mLoadingDialog);
		
    	// As with WeChat, the Weibo request is sent only after the cover load completes, and a
    	// failed load shows an error toast.
    	ImageLoader.getInstance().displayImage(mAlbumInfo.album_cover_pic_150, mCoverImg, new ImageLoadingListener() {
			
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
				
				// If the installed Weibo app does not support the share API, the dialog closes and
				// nothing is sent.
				if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
				    int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
				    // Apps reporting support level 10351 or higher receive a multi-message
				    // request; lower levels get the single-message form. Both forms carry only the
				    // share text.
				    if (supportApi >= 10351) {
				        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
				        multiMessage.textObject = getTextObj();

				        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.multiMessage = multiMessage;
						
				        mWeiboShareAPI.sendRequest(GiftManagerActivity.this, request);
				    } else {
				        WeiboMessage weiboMessage = new WeiboMessage();
				        weiboMessage.mediaObject = getTextObj();
				        
				        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				        request.transaction = String.valueOf(System.currentTimeMillis());
				        request.message = weiboMessage;
				        
				        mWeiboShareAPI.sendRequest(GiftManagerActivity.this, request);
				    }
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
    }
}
