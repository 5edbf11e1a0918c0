package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置文件
 */
public class PrefsHelper {
    // 配置文件名
    public static String PREFS_NAME = "player_preference";

    // 是否显示引导
    public static String IS_SHOW_GUIDE = "is_show_guide";

    // 设备ID
    public static String DEV_ID = "dev_id";

    // 升级标记
    public static String UPGRADE_TAG = "upgrade_tag";

    // 升级标记
    public static final String UPGRADE_THREE = "upgrade_three";

    // 是否进入主页
    public static final String IS_GO_MAJOR = "is_go_major";

    //用户密码
    public static final String USER_PWD = "user_pwd";

    //专辑墙背景
    public static final String ALBUM_WALL_BG = "album_wall_bg";

    //是否播放视频文件
    public static final String IS_PLAY_VIDEO = "is_play_video";

    //push注册Id
    public static final String PUSH_ID = "push_id";

    //标签，是否已经点击过我的标签
    public static final String CLICK_MY_TAG = "click_my_tag";

    //标签，是否已经点击过影票标签
    public static final String CLICK_TICKET_TAG = "click_ticket_tag";

    //是否显示过横幅弹窗
    public static final String IS_SHOW_BANNER_POP = "is_show_banner_pop";



    /**
     * Puts a key-value pair into shared preferences.
     *
     * @param key   the key.
     * @param value the value.
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Get the value which is associated with the specified key from shared preferences. If
     * there is no value, then null will be returned.
     *
     * @param key The specified key.
     * @return The value associated with the specified key.
     */
    public static String getString(Context context, String key) {
        return PrefsHelper.getString(context, key, null);
    }

    /**
     * Get the value which is associated with the specified key from shared preferences. If
     * there is no value, then defValue will be returned.
     *
     * @param key      The specified key.
     * @param defValue Default value for the specified key.
     * @return The value associated with the specified key.
     */
    public static String getString(Context context, String key,
                                    String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    /**
     * Puts a key-value pair into shared preferences.
     *
     * @param key   the key.
     * @param value the value.
     */
    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        return PrefsHelper.getInt(context, key, -1);
    }

    /**
     * Get the value which is associated with the specified key from shared preferences. If
     * there is no value, then defValue will be returned.
     *
     * @param key The specified key.
     * @return The value associated with the specified key.
     */
    public static int getInt(Context context, String key,
                              int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        return PrefsHelper.getLong(context, key, -1);
    }

    /**
     * Get the value which is associated with the specified key from shared preferences. If
     * there is no value, then defValue will be returned.
     *
     * @param key      The specified key.
     * @param defValue Default value for the specified key.
     * @return The value associated with the specified key.
     */
    public static long getLong(Context context, String key,
                                long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        return PrefsHelper.getFloat(context, key, -1);
    }

    /**
     * Get the value which is associated with the specified key from shared preferences. If
     * there is no value, then defValue will be returned.
     *
     * @param key      The specified key.
     * @param defValue Default value for the specified key.
     * @return The value associated with the specified key.
     */
    public static float getFloat(Context context, String key,
                                  float defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getFloat(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return PrefsHelper.getBoolean(context, key, false);
    }

    /**
     * Get the value which is associated with the specified key from shared preferences. If
     * there is no value, then defValue will be returned.
     *
     * @param key      The specified key.
     * @param defValue Default value for the specified key.
     * @return The value associated with the specified key.
     */
    public static boolean getBoolean(Context context, String key,
                                      boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Clear all values from the shared preferences.
     */
    public static void clear(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

}
