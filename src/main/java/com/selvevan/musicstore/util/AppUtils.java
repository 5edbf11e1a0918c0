/*
 * Static helpers for the UI and the device: a reusable loading dialog, short toasts, the network
 * type, a device id and the app's version name. The loading dialog is handed back so that callers
 * keep one instance and pass it again, as the activities do with mLoadingDialog.
 */
package com.selvevan.musicstore.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevan.musicstore.R;

public class AppUtils {

    public static Dialog showLoadingDialog(Context context, Dialog dialog) {
        return showLoadingDialog(context, dialog, null);
    }

    /**
     * 显示加载对话框；dialog 为 null 时新建，返回正在使用的对话框。text 为空时显示默认文字
     */
    public static Dialog showLoadingDialog(Context context, Dialog dialog, String text) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.netLoadingDialog);
            dialog.setContentView(R.layout.dialog_net_loading);
            dialog.setCanceledOnTouchOutside(false);
        }
        // The text is set on every call, so a reused dialog returns to the default text when no
        // text is given.
        TextView textView = (TextView) dialog.findViewById(R.id.loadingdialog_text);
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(text)
                    ? context.getString(R.string.dialog_network_loading_waiting) : text);
        }
        // A finishing activity gets the dialog back without it being shown, so callers still keep
        // the same instance.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        // Showing only when hidden lets callers call this repeatedly during a chain of requests.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismissLoadingDialog(Dialog dialog) {
        // A null or already hidden dialog is ignored, so this can be called on any path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 当前联网类型："WIFI" 或 "MOBILE"；无网络时为 ""
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        // Any connected type other than Wi-Fi, not only cellular, reports "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * 设备 IMEI，取不到时用 ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty name rather than an exception.
            return "";
        }
    }
}
