/*
 * Base screen for every registration step. onCreate drops the title bar, then calls
 * onPrepareContentView and onPrepareContentProperty in that order: subclasses build and look up
 * views in the first hook and fill in data in the second. setChildContentView nests a subclass
 * layout inside a shared layout that has a back button and a fading background image. Each screen
 * registers itself with the app, so the success paths can close the whole flow at once. onDestroy
 * closes any loading dialog and frees the background bitmap.
 */
package com.selvevan.musicstore.ui.reg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.support.push.PushConfig;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.StoragePaths;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class RegActivity extends Activity {

    protected UserPojo mUser;
    protected Dialog mLoadingDialog;
    protected ImageView mBaseBg;
    protected Bitmap mBgBitmp;

    private ImageButton mBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title feature has to be requested before any content is set. The content is only set
        // later, inside onPrepareContentView, so this order holds.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The view hook runs first so the property hook can use views and fields it set up. For
        // example, RegisterInfoActivity reads mUser from the intent here and uses mUser.name next.
        onPrepareContentView();
        onPrepareContentProperty();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Paired with the onPause call, so the analytics library can time each visit to the
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * The shared layout is set first, so the back button, background view and container exist.
     * prepareActionbar runs before the child layout is inflated into the container. setAlbumWallBg
     * runs last because it needs mBaseBg. Subclasses must call this before their own findViewById
     * calls and before setBackVisable, or those views are null.
     */
    protected void setChildContentView(int layoutId) {

        setContentView(R.layout.activity_reg_base);
        mBackBtn = (ImageButton) findViewById(R.id.reg_base_back);
        mBaseBg = (ImageView) findViewById(R.id.base_bg);
        actionBarOnCreate();
        ViewGroup viewContainer = (ViewGroup) findViewById(R.id.linearlayout_base);
        getLayoutInflater().inflate(layoutId, viewContainer);
        setAlbumWallBg();
    }

    /**
     * Works only after setChildContentView has assigned mBackBtn.
     */
    protected void setBackVisable(int visable) {

        mBackBtn.setVisibility(visable);
    }

    protected void setAlbumWallBg() {

        // A background file on storage wins over the bundled drawable. inSampleSize 2 halves each
        // dimension, so a 1080x1920 file decodes to 540x960, a quarter of the pixels. If decoding
        // returns null, the screen gets no background and no fade. Otherwise the image fades from
        // 0.1 to full opacity over 1000 ms.
        File file = new File(StoragePaths.BACKGROUND_PATH);
        if(file.exists()){
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            mBgBitmp = BitmapFactory.decodeFile(StoragePaths.BACKGROUND_PATH, opts);
        }else{
            mBgBitmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_tow);
        }
        if(mBgBitmp != null){
            mBaseBg.setBackgroundDrawable(new BitmapDrawable(mBgBitmp));
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(1000);
            mBaseBg.startAnimation(alphaAnimation);
        }
    }

    private void actionBarOnCreate() {

        prepareActionbar();
    }

    protected void prepareActionbar() {

    }

    protected void onPrepareContentView() {

        // Adding the screen to the app's list is what lets finishAllActivities close every
        // registration step on success.
        MSApp.getInstance().addActivity(this);
    }

    protected void onPrepareContentProperty() {

    }

    @Override
    protected void onDestroy() {

        // A loading dialog still shown goes with the screen.
        AppUtils.dismissLoadingDialog(mLoadingDialog);
        // The bitmap belongs to this screen only, so it is recycled once the screen is torn down.
        if(mBgBitmp != null) {
            mBgBitmp.recycle();
        }
        super.onDestroy();
    }

    public void onClickBack(View view) {

        finish();
    }

    /**
     * Closes the dialog, opens the main screen, then finishes every registered screen, including
     * the registration steps. After that it starts push work, reading the key from the app
     * metadata entry "api_key".
     */
    protected void onRegisterSuccess(Context context) {

        AppUtils.dismissLoadingDialog(mLoadingDialog);
        ActivityNavigator.startMainWithGrade(context, null);
        MSApp.getInstance().finishAllActivities();
        PushManager.startWork(getApplicationContext(),
                0,
                PushConfig.getMetaValue(getApplicationContext(), "api_key"));
    }

    /**
     * Same sequence for a password reset, except it shows a toast and opens login instead of the
     * main screen.
     */
    protected void onRestPwdSuccess(Context context) {

        AppUtils.dismissLoadingDialog(mLoadingDialog);
        showToast(R.string.register_toast_update_success);
        ActivityNavigator.startLogin(context);
        MSApp.getInstance().finishAllActivities();
    }

    /**
     * One overload takes literal text and the other a string resource id. Both show the toast on
     * this screen.
     */
    public void showToast(String text) {

        AppUtils.showToast(this, text);
    }

    public void showToast(int text) {

        AppUtils.showToast(this, text);
    }
}
