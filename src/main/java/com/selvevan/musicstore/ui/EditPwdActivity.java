/*
 * Lets the logged-in user change their password. Two text watchers keep a flag for each field and
 * mark the submit button selected only while both fields hold text. The click handler re-checks
 * the input itself and then sends old password, new password, authcode and device id to the
 * server. The reply arrives on mHanlder; success stores the returned password in preferences and
 * closes the screen.
 */
package com.selvevan.musicstore.ui;

import app.user.EditPasswdRequest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.reg.RegActivity;
import com.selvevan.musicstore.util.AppUtils;

import prefs.PrefsHelper;
import webapi.WebService;

public class EditPwdActivity extends RegActivity {
	
	/**
	 * Reply handler for EditPasswdRequest, posted with message "what" 1; a failure shows a generic
	 * error toast and leaves the screen open.
	 */
	public Handler				mHanlder			= new Handler() {

														@Override
														public void handleMessage(Message msg) {
															super.handleMessage(msg);
															switch (msg.what) {
															case 1:
																EditPasswdRequest updatePasswdReq = (EditPasswdRequest) msg.obj;
																if (updatePasswdReq.resultCode == WebService.CODE_OK) {
																	// The password stored is the one the request object
																	// carries back, not the text read from the field.
																	onUpdateSuccess(updatePasswdReq.pwd);
																} else {
																	showToast(R.string.toast_update_error);
																}
																break;
															default:
																break;
															}
														}
													};

	private Button				mSubmitBtn;
	private EditText			mOldPwdEdt, mNewPwdEdt;
	

	@Override
	protected void onPrepareContentView() {
		setChildContentView(R.layout.activity_edit_pwd);
		mOldPwdEdt = (EditText) findViewById(R.id.update_old_pwd);
		mNewPwdEdt = (EditText) findViewById(R.id.update_new_pwd);
		mSubmitBtn = (Button) findViewById(R.id.update_pwd_submit);
		mOldPwdEdt.addTextChangedListener(mPwdWatcher);
		mNewPwdEdt.addTextChangedListener(mNewPwdWatcher);
	}

	@Override
	protected void onPrepareContentProperty() {
	}

	public void onClickUpdatePwd(View v) {
		// Both inputs are trimmed, so surrounding spaces are never sent.
		String pwdStr = mNewPwdEdt.getText().toString().trim();
		String oldPwd = mOldPwdEdt.getText().toString().trim();
		// The new password needs at least 6 characters after trimming, for example "12345" gets
		// the tip toast; an empty old password sends nothing and shows no message.
		if (pwdStr.length() < 6) {
			showToast(R.string.toast_pwd_tip);
		} else if (oldPwd.length() > 0) {
			UserPojo user = MSApp.getInstance().getUserPojo();
			String deviceId = AppUtils.getDeviceId(this);
			new EditPasswdRequest(user.user_id, oldPwd, pwdStr, user.authcode, deviceId, mHanlder,
					1, null).submit();
		}
	}

	public void onUpdateSuccess(String pwd) {
		showToast(R.string.toast_update_success);
		// Saved under USER_PWD only once the server has confirmed the change.
		PrefsHelper.putString(EditPwdActivity.this, PrefsHelper.USER_PWD, pwd);
		hideKeyboard();
		finish();
	}

	@Override
	public void onClickBack(View v) {
		hideKeyboard();
		finish();
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the old-password field's token, which belongs to the same window as the
		// new-password field, so the keyboard hides whichever field has focus.
		imm.hideSoftInputFromWindow(mOldPwdEdt.getWindowToken(), 0);
	}

	/**
	 * mIsReady is always recomputed as mPwdInput && mNewPwdInput by the two watchers below.
	 */
	boolean			mIsReady	= false;
	boolean			mPwdInput	= false;
	boolean			mNewPwdInput= false;
	private TextWatcher	mPwdWatcher	= new TextWatcher() {
										@Override
										public void onTextChanged(CharSequence s, int start, int before, int count) {
										}

										@Override
										public void beforeTextChanged(CharSequence s, int start, int count, int after) {
										}

										@Override
										public void afterTextChanged(Editable s) {
											if (s.toString().length() > 0)
												mPwdInput = true;
											else
												mPwdInput = false;
											mIsReady = mPwdInput && mNewPwdInput;
											// setSelected only changes the button's look; the
											// click still reaches onClickUpdatePwd, which applies
											// its own checks.
											mSubmitBtn.setSelected(mIsReady);
										}
									};

	private TextWatcher	mNewPwdWatcher	= new TextWatcher() {
											@Override
											public void onTextChanged(CharSequence s, int start, int before, int count) {
											}

											@Override
											public void beforeTextChanged(CharSequence s, int start, int count, int after) {
											}

											@Override
											public void afterTextChanged(Editable s) {
												if (s.toString().length() > 0)
													mNewPwdInput = true;
												else
													mNewPwdInput = false;
												mIsReady = mPwdInput && mNewPwdInput;
												mSubmitBtn.setSelected(mIsReady);
											}
										};
}
