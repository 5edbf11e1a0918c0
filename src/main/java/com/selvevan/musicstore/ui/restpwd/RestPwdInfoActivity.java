/*
 * Second step of password reset: it takes the UserPojo passed under the "user" extra, shows which
 * phone or email the code went to, and collects the code and a new password. Two text watchers
 * keep mIsReady true only while both fields are non-empty. onClickSubmit then checks the password
 * length, copies both trimmed values into mUser, and restPwd sends a ResetPasswdRequest whose
 * result is handled in mHandler as MSG_REST_PWD. Success calls onRestPwdSuccess; failure closes
 * the loading dialog and shows the server message.
 */
package com.selvevan.musicstore.ui.restpwd;

import app.user.ResetPasswdRequest;
import webapi.WebService;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.reg.RegActivity;
import com.selvevan.musicstore.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置新密码界面.
 *
 */
@SuppressWarnings("deprecation")
public class RestPwdInfoActivity extends RegActivity {

	private EditText mEdtCode;
	private EditText mEdtPwd;
	private Button mBtnSubmit;
	private TextView mTxtTip;

	private final int MSG_REST_PWD = 1;
	/**
	 * Matches on MSG_REST_PWD, the same what value given to the request in restPwd, and expects
	 * that request in msg.obj.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_REST_PWD:
				ResetPasswdRequest rq = (ResetPasswdRequest) msg.obj;
				if (rq.resultCode == WebService.CODE_OK) {
					onRestPwdSuccess(RestPwdInfoActivity.this);
				} else {
					AppUtils.dismissLoadingDialog(mLoadingDialog);
					showToast(rq.resultMessage);
				}
				break;


			default:
				break;
			}
		}
	};

	boolean mIsReady = false;
	boolean mCodeInput = false;
	boolean mPwdInput = false;
	private TextWatcher mCodeWatcher = new TextWatcher() {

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
				mCodeInput = true;
			} else {
				mCodeInput = false;
			}
			// Recomputed from both flags on every edit, so clearing either field turns readiness
			// off even while the other is still filled.
			mIsReady = mCodeInput && mPwdInput;
			mBtnSubmit.setSelected(mIsReady);
		}
	};

	private TextWatcher mPwdWatcher = new TextWatcher() {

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
				mPwdInput = true;
			} else {
				mPwdInput = false;
			}
			mIsReady = mCodeInput && mPwdInput;
			mBtnSubmit.setSelected(mIsReady);
		}
	};

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		MobclickAgent.onEvent(this, "Forgot_Step2");
		setChildContentView(R.layout.activity_restpwd_info);

		// Read first because the tip below and restPwd both use mUser.name; the key is the same
		// string as ActivityNavigator.USER_KEY, which the first step uses to send it.
		mUser = (UserPojo) getIntent().getSerializableExtra("user");

		mEdtCode = (EditText) findViewById(R.id.reg_code);
		mEdtPwd = (EditText) findViewById(R.id.reg_pwd);
		mBtnSubmit = (Button) findViewById(R.id.restpwd_submit);

		mEdtCode.addTextChangedListener(mCodeWatcher);
		mEdtPwd.addTextChangedListener(mPwdWatcher);

		mTxtTip = (TextView) findViewById(R.id.reg_tip);

		String tip = getString(R.string.rest_pwd_tip2);
		String account;
		// An empty name falls to the email branch; both branches put a label, a space and the name
		// in place of the literal %1$s in the tip string.
		if (!TextUtils.isEmpty(mUser.name) && !mUser.name.contains("@")) {
			// 手机
			account = getResources().getString(R.string.register_phone) + " "
					+ mUser.name;
			tip = tip.replace("%1$s", account);
		} else {
			// 邮箱
			account = getResources().getString(R.string.register_email) + " "
					+ mUser.name;
			tip = tip.replace("%1$s", account);
		}
		mTxtTip.setText(tip);
	}

	@Override
	protected void onPrepareContentProperty() {
		super.onPrepareContentProperty();
	}

	/**
	 * 校验输入数据
	 */
	public boolean checkData() {
		boolean result = true;

		String pwd = mEdtPwd.getText().toString().trim();
		// Length is measured after trimming: "  abcd  " becomes 4 characters and is rejected,
		// while "abcde" passes. The code field is not checked here beyond the non-empty test
		// behind mIsReady.
		if (pwd.length() < 5) {
			result = false;
			showToast(R.string.toast_check_tip2);
		}

		return result;
	}

	/**
	 * 重设密码
	 */
	private void restPwd() {
		String type = mUser.name.contains("@") ? "E" : "S";

		ResetPasswdRequest rq = new ResetPasswdRequest(mUser.name,
				mUser.smsCode, mUser.pwd, type, mHandler, MSG_REST_PWD, null);
		rq.submit();
	}

	public void onClickSubmit(View v) {
		//reportEvent_Forgot_Step2_Completebtn
		MobclickAgent.onEvent(this, "Forgot_Step2_Completebtn");
		if (mIsReady && checkData()) {
			// Copied only after validation and before restPwd, which reads both values from mUser
			// rather than from the fields.
			mUser.smsCode = mEdtCode.getText().toString().trim();
			mUser.pwd = mEdtPwd.getText().toString().trim();

			restPwd();
		}
	}
}
