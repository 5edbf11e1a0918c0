/*
 * Final registration step. The user picks a nickname and password. After local length checks, a
 * RegRequest is sent with the name, password, code, nickname and channel. On CODE_OK,
 * onRegisterSuccess opens the main screen, closes the flow and starts push work, and this screen
 * finishes. Otherwise the server's message is shown. The back button is hidden and the hardware
 * back key is swallowed, so the user cannot step back from here. Submit needs both fields
 * non-empty before the length checks run.
 */
package com.selvevan.musicstore.ui.reg;

import app.user.RegRequest;
import webapi.WebService;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class RegisterInfoLastActivity extends RegActivity {
	
	private EditText mEdtNickName;
	private EditText mEdtPwd;
	
	private Button mBtnSubmit;
	
	private final int MSG_REGISTER = 1;


    @Override
	protected void onPrepareContentView() {	
		
		super.onPrepareContentView();
		MobclickAgent.onEvent(this, "Signin_Step3");

		setChildContentView(R.layout.activity_register_info_last);

		// Must follow setChildContentView, which is what assigns the back button.
		setBackVisable(View.INVISIBLE);
		mUser = (UserPojo) getIntent().getSerializableExtra("user");
		
		mEdtNickName = (EditText)findViewById(R.id.reg_nickname);
		mEdtPwd = (EditText)findViewById(R.id.reg_pwd);
		mBtnSubmit = (Button)findViewById(R.id.register_submit);

		mEdtNickName.addTextChangedListener(mNickNameWatcher);
		mEdtPwd.addTextChangedListener(mPwdWatcher);
	}

	@Override
	protected void onPrepareContentProperty() {
		
		super.onPrepareContentProperty();
	}

	/**
	 * The password is checked first, then the nickname. "abcd" fails and "abcde" passes; a
	 * nickname of "a" fails and "ab" passes. Only when both checks pass are the values written
	 * into mUser. A single call shows at most one toast.
	 */
	public boolean checkData() {
		
		boolean result = true;
		
		String pwd = mEdtPwd.getText().toString().trim();
		// The length is measured on the trimmed text, which is what gets stored.
		if(pwd.length()< 5) {
			showToast(R.string.toast_check_tip2);
			result = false;
		}else {
			String userNickName = mEdtNickName.getText().toString().trim();
			if(userNickName.length() < 2) {
				showToast(R.string.toast_check_tip4);
				result = false;
			}else {
				mUser.pwd = pwd;
				mUser.nikename = userNickName;
			}
		}
		
		return result;
	}
	
	/**
	 * The channel is chosen here only by whether the name contains "@". The reply arrives on
	 * mHandler as MSG_REGISTER.
	 */
	public synchronized void register() {
		
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog, getString(R.string.dialog_register));

		String type = "S";
		if(mUser.name.contains("@")){
			type = "E";
		}
		
		new RegRequest(mUser.name, mUser.pwd, mUser.smsCode, mUser.nikename, type, mHandler, MSG_REGISTER, null).submit();
	}
	
	public void hideKeyboard() {
		
		InputMethodManager imm = (InputMethodManager) getSystemService(
		      Context.INPUT_METHOD_SERVICE);
		// Any view's window token identifies this window, so the nickname field serves to close
		// the keyboard for both fields.
		imm.hideSoftInputFromWindow(mEdtNickName.getWindowToken(), 0);
	}
	
	public void onClickSubmit(View view) {
		
		MobclickAgent.onEvent(this, "Signin_Step3_Completetbtn");
		// The keyboard is hidden before the loading dialog appears and the request goes out.
		if(mIsReady && checkData()) {
			hideKeyboard();
			register();
		}
	}
	
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			switch(msg.what){
				case MSG_REGISTER:
				
					RegRequest response = (RegRequest) msg.obj;
					// On success, onRegisterSuccess has already finished the registered screens.
					// finish() closes this one directly as well.
					if (response.resultCode == WebService.CODE_OK) {
						onRegisterSuccess(RegisterInfoLastActivity.this);
						finish();
					}else {
						AppUtils.dismissLoadingDialog(mLoadingDialog);
						AppUtils.showToast(RegisterInfoLastActivity.this, response.resultMessage);
					}
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning true consumes the back key, so nothing happens. Every other key keeps its
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}		
		return super.onKeyDown(keyCode, event);
	}
	
	boolean mIsReady = false;
	boolean mPwdInput = false;
	boolean mNickNameInput = false;
	private TextWatcher mPwdWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {

			// Each watcher updates its own field's flag. The shared mIsReady is the AND of both,
			// so submit is ready only while neither field is empty.
			if(s.toString().length() > 0) {
				mPwdInput = true;
			}else {
				mPwdInput = false;
			}
			mIsReady = mPwdInput && mNickNameInput;
			mBtnSubmit.setSelected(mIsReady);
		}
	};
	private TextWatcher mNickNameWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {

			if(s.toString().length() > 0) {
				mNickNameInput = true;
			}else {
				mNickNameInput = false;
			}
			mIsReady = mPwdInput && mNickNameInput;
			mBtnSubmit.setSelected(mIsReady);
		}
	};
	
}
