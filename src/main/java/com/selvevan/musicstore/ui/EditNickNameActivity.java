/*
 * Lets the logged-in user change their nickname and sends it to the server. The text field starts
 * with the cached nickname, with the cursor at its end, and the submit button is enabled only
 * while the field holds text. On submit, checkData trims and validates the input and stores it in
 * newNickname, and updateNameCmd then sends it with the user's id and authcode. The reply arrives
 * as a message on mHandler. On success it updates and saves the cached user; on failure it shows
 * the server's message.
 */
package com.selvevan.musicstore.ui;

import app.user.EditInfoRequest;
import webapi.WebService;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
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

public class EditNickNameActivity extends RegActivity {
	private Button	mBtnSubmit;
	private EditText mEdtNickName;

	private String	newNickname;
	private UserPojo mUser;

	/**
	 * Passed to EditInfoRequest as the message "what", so the reply lands in the matching case
	 * below.
	 */
	private final int MSG_UPDATE_NICKNAME = 1;

	// -----------------------------------------------------------------
	// HANDLER
	// -----------------------------------------------------------------
	private Handler	mHandler	= new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UPDATE_NICKNAME:
				// The request object itself travels back as msg.obj, carrying resultCode and
				// resultMessage.
				EditInfoRequest nickReq = (EditInfoRequest) msg.obj;
				if (nickReq.resultCode == WebService.CODE_OK) {
					// The loading dialog is dismissed in both branches, so a failed request does
					// not leave it on screen.
					AppUtils.dismissLoadingDialog(mLoadingDialog);
					// 更新USER对象暂存的名称
					mUser.nikename = newNickname;
					MSApp.getInstance().saveUser(mUser);
					showToast(R.string.toast_update_success);
					finish();
				} else {
					AppUtils.dismissLoadingDialog(mLoadingDialog);
					showToast(nickReq.resultMessage);
				}

				break;
			default:
				break;
			}
		}
	};

	/************************************************************
	 * LIFE CYCLE
	 ************************************************************/
	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_update_nickname);
		mUser = MSApp.getInstance().getUserPojo();
		// Stays null until checkData accepts an input, so updateNameCmd must only run after
		// checkData returns true.
		newNickname = null;
		mEdtNickName = (EditText) findViewById(R.id.update_nickname);
		mEdtNickName.setText(mUser.nikename);
		Editable etext = mEdtNickName.getText();
		Selection.setSelection(etext, etext.length());
		mBtnSubmit = (Button) findViewById(R.id.update_submit);
		mBtnSubmit.setEnabled(false);
		mEdtNickName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This looks at the untrimmed text, so whitespace alone enables the button;
				// checkData then rejects it after trimming.
				boolean enable = mEdtNickName.getText().toString().length() > 0 ? true : false;
				mBtnSubmit.setEnabled(enable);
			}
		});
	}

	@Override
	protected void onPrepareContentProperty() {
		super.onPrepareContentProperty();
	}

	/************************************************************
	 * CLICK EVENT
	 ************************************************************/
	public void onClickSubmit(View v) {

		// Example: "  a " passes the button check but trims to "a", and its length of 1 shows the
		// too-short tip.
		if (checkData()) {
			hideKeyboard();
			updateNameCmd();
		}
	}

	/************************************************************
	 * TOOLS
	 ************************************************************/
	/** update process */
	private void updateNameCmd() {
		mLoadingDialog = AppUtils.showLoadingDialog(EditNickNameActivity.this, mLoadingDialog);
		new EditInfoRequest(mUser.user_id, newNickname, mUser.authcode, mHandler, MSG_UPDATE_NICKNAME, null).submit();
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtNickName.getWindowToken(), 0);
	}

	/** check data */
	public boolean checkData() {
		boolean canGo = false;
		// This local shadows the field; only the line that assigns this.newNickname passes a valid
		// value on to updateNameCmd.
		String newNickname = mEdtNickName.getText().toString().trim();
		if (TextUtils.isEmpty(newNickname)) {
			mEdtNickName.requestFocus();
			showToast(R.string.update_name_set_name);
		} else if (newNickname.length() < 2) {
			showToast(R.string.update_name_set_name_tip);
		} else {
			this.newNickname = newNickname;
			canGo = true;
		}
		return canGo;
	}
}
