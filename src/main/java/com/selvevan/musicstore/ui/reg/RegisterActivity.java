/*
 * First registration step. The user enters a phone number or an email address, ticks the provision
 * box and taps next, which sends a request for a verification code over SMS ("S") or email ("E").
 * The result comes back on mHandler with what 1. On success, mUser, whose name now holds the phone
 * or email, is passed on to RegisterInfoActivity. Visibility of the phone layout is the only
 * record of which mode is active. changeRegType toggles it, and getSMSCode reads it.
 */
package com.selvevan.musicstore.ui.reg;

import app.user.SendSmsRequest;
import webapi.WebService;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends RegActivity {

    private CheckBox mCbxAgree;

    private RelativeLayout mPhoneLayout;
    private EditText mEdtPhone;
    private Button mPhoneNextBtn;

    private RelativeLayout mEmailLayout;
    private EditText mEdtEmail;
    private Button mEmailNextBtn;

    private Button mTypeBtn;//切换Email或Phone注册
    private TextView mTipTxt;

    @Override
    protected void onPrepareContentView() {

        super.onPrepareContentView();
        MobclickAgent.onEvent(this, "Signin_Step1");

        // The child layout must be inflated before the lookups below, since every one of these
        // views lives inside it.
        setChildContentView(R.layout.activity_register);

        mPhoneLayout = (RelativeLayout) findViewById(R.id.reg_phone_layout);
        mEmailLayout = (RelativeLayout) findViewById(R.id.reg_email_layout);
        mEdtPhone = (EditText) findViewById(R.id.reg_phone);
        mEdtEmail = (EditText) findViewById(R.id.reg_email);
        mPhoneNextBtn = (Button) findViewById(R.id.reg_phone_next);
        mEmailNextBtn = (Button) findViewById(R.id.reg_email_next);
        mTipTxt = (TextView) findViewById(R.id.reg_tip);

        mCbxAgree = (CheckBox) findViewById(R.id.reg_agree);
        mTypeBtn = (Button) findViewById(R.id.reg_type_btn);
        mTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeRegType();
            }
        });

        // The two watchers share one mIsReady flag: whichever field was edited last sets it, and
        // switching mode sets it from the field now shown.
        mEdtPhone.addTextChangedListener(mPhoneWatcher);
        mEdtEmail.addTextChangedListener(mEmailWatcher);

    }

    @Override
    protected void onPrepareContentProperty() {

        super.onPrepareContentProperty();
        // A fresh UserPojo is created for each visit to this step. getSMSCode fills in only its
        // name.
        mUser = new UserPojo();
    }

    @Override
    public void onClickBack(View view) {

        MobclickAgent.onEvent(this, "Signin_Step1_Back");
        // Back opens the login screen explicitly, then closes this step.
        ActivityNavigator.startLogin(this);
        finish();
    }

    public void onClickNext(View view) {

        MobclickAgent.onEvent(this, "Signin_Step1_Nextbtn");
        // mIsReady only means the field shown is non-empty. The number or address itself is not
        // validated before the request.
        if(mIsReady && checkData()) {
            // The dialog is stored in mLoadingDialog so the handler can dismiss it on both
            // outcomes. It is also dismissed in onDestroy if the screen closes first.
            mLoadingDialog = AppUtils.showLoadingDialog(RegisterActivity.this, mLoadingDialog, "获取验证码,请稍后...");
            getSMSCode();
        }
    }

    /**
     * Only the agreement box is checked here. If it is unticked, a toast is shown and the method
     * returns false, so no request is sent.
     */
    public boolean checkData() {

        boolean result = true;
        if(!mCbxAgree.isChecked()) {
            showToast(R.string.toast_read_provision);
            result = false;
        }
        return result;
    }

    public void onProvisionClick(View view) {
        ActivityNavigator.startGetInfo(this);
    }

    private void getSMSCode() {

        String type = "S";
        // The phone text is read first and then overwritten in email mode. Either way, name holds
        // the trimmed text of the visible field.
        mUser.name = mEdtPhone.getText().toString().trim();
        // The mode is read from visibility: phone layout GONE means email mode. "S" and "E" pick
        // the channel; SMS_TYPE_Z (register) is passed as the code's purpose.
        if(mPhoneLayout.getVisibility() == View.GONE) {
            type = "E";
            mUser.name = mEdtEmail.getText().toString().trim();
        }
        // The request reports back to mHandler with what 1. The handler expects msg.obj to be the
        // same SendSmsRequest, carrying resultCode and resultMessage.
        new SendSmsRequest(mUser.name, SendSmsRequest.SMS_TYPE_Z, type, mHandler, 1, null).submit();
    }

    private void onSmsCodeResult(SendSmsRequest request) {

        AppUtils.dismissLoadingDialog(mLoadingDialog);
        // mUser is handed to the next step, which reads it back from the intent. This screen stays
        // open underneath.
        ActivityNavigator.startRegisterInfo(this, mUser);
    }

    /**
     * Created during construction on the UI thread, so result messages run there and may touch
     * views.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch(msg.what){
                case 1:

                    SendSmsRequest response = (SendSmsRequest) msg.obj;
                    // On any code other than CODE_OK, the dialog closes and the server's message
                    // is shown. The user stays on this step and can retry.
                    if (response.resultCode == WebService.CODE_OK) {
                        onSmsCodeResult(response);
                    }else {
                        AppUtils.dismissLoadingDialog(mLoadingDialog);
                        AppUtils.showToast(RegisterActivity.this, response.resultMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    boolean mIsReady = false;
    /**
     * The flag follows whether the phone field is non-empty after each edit. The selected state
     * only styles the next button. Taps still reach onClickNext, which checks mIsReady itself.
     */
    private TextWatcher mPhoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {

            if(s.toString().length() > 0) {
                mIsReady = true;
            }else {
                mIsReady = false;
            }
            mPhoneNextBtn.setSelected(mIsReady);
        }
    };
    /**
     * Same rule for the email field. It drives the email next button and the same shared flag.
     */
    private TextWatcher mEmailWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {

            if(s.toString().length() > 0) {
                mIsReady = true;
            }else {
                mIsReady = false;
            }
            mEmailNextBtn.setSelected(mIsReady);
        }
    };

    /**
     * Switching mode does not clear the other field; mIsReady follows the field now shown.
     */
    private synchronized void changeRegType() {

        // A GONE phone layout means email mode is showing, so this branch switches to phone mode.
        // The else branch switches to email mode. Each branch swaps the tip text and the button
        // label, and focuses the field that is now shown.
        if(mPhoneLayout.getVisibility() == View.GONE){
            mPhoneLayout.setVisibility(View.VISIBLE);
            mEmailLayout.setVisibility(View.GONE);
            mTipTxt.setText(getString(R.string.register_tip));
            mTypeBtn.setText(getResources().getString(R.string.register_btn_email));
            mEdtPhone.requestFocus();
            mIsReady = mEdtPhone.length() > 0;
        }else {
            mPhoneLayout.setVisibility(View.GONE);
            mEmailLayout.setVisibility(View.VISIBLE);
            mTipTxt.setText(getString(R.string.register_tip2));
            mTypeBtn.setText(getResources().getString(R.string.register_btn_phone));
            mEdtEmail.requestFocus();
            mIsReady = mEdtEmail.length() > 0;
        }
    }
}
