/*
 * Second registration step. It shows where the code was sent, takes the code the user types, and
 * checks it with a CheckCodeRequest. It moves to the last step only when the server returns
 * CODE_OK and signed is true. A 60-second countdown, driven by a runnable on mHandler, keeps the
 * resend button disabled; resending restarts the countdown and asks for a new code. Both requests
 * report to the same handler, told apart by CHECK_SMS_CODE and GET_SMS_CODE. The channel, "S" or
 * "E", is fixed once from mUser.name.
 */
package com.selvevan.musicstore.ui.reg;

import app.user.CheckCodeRequest;
import app.user.SendSmsRequest;
import webapi.WebService;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class RegisterInfoActivity extends RegActivity {

	private EditText mEdtCode;
	private Button mNextBtn;
	private TextView mTxtTip;

    private boolean isRegPhone;

    @Override
    public void onClickBack(View view) {

        MobclickAgent.onEvent(this, "Signin_Step2_Back");
        finish();
    }

    @Override
	protected void onPrepareContentView() {

		super.onPrepareContentView();
		MobclickAgent.onEvent(this, "Signin_Step2");

		setChildContentView(R.layout.activity_register_info);

		// mUser has to come from the intent here, in the view hook, because
		// onPrepareContentProperty reads mUser.name straight after.
		mUser = (UserPojo) getIntent().getSerializableExtra("user");

		mEdtCode = (EditText)findViewById(R.id.reg_code);
		mNextBtn = (Button) findViewById(R.id.reg_next);
		mTxtTip = (TextView) findViewById(R.id.reg_tip);

		mEdtCode.addTextChangedListener(mCodeWatcher);

		mResendBtn = (Button) findViewById(R.id.reg_resend);
		mResendTimeTxt = (TextView) findViewById(R.id.reg_resend_time);
		// The countdown starts as soon as the screen opens, because the first step has just sent a
		// code.
		startTime(mResendBtn);
	}

	@Override
	protected void onPrepareContentProperty() {

		super.onPrepareContentProperty();
		String tipStr = getString(R.string.register_info_txt_code);

		if(TextUtils.isEmpty(mUser.name) || mUser.name.contains("@")){
			tipStr = tipStr.replace("%1$s", getResources().getString(R.string.register_email)+" "+mUser.name);
            isRegPhone = false;
		}else {
			tipStr = tipStr.replace("%1$s", getResources().getString(R.string.register_phone)+" "+mUser.name);
            isRegPhone = true;
		}
		mTxtTip.setHint(tipStr);
	}

	private Button mResendBtn;
	private TextView mResendTimeTxt;

	/**
	 * Disables the given view and resets count to MIN_TIME before posting the runnable to run at
	 * once. The first tick shows 59. The tick after 0 re-enables resend, about 60 seconds after
	 * the start.
	 */
	private void startTime(View v) {

		v.setEnabled(false);
		mResendTimeTxt.setVisibility(View.VISIBLE);
		count = MIN_TIME;
		mHandler.post(runnable);
	}

	/**
	 * Length of the resend countdown in seconds. Each runnable tick takes one off count.
	 */
	private final int MIN_TIME = 60;
	private int count = MIN_TIME;

	/**
	 * An empty trimmed code moves focus to the field, shows a toast and returns false. Otherwise
	 * the trimmed code is stored in mUser.smsCode. checkSmsCode and the last step both rely on
	 * that side effect.
	 */
	public boolean checkData() {

		boolean result = true;
		if(TextUtils.isEmpty(mEdtCode.getText().toString().trim())) {
			mEdtCode.requestFocus();
			showToast(R.string.toast_input_code);
			result = false;
		}else {
			mUser.smsCode = mEdtCode.getText().toString().trim();
		}
		return result;
	}

	public void onClickNext(View view) {

		MobclickAgent.onEvent(this, "Signin_Step2_Nextbtn");
		// checkData must run before checkSmsCode, because it is what copies the code into mUser.
		if(mIsReady && checkData()) {
			mLoadingDialog = AppUtils.showLoadingDialog(this,
                    mLoadingDialog, getString(R.string.register_dialog_check_code));

			checkSmsCode();
		}
	}

	private void checkSmsCode() {

		String type = "S";

		if(!isRegPhone) {
			type = "E";
		}

		// Sends the name, the code and the channel. The reply arrives on mHandler as
		// CHECK_SMS_CODE.
		new CheckCodeRequest(mUser.name, mUser.smsCode, type, mHandler, CHECK_SMS_CODE, null).submit();
	}

	public void onResendClick(View view) {

		MobclickAgent.onEvent(this, "Signin_Step2_Resendbtn");
		// The countdown restarts before the request, so the button is already disabled while the
		// new code is on its way.
		startTime(view);
        getSMSCode();
	}

	private void getSMSCode() {

        mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog, getString(R.string.dialog_get_code));

        String type = "S";

        if(!isRegPhone) {
            type = "E";
        }

        // Uses the same purpose, SMS_TYPE_Z, as the first step. The reply arrives as GET_SMS_CODE.
        new SendSmsRequest(mUser.name, SendSmsRequest.SMS_TYPE_Z, type, mHandler, GET_SMS_CODE, null).submit();
    }

	private void onSmsCodeResult(SendSmsRequest request) {

        AppUtils.dismissLoadingDialog(mLoadingDialog);
        showToast(R.string.toast_send_code_success);
    }

	private final int CHECK_SMS_CODE = 1;
	private final int GET_SMS_CODE = 2;

	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch(msg.what){
				case CHECK_SMS_CODE:

					CheckCodeRequest response = (CheckCodeRequest) msg.obj;
					// CODE_OK is not enough: signed must also be true. Both failure paths show the
					// same check-error toast. Every branch closes the dialog.
					if (response.resultCode == WebService.CODE_OK) {
						AppUtils.dismissLoadingDialog(mLoadingDialog);
                        if(response.signed) {
                            // mUser now carries name and smsCode into the final step.
                            ActivityNavigator.startRegisterInfoLast(RegisterInfoActivity.this, mUser);
                        }else {
                            showToast(R.string.toast_check_err);
                        }
					}else{
						AppUtils.dismissLoadingDialog(mLoadingDialog);
						showToast(R.string.toast_check_err);
					}
					break;
                case GET_SMS_CODE:

                    SendSmsRequest reigsterResponse = (SendSmsRequest) msg.obj;
                    // A failed resend shows the server's message. The countdown keeps running
                    // regardless of the result.
                    if (reigsterResponse.resultCode == WebService.CODE_OK) {
                        onSmsCodeResult(reigsterResponse);
                    }else {
                        AppUtils.dismissLoadingDialog(mLoadingDialog);
                        AppUtils.showToast(RegisterInfoActivity.this, reigsterResponse.resultMessage);
                    }
                    break;
				default:
					break;
			}
		}
	};

	boolean mIsReady = false;
	private TextWatcher mCodeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {

			// The flag tracks whether the code field is non-empty. onClickNext needs it set, and
			// the next button is styled to match.
			if(s.toString().length() > 0) {
				mIsReady = true;
			}else {
				mIsReady = false;
			}
			mNextBtn.setSelected(mIsReady);
		}
	};

	Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // Each tick decrements first. With count at 60, ticks show 59, 58, ..., 0, and on the
            // next tick count reaches -1. That tick hides the timer, re-enables resend, switches
            // to the enabled color and posts nothing further.
            count--;
            if(count < 0) {
                mResendTimeTxt.setVisibility(View.INVISIBLE);
                mResendBtn.setEnabled(true);
                mResendBtn.setTextColor(Color.parseColor("#FE5A03"));
                mHandler.removeCallbacks(this);
            }else {
                // While counting down, the button text is grey. The remaining seconds are
                // formatted into a string resource and rendered as HTML.
                mResendBtn.setTextColor(Color.parseColor("#999999"));
                mResendTimeTxt.setText(Html.fromHtml(getString(R.string.register_info_resend_time, count)));
                // Reschedules itself each second, until onDestroy removes it.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {

        // Pending ticks are removed before teardown, so none touches views after the screen is
        // gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
