/*
 * Application object that holds the process-wide state: a static self-reference, the signed-in
 * user and a list of open activities. onCreate sets the self-reference first, then sets up the
 * local store and web service. It then reloads the stored user, installs the crash handler and
 * configures the image loader. saveUser and updateUser write to UserStore before changing the
 * in-memory user. The path helpers build per-user folders from user_id under ShelfPaths.appDir.
 */
package com.selvevan.musicstore;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.shelf.util.ShelfPaths;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import localdb.ShelfStore;
import prefs.UserStore;
import webapi.WebService;

public class MSApp extends FrontiaApplication {
    private static MSApp instance;

    private UserPojo user;
    private Vector<Activity> activities;// 所有Activity

    public static MSApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else, because getInstance (read by CrashHandler and DeviceInfo) and
        // the cache lookup in initImageLoader both read this field.
        instance = this;
        ShelfStore.getOrCreate(this);
        WebService.initInstance(this);

        // Restore user from store, then initialize it to be app-wide user
        restoreUser();

        // 未捕获异常写入日志，再交给原来的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());

        // 图片缓存
        initImageLoader(getApplicationContext());

        //umeng
        com.umeng.analytics.b_2.e(FeatureFlags.DEBUG_ENABLED);
        com.umeng.analytics.b_2.d(FeatureFlags.DEBUG_ENABLED);
        com.umeng.analytics.b_2.d(this);
    }

    public static void initImageLoader(Context context) {
        // Uses the static instance rather than the passed context, so it relies on onCreate having
        // set it. Disk-cached images go in this folder under MD5-named files.
        File cacheDir = StorageUtils.getOwnCacheDirectory(instance, "/DiscJamStore/Cache");
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY - 2 is 5 - 2 = 3, so loader threads run below normal priority.
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps one decoded size per image in the memory cache instead of one per requested size.
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCache(new UnlimitedDiskCache(cacheDir));
        builder.diskCacheSize(50 * 1024 * 1024);
        // LIFO: the most recently requested image loads first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(builder.build());
    }

    public boolean isLoggedIn() {
        UserPojo user = getUserPojo();
        // A user with user_id -1 counts as logged out; that is the same id the crash log uses when
        // no user is set.
        return user != null && user.user_id != -1;
    }

    public void restoreUser() {
        // Only reads; nothing is written back, and whatever UserStore.getUser returns becomes the
        // current user as is.
        setUser(UserStore.getUser(this));
    }

    public void saveUser(UserPojo user) {
        // Writes to the store first, then makes this object the current user.
        UserStore.saveUser(this, user);
        setUser(user);
    }

    /**
     * Copies profile fields into the current user and keeps its user_id. With no user set (logged
     * out meanwhile) nothing is copied or saved.
     */
    public void updateUser(UserPojo user) {
        if (this.user == null) {
            return;
        }
        // The store is written before the fields are copied; fields not listed below keep their
        // old values.
        UserStore.saveUserProfile(this, user);
        this.user.created_at = user.created_at;
        this.user.updated_at = user.updated_at;
        this.user.deleted_at = user.deleted_at;
        this.user.name = user.name;
        this.user.nikename = user.nikename;
        this.user.profile = user.profile;
        this.user.last_login_time = user.last_login_time;
        this.user.last_login_ip = user.last_login_ip;
        this.user.type = user.type;
        this.user.status = user.status;
        this.user.account = user.account;
        this.user.sign = user.sign;
        this.user.pic_desc = user.pic_desc;
    }

    /**
     * Returns the same object it stores, so callers can chain on it.
     */
    public UserPojo setUser(UserPojo user) {
        this.user = user;
        return this.user;
    }

    public UserPojo getUserPojo() {
        return user;
    }

    /**
     * Only the in-memory user is dropped; UserStore is not written here.
     */
    public void clearUser() {
        if (user != null) {
            user = null;
        }
    }

    public void addActivity(Activity activity) {
        // The list is created on the first add, so the other activity methods treat a null list as
        // empty.
        if (activities == null) {
            activities = new Vector<Activity>();
        }
        activities.add(activity);
    }

    /**
     * Removes the activity from the list and finishes it unless it is already finishing.
     */
    public void removeActivity(Activity activity) {
        if (activities == null || activities.size() == 0)
            return;
        this.activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes each listed activity that is not already finishing and drops it from the list;
     * activities already finishing stay listed.
     */
    public void finishAllActivities() {
        if (activities == null || activities.size() < 0)
            return;
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (!activity.isFinishing()) {
                activity.finish();
                it.remove();
            }
        }
    }

    /**
     * Empty string when logged out. For example, user 42 gives appDir + "42" + File.separator.
     */
    public String getUserDirectory() {
        String directory = "";
        if (isLoggedIn()) {
            UserPojo user = getUserPojo();
            directory = ShelfPaths.appDir + String.valueOf(user.user_id) + File.separator;
        }
        return directory;
    }

    /**
     * Expects a user to be set. Example: user 42 and album 7 give appDir + "42/album/7/".
     */
    public String getAlbumPath(int albumId) {
        StringBuffer localAudioFile = new StringBuffer(ShelfPaths.appDir);
        localAudioFile.append(user.user_id).append("/album/").append(albumId).append("/");
        return localAudioFile.toString();
    }

    /**
     * Same 42/album/7/ layout as getAlbumPath, but returned as a file URL under a fixed base.
     */
    public String getAlbumUrl(int albumId) {
        StringBuffer localAudioFile = new StringBuffer("file:///mnt/sdcard/DiscJamStore/");
        localAudioFile.append(user.user_id).append("/album/").append(albumId).append("/");
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.d("TAG", "11：" + path);
        return localAudioFile.toString();
    }

    /**
     * Like getAlbumPath without the album id, e.g. appDir + "42" + separator + "album/". Returns
     * an empty string when logged out.
     */
    public String getAlbumDirectory() {
        String directory = "";
        if (isLoggedIn()) {
            UserPojo user = getUserPojo();
            directory = ShelfPaths.appDir + String.valueOf(user.user_id)
                    + File.separator + "album/";
        }
        return directory;
    }

    public void createAlbumDirectory() {
        if (isLoggedIn()) {
            UserPojo user = getUserPojo();
            File dir = new File(ShelfPaths.appDir + String.valueOf(user.user_id)
                    + File.separator + "album/");
            // The .nomedia file is made only when this call creates the folder; an existing folder
            // is left as it is.
            if (!dir.exists()) {
                dir.mkdirs();
                // 建立.nomedia文件屏蔽图片文件扫描
                try {
                    File nomedia = new File(dir, ".nomedia");
                    if (!nomedia.exists()) {
                        nomedia.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
