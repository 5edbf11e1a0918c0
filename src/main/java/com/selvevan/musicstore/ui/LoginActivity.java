/*
 * Takes an account and password, sends a LoginRequest, and handles the reply on the main thread
 * through mHanlder. Two TextWatchers keep the submit button's selected look in step with whether
 * both fields hold text. Separately, onClickLogin checks the trimmed input before login() shows a
 * loading dialog and submits the request. On a CODE_OK reply, a statically registered listener
 * gets the static param once and is then cleared; with no listener the main screen opens.
 */
package com.selvevan.musicstore.ui;

import app.user.LoginRequest;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.push.PushConfig;
import com.selvevan.musicstore.ui.reg.RegActivity;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

import listener.OnUserLoginListener;
import webapi.WebService;

/**
 * 用户登陆
 */
public class LoginActivity extends RegActivity {

    /** 用户-号 */
    private EditText mEdtAccount;

    /** 用户-密码 */
    private EditText mEdtPwd;

    /** 登陆按钮 */
    private Button mSubmitBtn;

    /**
     * Handed unchanged to the registered OnUserLoginListener when login succeeds. It is static, so
     * one value is shared by every LoginActivity instance.
     */
    public static Object param;

    /**
     * Set before this screen opens so onLoginSuccess can pass it on; unlike the listener, it is
     * never cleared after use.
     */
    public static void setParam(Object value) {
        param = value;
    }

    /**
     * 返回赋值接口
     * 
     */
    private static OnUserLoginListener mOnUserLoginListener;

    /** 赋值接口 */
    public static void setOnUserLoginListener(OnUserLoginListener onUserLoginListener) {

        // Static, so a listener set from one screen lasts until a login succeeds and clears it;
        // passing null brings back the default of opening the main screen.
        mOnUserLoginListener = onUserLoginListener;
    }

    public void onClickBack(View view) {
        hideKeyboard();
        finish();
    };

    public void onClickLogin(View view) {
        MobclickAgent.onEvent(this, "Login_Loginbtn");
        // The button's selected state is only visual; this trimmed check decides whether login
        // runs, so an account of "  " marks the button ready yet is rejected here with a toast.
        if (checkedData()) {
            login();
        }
    };

    @Override
    protected void onPrepareContentView() {

        super.onPrepareContentView();
        MobclickAgent.onEvent(this, "Login_main");
        setChildContentView(R.layout.activity_login);

        mEdtAccount = (EditText) findViewById(R.id.login_accout);
        mEdtPwd = (EditText) findViewById(R.id.login_pwd);
        mSubmitBtn = (Button) findViewById(R.id.login_submit);
        // mIsReady is still false here, so the button starts unselected until both watchers see
        // text.
        mSubmitBtn.setSelected(mIsReady);

        mEdtAccount.addTextChangedListener(mAccountWatcher);
        mEdtPwd.addTextChangedListener(mPwdWatcher);

    }

    @Override
    protected void onPrepareContentProperty() {
        super.onPrepareContentProperty();
    }

    /**
     * 用户登录
     */
    public void login() {

        mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);

        // 得到设备ID
        String deviceID = AppUtils.getDeviceId(this);
        // Sends the untrimmed field text; the handler and code 1 tell the request where to post
        // its result, and that code must match the case in mHanlder.
        LoginRequest request = new LoginRequest(mEdtAccount.getText()
                .toString(), mEdtPwd.getText().toString(), deviceID, mHanlder,
                1, null);

        request.submit();
    }

    /** 登录成功 */
    public void onLoginSuccess() {
        AppUtils.dismissLoadingDialog(mLoadingDialog);
        hideKeyboard();

        if (mOnUserLoginListener != null) {
            mOnUserLoginListener.onUserLogin(param);
            // After the first call the listener is gone, so a later successful login in any
            // LoginActivity opens the main screen instead.
            setOnUserLoginListener(null);// 防止重复进入事件
        } else {
            ActivityNavigator.startMainWithGrade(this, null);
        }

        // 开启push服务
        PushManager.startWork(getApplicationContext(), 0,
                PushConfig.getMetaValue(getApplicationContext(), "api_key"));

        // Finishes only after the push service has been started with the api_key meta value.
        finish();
    }

    /**
     * 验证数据合法性
     * 
     * @return
     */
    public boolean checkedData() {

        boolean checked = false;
        // The account is checked first, so with both fields blank only the account toast appears
        // and focus moves there; the password branch shows a toast without moving focus.
        if (mEdtAccount.getText().toString().trim().length() <= 0) {
            // 提示用户名为空
            mEdtAccount.requestFocus();
            AppUtils.showToast(this, getString(R.string.toast_input_username));

        } else if (mEdtPwd.getText().toString().trim().length() <= 0) {

            // 提示密码为空
            AppUtils.showToast(this, getString(R.string.toast_input_pwd));

        } else {

            checked = true;
        }
        return checked;

    }

    /** 隐藏软键盘 */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mEdtPwd.getWindowToken(), 0);
    }

    /**
     * Both watchers recompute this flag from their two input flags; it drives the button look
     * only.
     */
    boolean mIsReady = false;

    public void onRegisterClick(View view) {
        MobclickAgent.onEvent(this, "Login_SignIn");
        ActivityNavigator.startRegister(this);
        finish();
    }

    public void onGetPwdClick(View view) {
        MobclickAgent.onEvent(this, "Login_Forgot");
        ActivityNavigator.startRestPwd(this);
        finish();
    }

    /**
     * 用户登录
     * 
     */
    public Handler mHanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // msg.obj is the finished request itself. Code 200 is the only success; any
                    // other code shows request.resultMessage.
                    LoginRequest request = (LoginRequest) msg.obj;
                    if (request.resultCode == WebService.CODE_OK) {
                        onLoginSuccess();

                    } else {
                        // A failure closes the dialog here; a success closes it inside
                        // onLoginSuccess.
                        AppUtils.dismissLoadingDialog(mLoadingDialog);
                        // 提示异常
                        AppUtils.showToast(LoginActivity.this, request.resultMessage);
                    }
                    break;
            }

        }

    };

    boolean mAccountIsInput = false;

    private TextWatcher mAccountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (text.length() > 0) {
                mAccountIsInput = true;
            } else {
                mAccountIsInput = false;
            }
            // Example: account "a" with an empty password gives false; typing "x" as the password
            // then makes mIsReady true.
            mIsReady = mAccountIsInput && mPwdIsInput;
            mSubmitBtn.setSelected(mIsReady);
        }
    };

    boolean mPwdIsInput = false;
    private TextWatcher mPwdWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (text.length() > 0) {
                mPwdIsInput = true;
            } else {
                mPwdIsInput = false;
            }
            mIsReady = mAccountIsInput && mPwdIsInput;
            mSubmitBtn.setSelected(mIsReady);
        }
    };

}
