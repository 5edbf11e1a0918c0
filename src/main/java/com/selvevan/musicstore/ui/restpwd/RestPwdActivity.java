/*
 * First step of password reset: the user enters a phone number or email address, and the next
 * button asks the server to send a verification code. A text watcher marks the button ready when
 * the field is non-empty, and onClickNext checks that state again. getSMSCode then fills
 * mUser.name and submits a SendSmsRequest whose result is handled in mHandler under what 1. On
 * success the same mUser goes to RestPwdInfoActivity and this screen finishes; on failure the
 * server message is shown and the user stays here.
 */
package com.selvevan.musicstore.ui.restpwd;

import app.user.SendSmsRequest;
import webapi.WebService;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.reg.RegActivity;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

/**
 * 重设密码界面
 *
 */
@SuppressWarnings("deprecation")
public class RestPwdActivity extends RegActivity {

	private EditText mEdtAccount;

	private Button mSubmitBtn;

	/**
	 * Created on the thread that builds the activity, so results are handled on the UI thread;
	 * case 1 matches the what value given in getSMSCode and expects that request in msg.obj.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				// 获取短信验证结果
				SendSmsRequest rq = (SendSmsRequest) msg.obj;

				if (rq.resultCode == WebService.CODE_OK) {
					onSmsCodeResult(rq);
				} else {
					showToast(rq.resultMessage);
				}
				// Runs after either branch, so the loading dialog opened in getSMSCode is closed
				// on success and on failure alike.
				AppUtils.dismissLoadingDialog(mLoadingDialog);
				break;

			default:
				break;
			}
		}


	};

	@Override
	public void onClickBack(View v) {
		ActivityNavigator.startLogin(this);
		finish();
	}

	/**
	 * Tracks whether the field has any character at all; it only sets the button's selected look,
	 * so the button can still be pressed and onClickNext has to test this flag itself.
	 */
	boolean mIsReady = false;
	private TextWatcher mAccountWatcher = new TextWatcher() {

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
			String result = s.toString();
			if (result.length() > 0) {
				mIsReady = true;
			} else {
				mIsReady = false;
			}
			mSubmitBtn.setSelected(mIsReady);
		}
	};

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		MobclickAgent.onEvent(this, "Forgot_Step1");
		setChildContentView(R.layout.activity_restpwd);

		mEdtAccount = (EditText) findViewById(R.id.reg_account);
		mSubmitBtn = (Button) findViewById(R.id.restpwd_submit);

		mEdtAccount.addTextChangedListener(mAccountWatcher);
	}

	@Override
	protected void onPrepareContentProperty() {
		super.onPrepareContentProperty();
		mUser = new UserPojo();
	}

	/**
	 * 校验输入数据
	 */
	public boolean checkData() {
		boolean result = true;

		String phone = mEdtAccount.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			mEdtAccount.requestFocus();
			result = false;
			showToast(R.string.toast_input_phone);
		}

		return result;
	}

	/**
	 * 重设密码第一步，获取验证码
	 */
	private void getSMSCode() {
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog,
				getString(R.string.dialog_get_code));

		mUser.name = mEdtAccount.getText().toString().trim();
		// An @ anywhere selects email, otherwise phone: "x@y" gives "E", while "12345" gives "S".
		String type = mUser.name.contains("@") ? "E" : "S";

		SendSmsRequest rq = new SendSmsRequest(mUser.name, SendSmsRequest.SMS_TYPE_R, type,
				mHandler, 1, null);
		rq.submit();
	}

	/**
	 * 获取短信验证码结果
	 */
	private void onSmsCodeResult(SendSmsRequest rq) {

		// 调到设置密码界面
		ActivityNavigator.startRestPwdInfo(this, mUser);
		finish();
	}

	public void onClickNext(View v) {
		//reportEvent_Forgot_Step1_Nextbtn
		MobclickAgent.onEvent(this, "Forgot_Step1_Nextbtn");
		// checkData rejects a field holding only spaces, which mIsReady lets through.
		if (mIsReady && checkData()) {
			getSMSCode();
		}
	}
}
