/*
 * Persists the user's fields in their own SharedPreferences file, separate from the one
 * PrefsHelper uses. saveUser and saveUserProfile each write thirteen keys with one commit. getUser
 * reads all keys back into a fresh UserPojo, filling in defaults for anything absent. clearUser
 * wipes the file and also resets PrefsHelper's IS_GO_MAJOR flag. Each write commits synchronously,
 * so a following getUser sees it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvevan.musicstore.support.http.pojo.UserPojo;

/**
 * 用户信息持久化
 */
public class UserStore {
    // 配置文件名
    private static final String PREFS_NAME = "player_user";

    // 用户登录，退出的状态码
    public static final String STATUS_ON = "on";
    /**
     * Also the default status getUser returns when nothing is stored, such as after clearUser.
     */
    public static final String STATUS_OFF = "off";

    // 用户基本信息
    private static final String KEY_USER_ID = "user_id";
    /**
     * These strings name the stored entries; changing one makes values written under the old
     * string unreadable by getUser.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_AUTHCODE = "authcode";
    private static final String KEY_CREATED_AT = "created_at";
    private static final String KEY_UPDATED_AT = "updated_at";
    private static final String KEY_DELETED_AT = "deleted_at";
    private static final String KEY_NIKENAME = "nikename";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_LAST_LOGIN_TIME = "last_login_time";
    private static final String KEY_LAST_LOGIN_IP = "last_login_ip";
    private static final String KEY_TYPE = "type";
    private static final String KEY_STATUS = "status";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_PIC_DESC = "pic_desc";

    /**
     * Reads every key with a default, so an empty file yields user_id -1, account 0, status
     * STATUS_OFF and empty strings elsewhere. No string field comes back null, because writing a
     * null string removes its key.
     */
    public static UserPojo getUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE
                + Context.MODE_APPEND);
        UserPojo userPojo = new UserPojo();
        userPojo.user_id = preferences.getInt(KEY_USER_ID, -1);
        userPojo.name = preferences.getString(KEY_NAME, "");
        userPojo.authcode = preferences.getString(KEY_AUTHCODE, "");
        userPojo.created_at = preferences.getString(KEY_CREATED_AT, "");
        userPojo.updated_at = preferences.getString(KEY_UPDATED_AT, "");
        userPojo.deleted_at = preferences.getString(KEY_DELETED_AT, "");
        userPojo.nikename = preferences.getString(KEY_NIKENAME, "");
        userPojo.profile = preferences.getString(KEY_PROFILE, "");
        userPojo.last_login_time = preferences.getString(KEY_LAST_LOGIN_TIME, "");
        userPojo.last_login_ip = preferences.getString(KEY_LAST_LOGIN_IP, "");
        userPojo.type = preferences.getString(KEY_TYPE, "");
        userPojo.status = preferences.getString(KEY_STATUS, STATUS_OFF);
        userPojo.account = preferences.getInt(KEY_ACCOUNT, 0);
        userPojo.sign = preferences.getString(KEY_SIGN, "");
        userPojo.pic_desc = preferences.getString(KEY_PIC_DESC, "");
        return userPojo;
    }

    /**
     * Writes the identity and session fields but not sign or pic_desc, so those keep whatever
     * saveUserProfile last stored. A null string field removes its key, so a null authcode, for
     * example, later reads back as "".
     */
    public static void saveUser(Context context, UserPojo userPojo) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE
                + Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_USER_ID, userPojo.user_id);
        editor.putString(KEY_NAME, userPojo.name);
        editor.putString(KEY_AUTHCODE, userPojo.authcode);
        editor.putString(KEY_CREATED_AT, userPojo.created_at);
        editor.putString(KEY_UPDATED_AT, userPojo.updated_at);
        editor.putString(KEY_DELETED_AT, userPojo.deleted_at);
        editor.putString(KEY_NIKENAME, userPojo.nikename);
        editor.putString(KEY_PROFILE, userPojo.profile);
        editor.putString(KEY_LAST_LOGIN_TIME, userPojo.last_login_time);
        editor.putString(KEY_LAST_LOGIN_IP, userPojo.last_login_ip);
        editor.putString(KEY_TYPE, userPojo.type);
        editor.putString(KEY_STATUS, userPojo.status);
        editor.putInt(KEY_ACCOUNT, userPojo.account);
        editor.commit();
    }

    /**
     * Refreshes profile fields without touching user_id or authcode, so the stored identity
     * survives a profile update; unlike saveUser, it also writes sign and pic_desc.
     */
    public static void saveUserProfile(Context context, UserPojo userPojo) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE
                + Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_CREATED_AT, userPojo.created_at);
        editor.putString(KEY_UPDATED_AT, userPojo.updated_at);
        editor.putString(KEY_DELETED_AT, userPojo.deleted_at);
        editor.putString(KEY_NAME, userPojo.name);
        editor.putString(KEY_NIKENAME, userPojo.nikename);
        editor.putString(KEY_PROFILE, userPojo.profile);
        editor.putString(KEY_LAST_LOGIN_TIME, userPojo.last_login_time);
        editor.putString(KEY_LAST_LOGIN_IP, userPojo.last_login_ip);
        editor.putString(KEY_TYPE, userPojo.type);
        editor.putString(KEY_STATUS, userPojo.status);
        editor.putInt(KEY_ACCOUNT, userPojo.account);
        editor.putString(KEY_SIGN, userPojo.sign);
        editor.putString(KEY_PIC_DESC, userPojo.pic_desc);
        editor.commit();
    }

    /**
     * Empties this file only; keys held by PrefsHelper stay, apart from IS_GO_MAJOR, which is set
     * to false.
     */
    public static void clearUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE
                + Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        // Written after this file's commit and to a different file, so the two changes are not
        // applied as one step.
        PrefsHelper.putBoolean(context, PrefsHelper.IS_GO_MAJOR, false);
    }
}
