/*
 * Handles successful bind broadcasts from the push library. It stores the channel id in
 * preferences, and when a user is logged in it submits an AddPushUserRequest pairing that user
 * with the channel id and the push user id.
 */
package com.selvevan.musicstore.support.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.support.http.pojo.UserPojo;

import app.push.AddPushUserRequest;
import prefs.PrefsHelper;

/**
 * 接收推送服务的绑定结果：保存 push_id（channel_id），已登录时上传到服务器
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing error_code reads as -1, so only broadcasts that state code 0 get through.
        if (!PushManager.ACTION_BIND.equals(intent.getAction()) || intent.getIntExtra("error_code", -1) != 0) {
            return;
        }
        String channelId = intent.getStringExtra("channel_id");
        PrefsHelper.putString(context, PrefsHelper.PUSH_ID, channelId);

        MSApp app = MSApp.getInstance();
        if (app.isLoggedIn()) {
            UserPojo user = app.getUserPojo();
            new AddPushUserRequest(user.user_id + "", user.authcode, channelId,
                    intent.getStringExtra("user_id"), null, -1, null).submit();
        }
    }
}
